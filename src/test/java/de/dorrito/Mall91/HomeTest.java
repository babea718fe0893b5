/*
 * Checks the home screen's centre data, its top teasers and news list. It also checks that the
 * splash screen stays up until each of its three data sources has answered.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import de.dorrito.Mall91.fragment.HomeScreenFragment;
import de.dorrito.Mall91.fragment.SplashFragment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/** J1 start and J3 home. */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsCentreTopTeasersAndActiveItems() {
        HomeScreenFragment home = (HomeScreenFragment) launchToHome().getFragmentStack().get(0);
        // The texts are read only after this item's text appears, so the lists are filled before
        // the snapshot below.
        waitFor(() -> texts(home.getView()).contains("Kinderkino"));
        List<String> texts = texts(home.getView());
        assertTrue(texts.contains("Mall91"));
        assertTrue(texts.contains("Mo - Sa : 10:00 - 20:00 Uhr"));
        // at most three top teasers, by priority; a "top" of 0 counts as none
        RecyclerView teasers = home.getView().findViewById(R.id.list_top_themes);
        assertEquals(3, teasers.getAdapter().getItemCount());
        // Order is checked through the positions of the titles in the view's text list.
        assertTrue(texts.indexOf("Geschenkpapier-Service") < texts.indexOf("Kundenkarte"));
        assertTrue(texts.indexOf("Kundenkarte") < texts.indexOf("Parken am Wochenende"));
        assertFalse(texts.contains("Gutscheine verschenken"));
        // the expired news item is left out of the current list
        assertFalse(texts.contains("Umbau im Erdgeschoss"));
        tapItem(teasers, 0);
        waitForPage("http://localhost:8091/pages/teaser.html");
    }

    @Test
    public void splashWaitsForAllThreeSources() {
        responses.put("/cos/get-page-contents/", new MockResponse().setBody("{}").setHeadersDelay(6, java.util.concurrent.TimeUnit.SECONDS));
        launch();
        // These two requests have been made, while the third response is still held back by its
        // six-second header delay.
        waitFor(() -> requested.contains("/cos/get-header-footer/") && requested.contains("/reclaim/app-contents"));
        long until = System.currentTimeMillis() + 2500;
        // After 2.5 s the third source is still pending, because its delay is six seconds, so the
        // splash must remain on top.
        waitFor(() -> System.currentTimeMillis() > until);
        assertTrue(topFragment() instanceof SplashFragment);
    }
}
