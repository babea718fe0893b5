/*
 * Covers the drawer's web-page, opening-hours, centre-information, blog and legal entries. item,
 * find and visible look up drawer entries by their shown title, waiting until the entry exists,
 * because several entries appear only after the header and content-pages responses arrive. Before
 * launching, tests rewrite single mock responses through responses.put to reach fallbacks: a
 * missing opening-hours link, a renamed voucher tab, a late content-pages answer, and a single
 * product-reservation terms page.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import de.dorrito.Mall91.fragment.BlogEntryListFragment;
import de.dorrito.Mall91.fragment.CenterInfoFragment;
import de.dorrito.Mall91.fragment.ContentFragment;
import de.dorrito.Mall91.fragment.DataProtectionFragment;
import de.dorrito.Mall91.fragment.DetailFragment;
import de.dorrito.Mall91.fragment.HomeScreenFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

/** J10 web pages, J11 opening hours, J12 centre information, J13 blog, J14 data pages, J15 content pages. */
public class PagesTest extends AppTestCase {

    private MenuItem item(String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Polls until a visible entry with this title exists, then finds it once more to return
        // it.
        waitFor(() -> find(menu, title) != null);
        return find(menu, title);
    }

    private static MenuItem find(Menu menu, String title) {
        for (MenuItem item : visible(menu)) {
            // Titles are trimmed because child entries carry a leading tab, so "\tAGB Login" trims
            // to "AGB Login". The first match in menu order is returned, or null when no visible
            // entry matches.
            if (item.getTitle().toString().trim().equals(title)) {
                return item;
            }
        }
        return null;
    }

    /** The drawer's entries as it shows them, top to bottom. */
    private static List<MenuItem> visible(Menu menu) {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden entries are skipped so that indices match the drawer as displayed; the
            // parent-child adjacency check relies on this.
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
            }
        }
        return items;
    }

    @Test
    public void pageTabsOpenTheirWebPagesAndBackWalksHistory() {
        launchToHome();
        select(R.id.nav_services);
        ContentFragment services = waitForTop(ContentFragment.class);
        assertEquals("http://localhost:8091/pages/services.html", loadedUrl(services, R.id.webview));
        WebView webView = services.getView().findViewById(R.id.webview);
        // the user follows a link: the web view's history holds both pages
        shadowOf(webView).pushEntryToHistory("http://localhost:8091/pages/services.html");
        shadowOf(webView).pushEntryToHistory("http://localhost:8091/pages/parken.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(topFragment() == services);
        // The second back press leaves the page and returns to the home screen.
        activity.onBackPressed();
        waitForTop(HomeScreenFragment.class);

        // the products and voucher entries take the header's tabs, the balance entry the app's
        assertEquals(R.id.nav_products, item("Digital Mall").getItemId());
        select(R.id.nav_products);
        waitForPage("http://localhost:8091/pages/digital-mall.html");
        assertEquals(R.id.nav_gutscheine, item("Centergutschein").getItemId());
        select(R.id.nav_center_plan);
        waitForPage("http://localhost:8091/pages/lageplan.html");
        select(R.id.nav_oppening_hours);
        waitForPage("http://localhost:8091/pages/oeffnungszeiten.html");
    }

    @Test
    public void mailLinksOpenTheMailAppAndOfflinePagesShowTheAlert() {
        launchToHome();
        select(R.id.nav_services);
        WebView webView = waitForTop(ContentFragment.class).getView().findViewById(R.id.webview);
        // Calls the client's URL hook directly with a mailto link; the app answers with an
        // ACTION_SEND intent whose EXTRA_EMAIL array holds the address.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:info@mall91.de");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@mall91.de", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With neither mobile nor Wi-Fi network info set, the connectivity manager reports no
        // network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // The page is left and opened again so it is built while offline, showing the empty view
        // instead of loading.
        activity.onBackPressed();
        select(R.id.nav_services);
        TextView alert = waitForTop(ContentFragment.class).getView().findViewById(R.id.empty);
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("Keine Verbindung zum Center\n\nBitte prüfen Sie Ihre Internetverbindung.", alert.getText().toString());
    }

    @Test
    public void openingHoursWithoutTheirLinkOpenTheDefaultPage() throws Exception {
        // The key is removed together with its trailing comma so the JSON stays valid; without the
        // link, the opening-hours entry opens its default page.
        responses.put("/reclaim/app-contents", new MockResponse().setBody(data("reclaim/app-contents.json")
                .replace("\"openingHoursUrl\": \"http://localhost:8091/pages/oeffnungszeiten.html\",", "")));
        launchToHome();
        select(R.id.nav_oppening_hours);
        waitForPage("https://mall.example/das-center/oeffnungszeiten/");
    }

    @Test
    public void backOnAWebPageOverAnotherWalksItsHistory() {
        launchToHome();
        select(R.id.nav_products);
        waitForPage("http://localhost:8091/pages/digital-mall.html");
        select(R.id.nav_gutscheine);
        // The voucher page opens over the products page, so back must act only on the topmost web
        // view.
        waitForPage("http://localhost:8091/pages/centergutschein.html");
        Fragment voucher = topFragment();
        WebView webView = voucher.getView().findViewById(R.id.webview);
        shadowOf(webView).pushEntryToHistory("http://localhost:8091/pages/centergutschein.html");
        shadowOf(webView).pushEntryToHistory("http://localhost:8091/pages/gutschein-kaufen.html");
        activity.onBackPressed();
        // Exactly one goBack runs on the voucher's web view, and the voucher stays on top instead
        // of back revealing the products page.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(topFragment() == voucher);
    }

    @Test
    public void withoutCentreVoucherTheVoucherTabListsItsChildren() throws Exception {
        // Renaming the title removes any tab called Centergutschein, so the voucher entry uses its
        // own title and lists its child tabs below it.
        String header = data("cos/get-header-footer.json").replace("\"Centergutschein\"", "\"Gutschein-Shop\"");
        responses.put("/cos/get-header-footer/", new MockResponse().setBody(header));
        launchToHome();
        assertEquals(R.id.nav_gutscheine, item("Gutschein").getItemId());
        MenuItem child = item("Gutschein einlösen");
        // the children sit right below their parent, in their order
        List<MenuItem> drawer = visible(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu());
        int parent = drawer.indexOf(item("Gutschein"));
        // With the parent at index k, its two children must sit at k+1 and k+2 in their order;
        // subList's end index is exclusive.
        assertEquals(List.of(item("Gutschein kaufen"), child), drawer.subList(parent + 1, parent + 3));
        select(child.getItemId());
        waitForPage("http://localhost:8091/pages/gutschein-einloesen.html");
    }

    @Test
    public void centreInformationShowsAddressLogoAndContacts() {
        launchToHome();
        select(R.id.nav_center);
        CenterInfoFragment info = waitForTop(CenterInfoFragment.class);
        // The address lines are joined with newlines into a single text view.
        assertTrue(texts(info.getView()).contains("Mall91\nMusterstraße 1\n12345 Musterstadt"));
        ImageView banner = info.getView().findViewById(R.id.banner);
        // The logo loads asynchronously, so the test waits until the banner holds a
        // PictureDrawable.
        waitFor(() -> banner.getDrawable() instanceof PictureDrawable);
        info.getView().findViewById(R.id.call).performClick();
        assertEquals("tel:+49 30 1234567", shadowOf(activity).getNextStartedActivity().getData().toString());
        info.getView().findViewById(R.id.mail).performClick();
        // The mail button starts a chooser, and the send intent is in its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@mall91.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        info.getView().findViewById(R.id.btnShowOnMap).performClick();
        waitForPage("http://localhost:8091/pages/map.html");
    }

    @Test
    public void blogEntryOpensItsLink() {
        launchToHome();
        // Called only to wait until the blog entry has reached the drawer before it is selected.
        item("Blog");
        select(R.id.nav_blog);
        BlogEntryListFragment blog = waitForTop(BlogEntryListFragment.class);
        RecyclerView list = list(blog, R.id.list, 2);
        tapItem(list, 0);
        waitForPage("http://localhost:8091/pages/blog-1.html");
    }

    @Test
    public void dataPagesAndContentPagesOpenAsDetailPages() {
        launchToHome();
        select(R.id.nav_rights);
        DetailFragment rights = waitForTop(DetailFragment.class);
        // waitForTop also matches subclasses, so this rules out the data protection page having
        // opened instead.
        assertFalse(rights instanceof DataProtectionFragment);
        assertTrue(texts(rights.getView()).contains("Rechtliches"));
        // a linked site asking for the camera is refused
        WebView body = rights.getView().findViewById(R.id.body);
        // A one-element array lets the anonymous request write its outcome where the test can read
        // it.
        String[] answer = new String[1];
        shadowOf(body).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://example.org/"); }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted"; }
            public void deny() { answer[0] = "denied"; }
        });
        // The chrome client must deny the request; a granted request would store "granted", and an
        // ignored one would leave the slot null.
        assertEquals("denied", answer[0]);
        select(R.id.nav_data_security);
        DataProtectionFragment dataProtection = waitForTop(DataProtectionFragment.class);
        SwitchCompat tracking = dataProtection.getView().findViewById(R.id.switch_allow_tracking);
        // Tracking starts allowed. Clicking turns it off and stores false under allow_tracking,
        // which is read with default true, so a missing key would also fail the assertion.
        assertTrue(tracking.isChecked());
        tracking.performClick();
        assertFalse(activity.getSharedPreferences("app.settings", Context.MODE_PRIVATE).getBoolean("allow_tracking", true));

        // the content pages API adds data protection, the AGB group, legal and imprint to the drawer
        select(item("Datenschutzerklärung").getItemId());
        assertTrue(texts(waitForTop(DataProtectionFragment.class).getView()).contains("Datenschutzerklärung"));
        MenuItem agb = item("AGB");
        MenuItem agbLogin = item("AGB Login");
        // The leading tab marks the entry as a child, and sharing the AGB entry's order keeps it
        // grouped with that entry.
        assertTrue(agbLogin.getTitle().toString().startsWith("\t"));
        assertEquals(agb.getOrder(), agbLogin.getOrder());
        select(agbLogin.getItemId());
        assertTrue(texts(waitForTop(DetailFragment.class).getView()).contains("AGB Login"));
        select(item("Impressum").getItemId());
        assertTrue(texts(waitForTop(DetailFragment.class).getView()).contains("Impressum"));
    }

    @Test
    public void productReservationAgbAloneMakesTheAgbGroup() throws Exception {
        // The rewrite turns the login terms into product-reservation terms and renames the
        // voucher-sale slug, so that the product-reservation terms alone form the AGB group.
        String pages = data("cos/get-page-contents.json").replace("agb-login", "agb-products")
                .replace("AGB Login", "AGB Produktreservierung").replace("agb-gutscheinverkauf", "agb-center");
        responses.put("/cos/get-page-contents/", new MockResponse().setBody(pages));
        launchToHome();
        MenuItem agb = item("AGB");
        MenuItem reservation = item("AGB Produktreservierung");
        assertEquals(agb.getOrder(), reservation.getOrder());
        select(reservation.getItemId());
        assertTrue(texts(waitForTop(DetailFragment.class).getView()).contains("AGB Produktreservierung"));
    }

    @Test
    public void contentPagesAnsweredAfterTheHeaderStillReachTheDrawer() {
        // A two-second body delay makes the content pages arrive after the header has built the
        // drawer; each item call below waits for its entry.
        responses.put("/cos/get-page-contents/", fromData("/cos/get-page-contents/").setBodyDelay(2, TimeUnit.SECONDS));
        launchToHome();
        item("Datenschutzerklärung");
        item("AGB Login");
        item("Impressum");
    }
}
