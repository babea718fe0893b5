/*
 * Drives the app's start-up states against the mock server. It covers the splash screen finishing
 * once content is flagged as loaded, and the dark site page being shown and dismissed. It also
 * covers the server theme and AppTheme's header colour groups, the general error alert, and the
 * offline alert once the 15-minute cache has run out. Tests change server answers through
 * responses and backdate sync times through SettingsUtil. They then use waitFor to run the main
 * looper until the app reaches the expected state.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;

import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.fragment.DarkSiteFragment;
import de.dorrito.Mall91.fragment.HomeScreenFragment;
import de.dorrito.Mall91.util.SettingsUtil;
import de.dorrito.Mall91.util.ThemeSettingsUtil;

import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J2 splash activity, J17 dark site, J18 theme, J19 errors, offline alerts and the cache. */
public class AppStateTest extends AppTestCase {

    private AlertDialog waitForAlert() {
        // Both checks are needed, since the latest dialog may be of another kind or already
        // dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void splashActivityFinishesOnceContentIsLoaded() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // After 1.8 s of real time without the loaded flag, the splash must still be open. Only
        // then is the flag set, so the finish that follows is caused by it.
        long until = System.currentTimeMillis() + 1800;
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(splash.get().isFinishing());
        new SettingsUtil().setIsContentLoaded(splash.get(), true);
        waitFor(() -> splash.get().isFinishing());
    }

    @Test
    public void activeDarkSiteIsShownOnceAfterLoading() throws Exception {
        // Overrides the header answer with the sample data set in which the dark site is active.
        responses.put("/cos/get-header-footer/", fromDarkSiteData());
        launch();
        DarkSiteFragment darkSite = waitForTop(DarkSiteFragment.class);
        assertTrue(texts(darkSite.getView()).contains("Das Center bleibt heute geschlossen"));
        // shown over the home screen, after the splash has given way
        assertTrue(activity.getFragmentStack().get(0) instanceof HomeScreenFragment);
        darkSite.getView().findViewById(R.id.dark_site_button).performClick();
        waitForTop(HomeScreenFragment.class);
        // A pause and resume must not bring the dark site back. idle runs any posted work before
        // the top is checked.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment() instanceof HomeScreenFragment);
    }

    @Test
    public void darkSiteSwitchedOffIsNotShownAgain() throws Exception {
        responses.put("/cos/get-header-footer/", fromDarkSiteData());
        launch();
        waitForTop(DarkSiteFragment.class);
        controller.pause().stop().destroy();

        // after the 15-minute cache the server answers with the dark site switched off
        SettingsUtil settings = new SettingsUtil();
        // Backdating the header sync by 16 minutes, one past the cache time, makes the next launch
        // fetch it again. With the override removed, the answer comes from the default sample
        // data.
        settings.setAPILastSyncOnValue(activity, "API_HEADER_FOOTER", new Date(System.currentTimeMillis() - 16 * 60 * 1000));
        responses.remove("/cos/get-header-footer/");
        launch();
        // Waits until the header sync time falls within the last minute, meaning the new answer
        // has been stored, and until the splash is done.
        waitFor(() -> settings.getAPILastSyncOnValue(activity, "API_HEADER_FOOTER").getTime() > System.currentTimeMillis() - 60 * 1000
                && Boolean.TRUE.equals(activity.viewModel.isSplashLoaded.getValue()));
        // the cached dark site may have shown before the server's answer came
        if (topFragment() instanceof DarkSiteFragment) {
            topFragment().getView().findViewById(R.id.dark_site_button).performClick();
        }
        waitForTop(HomeScreenFragment.class);
        // A full stop and restart cycle must still leave the home screen on top.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topFragment() instanceof HomeScreenFragment);
    }

    private static MockResponse fromDarkSiteData() throws java.io.IOException {
        // The body is read as UTF-8 so the German text in the file reaches the app unchanged.
        return new MockResponse().setBody(new String(java.nio.file.Files.readAllBytes(
                new java.io.File("stubs/server/data-darksite/cos/get-header-footer.json").toPath()), "UTF-8"));
    }

    @Test
    public void serverThemeIsStoredAndApplied() {
        launchToHome();
        int primary = Color.parseColor("#8C1E4D");
        // The stored primary colour is polled because it is written only after the header answer
        // has been handled.
        waitFor(() -> new ThemeSettingsUtil().getPrimaryColor(activity) == primary);
        assertEquals("Montserrat", new ThemeSettingsUtil().getHeadlineWebFont(activity));
        // group 1, line 1 has a dark header: the darker of the two colours
        assertEquals(primary, ((ColorDrawable) topFragment().getView().findViewById(R.id.custom_actionbar).getBackground()).getColor());
        // The drawer's background is polled separately since it may be coloured after the page
        // header.
        waitFor(() -> ((ColorDrawable) activity.findViewById(R.id.nav_view).getBackground()).getColor() == primary);
    }

    @Test
    public void lightAndDarkHeaderGroups() {
        AppTheme theme = new AppTheme(new ThemeSettingsUtil());
        theme.colorPrimary = Color.parseColor("#8C1E4D");
        theme.colorSecondary = Color.parseColor("#1B7F79");
        theme.setValuesFromStyleGroup(RuntimeEnvironment.getApplication(), 0, 1);
        assertEquals(Color.WHITE, theme.colorTitleBar);
        assertEquals(Color.BLACK, theme.colorText);
        assertEquals(theme.colorPrimary, theme.colorIcons);
        theme.setValuesFromStyleGroup(RuntimeEnvironment.getApplication(), 2, 1);
        assertEquals(theme.colorPrimary, theme.colorTitleBar);
        assertEquals(Color.WHITE, theme.colorText);
        assertEquals(theme.colorSecondary, theme.colorHeader);

        // a theme of group 1, line 1 gives the same home colours after a restart
        theme.updateFromJSON(RuntimeEnvironment.getApplication(), JsonParser.parseString("{\"webStyles\": {\"colors\": "
                + "{\"primaryColor\": \"#1B7F79\", \"secondaryColor\": \"#8C1E4D\"}, \"themas\": {\"communicationGroup\": 1, \"communicationLine\": 1}}}"));
        // A fresh AppTheme loads only what initTheme reads from storage. Equal button colours
        // therefore show that updateFromJSON stored the theme.
        AppTheme restarted = new AppTheme(new ThemeSettingsUtil());
        restarted.initTheme(RuntimeEnvironment.getApplication());
        assertEquals(theme.getHomeScreenButtonsColor(), restarted.getHomeScreenButtonsColor());
    }

    @Test
    public void apiErrorShowsGeneralAlertAndClosesDuringSplash() {
        // A 503 on the content call during the splash must show the app's general message rather
        // than the server's. Confirming it finishes the activity.
        responses.put("/reclaim/app-contents", new MockResponse().setResponseCode(503).setBody("{\"message\": \"Wartung\"}"));
        launch();
        AlertDialog alert = waitForAlert();
        assertEquals(activity.getString(R.string.error_general_message), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void cachedContentServesForFifteenMinutesThenOfflineAlertUsesServerTexts() {
        launchToHome();
        // Waits for both the server's translated texts and the content pages' sync time, so the
        // cache is filled before the restart.
        waitFor(() -> !new SettingsUtil().getTranslation(activity, "CONNECTION_ERROR_TITLE", "").isEmpty()
                && new SettingsUtil().getAPILastSyncOnValue(activity, "API_CONTENT_PAGES") != null);
        controller.pause().stop().destroy();
        // Requests up to this index belong to the first launch; later checks look only at the ones
        // after it.
        int requests = requested.size();

        // within 15 minutes: no request, the home screen comes from the cached files
        launchToHome();
        // The opening-hours line from the sample home data shows the page was rebuilt from the
        // cached files.
        waitFor(() -> texts(topFragment().getView()).contains("Mo - Sa : 10:00 - 20:00 Uhr"));
        assertFalse(requested.subList(requests, requested.size()).contains("/cos/get-header-footer/"));
        controller.pause().stop().destroy();

        // 16 minutes later the header is fetched again; the server is gone, so the offline alert shows
        SettingsUtil settings = new SettingsUtil();
        settings.setAPILastSyncOnValue(activity, "API_HEADER_FOOTER", new Date(System.currentTimeMillis() - 16 * 60 * 1000));
        // The server drops the connection before any answer, as an offline device would see it.
        responses.put("/cos/get-header-footer/", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        launch();
        AlertDialog alert = waitForAlert();
        // The expected message is the translation the server stored earlier, not an app string.
        assertEquals("Bitte prüfen Sie Ihre Internetverbindung.", shadowOf(alert).getMessage().toString());
        assertTrue(requested.subList(requests, requested.size()).contains("/cos/get-header-footer/"));
    }
}
