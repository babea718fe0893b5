/*
 * Shows either a splash image or a splash video, chosen by the has_video_splash string resource,
 * and closes itself once settingsUtil reports that content is loaded. Two timer tasks poll that
 * flag on the shared timer. The first task to see the flag cancels the timer and finishes the
 * activity. onDestroy cancels the same timer, so polling also stops if the activity goes away
 * first.
 */
package de.dorrito.Mall91;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.core.di.ToothpickActivity;
import de.dorrito.Mall91.util.SettingsUtil;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SplashScreenActivity extends ToothpickActivity {

    @Inject
    public SettingsUtil settingsUtil;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Splash screen",null);

        ImageView splashImage = findViewById(R.id.splash_image);
        VideoView videoHolder = findViewById(R.id.splash_video);

        // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" plays the
        // video, while "yes" or an empty value shows the image.
        boolean isVideo = Boolean.parseBoolean(getString(R.string.has_video_splash));

        if (isVideo) {
            videoHolder.setVisibility(VideoView.VISIBLE);
            splashImage.setVisibility(ImageView.GONE);
            // The video is addressed by its raw resource id inside this package.
            Uri video = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    getPackageName() + "/" + R.raw.video_splash_screen);
            videoHolder.setVideoURI(video);
        } else {
            videoHolder.setVisibility(VideoView.GONE);
            splashImage.setVisibility(ImageView.VISIBLE);
        }

        //If content is already loaded, no need to wait anymore

        timer = new Timer();
        // The two tasks start 500 ms apart and both repeat every 1000 ms, so the flag is checked
        // at 1000, 1500, 2000, 2500 ms and so on.
        timer.schedule(new MyTimerTask(), 1000, 1000);
        timer.schedule(new MyTimerTask(), 1500, 1000);
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (settingsUtil.getIsContentLoaded(SplashScreenActivity.this)) {
                // Cancelling the timer stops the other task too, so finish() is called once.
                cancel();
                timer.cancel();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
