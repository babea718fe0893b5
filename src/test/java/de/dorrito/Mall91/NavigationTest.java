package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.dorrito.Mall91.fragment.EventDetailFragment;
import de.dorrito.Mall91.fragment.NewsAndEventsFragment;
import de.dorrito.Mall91.fragment.OffersFragment;

import org.junit.Test;

/** The jobs reached from the drawer and the home screen's tiles. */
public class NavigationTest extends AppTestCase {

    @Test
    public void offersListOpensCouponLinkAndOfferDetail() {
        launchToHome();
        select(R.id.nav_offers);
        OffersFragment offers = waitForTop(OffersFragment.class);
        RecyclerView list = list(offers, R.id.list_item, 2);
        // coupons and offers sorted by priority: the offer (top 2) before the coupon (99)
        tapItem(list, 1);
        waitForPage("http://localhost:8091/pages/kaffee-coupon.html");
        activity.onBackPressed();
        offers = waitForTop(OffersFragment.class);
        RecyclerView again = list(offers, R.id.list_item, 2);
        tapItem(again, 0);
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);
        assertTrue(texts(detail.getView()).contains("Winterschlussverkauf"));
    }

    @Test
    public void newsAndEventsTileListsItemsAndOpensDetail() {
        launchToHome();
        topFragment().getView().findViewById(R.id.card4).performClick();
        NewsAndEventsFragment news = waitForTop(NewsAndEventsFragment.class);
        RecyclerView list = list(news, R.id.list_item, 4);
        tapItem(list, 0);
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);
        assertTrue(texts(detail.getView()).contains("Adventsmarkt"));
    }
}
