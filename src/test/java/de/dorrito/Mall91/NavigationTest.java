/*
 * Follows drawer and home-tile paths to the offers, news and event pages, and checks cleanup. A
 * closed page's Toothpick scope must be gone, and after the activity is destroyed its scope and
 * its theme observers must be gone too. A third test hides the site plan in both the header and
 * the app-contents responses and expects its tile to leave the home screen in place.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.dorrito.Mall91.fragment.EventDetailFragment;
import de.dorrito.Mall91.fragment.HomeScreenFragment;
import de.dorrito.Mall91.fragment.NewsAndEventsFragment;
import de.dorrito.Mall91.fragment.OffersFragment;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

import toothpick.Toothpick;

/** The jobs reached from the drawer and the home screen's tiles. */
public class NavigationTest extends AppTestCase {

    @Test
    public void offersListOpensCouponLinkAndOfferDetail() {
        launchToHome();
        select(R.id.nav_offers);
        OffersFragment offers = waitForTop(OffersFragment.class);
        // The list helper is given 2 as the expected number of rows.
        RecyclerView list = list(offers, R.id.list_item, 2);
        // coupons and offers sorted by priority: the offer (top 2) before the coupon (99)
        tapItem(list, 1);
        waitForPage("http://localhost:8091/pages/kaffee-coupon.html");
        Fragment coupon = topFragment();
        // Back pops the coupon page, and the offers fragment is awaited again because the stack
        // has changed.
        activity.onBackPressed();
        offers = waitForTop(OffersFragment.class);
        // a closed page and a destroyed activity leave the scope tree
        assertFalse(Toothpick.isScopeOpen(coupon));
        RecyclerView again = list(offers, R.id.list_item, 2);
        tapItem(again, 0);
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);
        assertTrue(texts(detail.getView()).contains("Winterschlussverkauf"));
        // The activity is driven through pause, stop and destroy by hand, so the scope and
        // observer checks below run on a destroyed activity.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(Toothpick.isScopeOpen(activity));
        // Every observer the activity added to appTheme must have been removed by the time it is
        // destroyed.
        assertEquals(0, activity.appTheme.countObservers());
    }

    @Test
    public void newsAndEventsTileListsItemsAndOpensDetail() {
        launchToHome();
        // The fourth card on the home screen is the news-and-events tile.
        topFragment().getView().findViewById(R.id.card4).performClick();
        NewsAndEventsFragment news = waitForTop(NewsAndEventsFragment.class);
        RecyclerView list = list(news, R.id.list_item, 4);
        tapItem(list, 0);
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);
        assertTrue(texts(detail.getView()).contains("Adventsmarkt"));
    }

    @Test
    public void hiddenSitePlanTabIsNotOpenedFromItsTile() throws Exception {
        responses.put("/cos/get-header-footer/", new MockResponse().setBody(data("cos/get-header-footer.json")
                .replace("\"title\": \"Lageplan\",", "\"title\": \"Lageplan\", \"hideInApp\": true,")));
        responses.put("/reclaim/app-contents", new MockResponse().setBody(data("reclaim/app-contents.json")
                .replace("lageplan.html\",\n       \"hideInApp\": false", "lageplan.html\", \"hideInApp\": true")));
        launchToHome();
        topFragment().getView().findViewById(R.id.card5).performClick();
        // An absent navigation can only be shown by waiting, so after one second the home fragment
        // must still be on top.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertTrue(topFragment() instanceof HomeScreenFragment);
    }
}
