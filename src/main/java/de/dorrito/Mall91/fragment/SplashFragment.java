/*
 * Shows the startup splash as either a video or a still image, chosen by the has_video_splash
 * string resource. The video splash moves on to the main screen when playback completes. The image
 * splash instead polls on a timer until SettingsUtil reports that content is loaded. Both paths
 * end in showMainActivity, which sets MainActivity's default fragment and marks the splash as
 * loaded on its view model.
 */
package de.dorrito.Mall91.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.MainActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.util.SettingsUtil;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SplashFragment extends BaseFragment {

    @Inject
    public SettingsUtil settingsUtil;
    private boolean isSplashScreen = true;
    private Timer timer;
    private ImageView splashImage = null;
    private VideoView splashVideo = null;
    protected int layoutId = R.layout.fragment_detail;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Boolean.parseBoolean yields true only for "true" in any letter case, so any other
        // resource text selects the image splash.
        final Boolean hasVideoSplash = Boolean.parseBoolean(getString(R.string.has_video_splash));
        if (!hasVideoSplash) { //In case of image splash
            timer = new Timer();
            // The first check runs after 2000 ms and then every 1000 ms. The timer is created here
            // rather than in onCreateView, so a recreated view does not start a second timer.
            timer.schedule(new MyTimerTask(), 2000, 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_splash_screen, container, false);

        splashImage = view.findViewById(R.id.splash_image);
        splashVideo = view.findViewById(R.id.splash_video);
        final Boolean hasVideoSplash = Boolean.parseBoolean(getString(R.string.has_video_splash));
        isSplashScreen = hasVideoSplash;
        if (hasVideoSplash) {
            showVideoSplashScreen(view);
        } else {
            showImageSplashScreen();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Only the image splash has a timer.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs "Splash" as the analytics screen name each time the fragment resumes.
        FirebaseAnalytics.getInstance(mActivity).setCurrentScreen(mActivity, "Splash", null);
    }

    private void showVideoSplashScreen(View view) {
        splashVideo.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.GONE);
        // Builds an android.resource URI from the package name and the raw resource id of the
        // bundled video.
        Uri uri = Uri.parse("android.resource://" + view.getContext().getPackageName() + "/" + R.raw.video_splash_screen);
        splashVideo.setVideoURI(uri);
        splashVideo.setOnCompletionListener(mediaPlayer -> showMainActivity());
        splashVideo.start();
    }

    private void showImageSplashScreen() {
        splashVideo.setVisibility(View.GONE);
        splashImage.setVisibility(View.VISIBLE);
    }

    /**
     * The host activity must be MainActivity; any other host fails the casts.
     */
    private void showMainActivity() {
        ((MainActivity) mActivity).setFragment(((MainActivity) mActivity).getDefaultFragment());
        ((MainActivity) mActivity).viewModel.isSplashLoaded.setValue(true);
    }

    class MyTimerTask extends TimerTask {
        public void run() {
            // Runs on the timer's background thread. mActivity is checked because it can be null
            // while the fragment is not attached.
            if (mActivity != null && settingsUtil.getIsContentLoaded(mActivity)) {
                this.cancel();
                // Cancelling the timer as well stops all later runs, so the switch to the main
                // screen happens at most once.
                timer.cancel();
                // showMainActivity changes fragments and UI state, which must happen on the main
                // thread, not on the timer thread.
                mActivity.runOnUiThread(() -> showMainActivity());
            }
        }
    }

    @Override
    public void applyTheme() {

    }
}
