/*
 * Tests the shops section: the A-Z list with its search and detail page, and the category view
 * with its type filter. It also checks that a truncated cache file and shops whose tags sit under
 * another key still list the shops. page waits until the shops container's child fragment manager
 * holds an instance of the wanted tab with a view. searchFor types into the search field and waits
 * for the list to shrink to one row.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.dorrito.Mall91.fragment.ShopCategoryFragment;
import de.dorrito.Mall91.fragment.ShopDetailFragment;
import de.dorrito.Mall91.fragment.ShopFragment;
import de.dorrito.Mall91.fragment.ShopsAndGastronomieFragment;
import de.dorrito.Mall91.viewmodel.ShopsAndGastronomieViewModel;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J7 shops A-Z, J8 shop categories, J9 shop detail. */
public class ShopsTest extends AppTestCase {

    private <T extends Fragment> T page(Class<T> type) {
        ShopsAndGastronomieFragment shops = waitForTop(ShopsAndGastronomieFragment.class);
        // A fragment counts only once its view exists, so callers can look up its views at once.
        waitFor(() -> shops.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        // The wait above ensures a match exists, so get() finds a fragment here.
        return type.cast(shops.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Types into the A-Z search field and waits until the list holds one shop. */
    private static void searchFor(ShopFragment shops, RecyclerView list, String text) {
        ((EditText) shops.getView().findViewById(R.id.shop_search)).setText(text);
        // A term matching no shop, or several, never satisfies this condition.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void searchFiltersByNameOrDescriptionAndOpensDetail() {
        launchToHome();
        select(R.id.nav_shops);
        ShopFragment shops = page(ShopFragment.class);
        RecyclerView list = list(shops, R.id.list, 3);
        // The three terms cover uppercase input, a fragment from inside a word, and lowercase
        // against a capitalised name. Each leaves a single row, and the last is the shop tapped
        // next.
        searchFor(shops, list, "KUCHEN");
        searchFor(shops, list, "lind");
        searchFor(shops, list, "bohne");
        tapItem(list, 0);

        ShopDetailFragment detail = waitForTop(ShopDetailFragment.class);
        List<String> texts = texts(detail.getView());
        assertTrue(texts.toString(), texts.contains("Café Bohne"));
        assertTrue(texts.contains("Erdgeschoss"));
        // the next special day: Heiligabend 2030 with its hours
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Heiligabend") && t.contains("08:00 - 14:00 Uhr")));
        // The detail page loads the site plan into its centerPlan web view.
        assertEquals("http://localhost:8091/pages/lageplan.html", loadedUrl(detail, R.id.centerPlan));
        detail.getView().findViewById(R.id.call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the shop's number as a tel URI; ACTION_DIAL only fills in the
        // dialer without calling.
        assertEquals("tel:+49 30 1111111", dial.getData().toString());
        detail.getView().findViewById(R.id.browse).performClick();
        waitForPage("http://localhost:8091/pages/cafe-bohne.html");
    }

    @Test
    public void brokenCacheAndShopsWithoutTagsStillListTheShops() throws Exception {
        // Mode 0 is MODE_PRIVATE. The file gets an unterminated JSON array, so the cache cannot be
        // parsed, and the list from the network must still appear.
        try (java.io.OutputStream cache = RuntimeEnvironment.getApplication().openFileOutput(ShopsAndGastronomieViewModel.SHOPS_LIST_CACHE_FILENAME, 0)) {
            cache.write("{\"shops\": [".getBytes());
        }
        // Every shop gets tags set to null and its tag array moved under tagList.
        responses.put("/cos/get-shops/", new MockResponse().setBody(data("cos/get-shops.json").replace("\"tags\": [", "\"tags\": null, \"tagList\": [")));
        launchToHome();
        select(R.id.nav_shops);
        // Three rows must still appear despite both changes.
        list(page(ShopFragment.class), R.id.list, 3);
    }

    @Test
    public void holidayAsNextSpecialDayShowsClosed() {
        launchToHome();
        select(R.id.nav_shops);
        ShopFragment shops = page(ShopFragment.class);
        RecyclerView list = list(shops, R.id.list, 3);
        searchFor(shops, list, "lind");
        tapItem(list, 0);
        List<String> texts = texts(waitForTop(ShopDetailFragment.class).getView());
        // When the next special day is a closing, the detail shows its date and name, then
        // "geschlossen" on the next line instead of hours.
        assertTrue(texts.toString(), texts.contains("20.12.2030 - Inventur\ngeschlossen"));
    }

    @Test
    public void categoryFilterShowsGastroOrShopsWithTheirShops() {
        launchToHome();
        select(R.id.nav_shops);
        ShopCategoryFragment categories = page(ShopCategoryFragment.class);
        ExpandableListView list = categories.getView().findViewById(R.id.expandableListView);
        // a category without shops is never shown
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        Spinner filter = categories.getView().findViewById(R.id.cat_type_filter);
        // Selection 1 leaves one group whose first shop is Café Bohne, and selection 2 shows two
        // groups.
        filter.setSelection(1);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Café Bohne", ((de.dorrito.Mall91.model.Shop) list.getExpandableListAdapter().getChild(0, 0)).name);
        filter.setSelection(2);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
    }
}
