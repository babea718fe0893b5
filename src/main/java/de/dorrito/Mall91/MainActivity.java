/*
 * Hosts the app's single-activity shell: a right-side navigation drawer whose entries push content
 * pages onto the page stack kept by BaseActivity. onCreate wires a shared StartScreenViewModel
 * whose LiveData drive the splash, error alerts, dark-site alert, barcode handling and menu
 * rebuilding. Database-backed lookups for pages and tabs run on AsyncTask background threads, and
 * menu changes are posted back with runOnUiThread. The dark-site alert needs three things at once:
 * a persisted content-loaded flag, the splash having finished, and the viewModel's isDarksiteShown
 * flag being clear.
 */
package de.dorrito.Mall91;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.classes.LocaleManager;
import de.dorrito.Mall91.classes.NavigationMenuHelper;
import de.dorrito.Mall91.classes.NavigationMenuPageAndTabHelper;
import de.dorrito.Mall91.db.CenterDB;
import de.dorrito.Mall91.db.entity.ContentPage;
import de.dorrito.Mall91.db.entity.DataPage;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.fragment.BlogEntryListFragment;
import de.dorrito.Mall91.fragment.CenterInfoFragment;
import de.dorrito.Mall91.fragment.ContentFragment;
import de.dorrito.Mall91.fragment.DarkSiteFragment;
import de.dorrito.Mall91.fragment.DataProtectionFragment;
import de.dorrito.Mall91.fragment.DetailFragment;
import de.dorrito.Mall91.fragment.EventDetailFragment;
import de.dorrito.Mall91.fragment.HomeScreenFragment;
import de.dorrito.Mall91.fragment.LivePreviewFragment;
import de.dorrito.Mall91.fragment.NewsAndEventsFragment;
import de.dorrito.Mall91.fragment.OffersFragment;
import de.dorrito.Mall91.fragment.ShopsAndGastronomieFragment;
import de.dorrito.Mall91.fragment.SplashFragment;
import de.dorrito.Mall91.model.BlogEntry;
import de.dorrito.Mall91.model.CentreInfo;
import de.dorrito.Mall91.model.DarkSiteInfo;
import de.dorrito.Mall91.model.EventNotificationData;
import de.dorrito.Mall91.model.NewsEvents;
import de.dorrito.Mall91.util.SettingsUtil;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.StartScreenViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Also acts as a java.util.Observer of AppTheme, and as ContentFragment's callback for getting the
 * WebView it built.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, Observer, ContentFragment.OnWebViewBuildCompletedListener {

    /**
     * Created in onCreate through viewModelFactory, so it outlives configuration changes; its
     * isDarksiteShown and isSplashLoaded values are shared state that several methods here read
     * and write.
     */
    public StartScreenViewModel viewModel;
    @Inject
    public SettingsUtil settingsUtil;
    @Inject
    public LocaleManager localeManager;

    @Inject
    public AppTheme appTheme;

    /**
     * Matched case-insensitively against NewsEvents.getStatus() to choose the coupon page or the
     * event page and its title.
     */
    private static final String COUPONS_EVENT = "Coupons";
    private static final String OFFERS_EVENT = "Offers";
    private static final String NEWS_EVENT = "News";
    public static final String EVENTS_EVENT = "Events";
    /**
     * Intent extra holding a Serializable NewsEvents that onCreate opens directly.
     */
    public static final String EXTRA_EVENT = "EVENT";

    @Inject
    public Util util;

    /**
     * Intent extras read in onCreate: when uid is present, uid and type are packed into an
     * EventNotificationData for the viewModel.
     */
    public static final String UUID_EXTRA = "uid";
    public static final String TYPE_EXTRA = "type";
    @Inject
    public ViewModelFactory viewModelFactory;

    private DrawerLayout drawer;
    private DarkSiteInfo darkSiteInfo;
    private NavigationMenuHelper navigationMenuHelper;
    private EventNotificationData eventNotificationData;
    /**
     * Kept so the barcode observer can pop the scanner page once a matching code has been read.
     */
    private LivePreviewFragment livePreviewFragment;
    /**
     * Kept so a repeated detection does not push a second credit-check page while one is already
     * resumed.
     */
    private ContentFragment creditCheckFragment;
    /**
     * Set through onWebBuildCompleted; onBackPressed walks this WebView's history before it pops
     * pages.
     */
    private WebView mWebView;
    /**
     * Used as the URL of the placeholder credit-check tab when no balance-inquiry tab exists.
     */
    public static final String EMPTY_STRING = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById, including the NavigationView lookup
        // inside applyTheme.
        setContentView(R.layout.activity_start);
        Toolbar toolbar = findViewById(R.id.toolbar);

        drawer = findViewById(R.id.drawer_layout);

        setSupportActionBar(toolbar);
        FirebaseAnalytics.getInstance(this);
        // Subscribes to push topics on every create; settings flags make repeated calls do nothing
        // once a subscription has succeeded.
        subscribeToFirebaseTopics();

        // register for theme state change events
        appTheme.addObserver(this);
        applyTheme();

        NavigationView navigationView = this.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        this.navigationMenuHelper = new NavigationMenuHelper();

        //NAVIGATION BY NOTIFICATION


        if (getIntent().hasExtra(UUID_EXTRA)) {
            // A launch with a uid extra comes from a notification; the data is posted to the
            // viewModel only after all observers below are registered.
            this.eventNotificationData = new EventNotificationData();
            eventNotificationData.uid = getIntent().getStringExtra(UUID_EXTRA);
            eventNotificationData.type = getIntent().getStringExtra(TYPE_EXTRA);
        }

        try {
            this.viewModel = new ViewModelProvider(this, viewModelFactory).get(StartScreenViewModel.class);
            // Shows the splash before any observer is attached, so the first LiveData deliveries
            // arrive with the splash already on screen.
            showSplashScreen();

            this.viewModel.getBlogsList().observe(this, (blogs) -> {
                showBlogEntries(blogs);

            });

            // Lets the viewModel attach its own observers to this activity's lifecycle.
            this.viewModel.setObservers(this);

            this.viewModel.darkSiteInfoLiveData.observe(this, (darkSiteInfo) -> {
                showDarkSiteAlert(darkSiteInfo);
            });

            // The splash replaces the whole page stack when it gives way, so the dark site waits for it.
            this.viewModel.isSplashLoaded.observe(this, (splashLoaded) -> {
                showDarkSiteAlert(this.darkSiteInfo);
            });

            this.viewModel.isAllImportantApiLoaded.observe(this, (allImportantApiLoaded) -> {
                onContentLoaded(allImportantApiLoaded);
            });

            this.viewModel.apiRequestError.observe(this, (errorMessage) -> {
                onError(errorMessage);
            });

            this.viewModel.apiRequestFailure.observe(this, (failure) -> {
                onException(failure);
            });

            this.viewModel.isHeaderFooterApiLoaded.observe(this, (didLoad) -> {
                updateNavigationMenus();
            });

            this.viewModel.barcodeDetected.observe(this, (barCode) -> {
                // Only codes that contain the credit-check domain string are acted on; any other
                // scan is ignored and the scanner stays open.
                if (barCode.contains(getString(R.string.guthaben_fragen_domain))) {
                    // Clears the value so the same code is not handled again when the LiveData
                    // redelivers it, for example to a re-attached observer.
                    viewModel.barcodeDetected.setValue("");

                    if (livePreviewFragment != null) {
                        popFragment(livePreviewFragment);
                    }
                    // Pushes a new credit-check page only when none exists or the existing one is
                    // not resumed, so bursts of detections open one page.
                    if (creditCheckFragment == null || (!creditCheckFragment.isResumed())) {
                        this.creditCheckFragment = ContentFragment.newInstance(new PageTab(getString(R.string.creditcheck), barCode));
                        pushFragment(creditCheckFragment);
                    }
                }

            });

            if (eventNotificationData != null) {
                // postValue hands the notification data to the viewModel, which delivers it to its
                // observers later on the main thread.
                viewModel.eventNotificationDataMutableLiveData.postValue(eventNotificationData);
            }
        } catch (Exception e) {
            // Any failure during viewModel setup is only logged, and onCreate goes on to the
            // EXTRA_EVENT check.
            Timber.e(e);
        }
        if (getIntent().hasExtra(EXTRA_EVENT)) {
            // An event passed in the launch intent opens at once, without waiting for the splash
            // or content loading.
            showEventOrCoupon((NewsEvents) getIntent().getSerializableExtra(EXTRA_EVENT));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the remembered dark site on return to the foreground; showDarkSiteAlert still
        // applies its loaded and already-shown checks.
        if (this.darkSiteInfo != null && this.darkSiteInfo.isActive) {
            this.showDarkSiteAlert(this.darkSiteInfo);
        }
    }

    @Override
    protected void onDestroy() {
        appTheme.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag lets an active dark site be shown again the next time the activity
        // comes back.
        this.viewModel.isDarksiteShown = false;
    }

    @Override
    public void onBackPressed() {
        // Back presses are used up in this order: close the drawer, go back in the current
        // WebView, pop a page, and only with one page left fall through to the default, which
        // leaves the activity.
        if (this.drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (this.fragmentStack.size() > 1) {
            this.popFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // The settings action is consumed but does nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_this_week) {
            // The start page is set with setFragment, while every other entry is pushed onto the
            // stack.
            this.setFragment(HomeScreenFragment.newInstance(getString(R.string.start_page)));

        } else if (id == R.id.nav_offers) {
            this.pushFragment(OffersFragment.newInstance(getString(R.string.offers)));

        } else if (id == R.id.nav_shops) {
            this.pushFragment(ShopsAndGastronomieFragment.newInstance(getString(R.string.shops_and_restaurants)));

        } else if (id == R.id.nav_news_and_events) {
            this.pushFragment(NewsAndEventsFragment.newInstance(getString(R.string.news_and_events_s)));

        } else if (id == R.id.nav_services) {
            // Tabs are looked up by key off the UI thread in showTab; the item does nothing when
            // no tab matches.
            this.showTab("SERVICES");

        } else if (id == R.id.nav_center_plan) {
            this.showTab("LAGEPLAN");

        } else if (id == R.id.nav_oppening_hours) {
            // Opening hours, center info and approach entries do nothing until header/footer data
            // has loaded and supplies a CentreInfo.
            CentreInfo centreInfo = this.getCenterInfo();
            if (centreInfo != null) {
                this.pushTemporaryWebViewOpeningHoursPage();
            }

        } else if (id == R.id.nav_center) {
            CentreInfo centreInfo = this.getCenterInfo();
            if (centreInfo != null) {
                this.pushFragment(CenterInfoFragment.newInstance(getString(R.string.center_information), centreInfo));
            }

        } else if (id == R.id.nav_approach) {
            CentreInfo centreInfo = this.getCenterInfo();
            if (centreInfo != null) {
                this.pushFragment(CenterInfoFragment.newInstance(getString(R.string.approach_and_contact), centreInfo));
            }

        } else if (id == R.id.nav_blog) {
            this.pushFragment(BlogEntryListFragment.newInstance(getString(R.string.blog)));

        } else if (id == R.id.nav_rights) {
            this.showDataPage("RECHTLICHES");

        } else if (id == R.id.nav_data_security) {
            this.showDataPage("DATENSCHUTZ");

        } else if (id == R.id.nav_products) {
            // These two items carry the PageTab that mapPtProductsToMenu attached as the menu tag.
            this.pushFragment(ContentFragment.newInstance((PageTab) this.navigationMenuHelper.getMenuTag(item)));

        } else if (id == R.id.nav_gutscheine) {
            this.pushFragment(ContentFragment.newInstance((PageTab) this.navigationMenuHelper.getMenuTag(item)));

        } else if (id == R.id.nav_barcode) {
            showBalanceInquiryAlertDialog();
        } else {
            // Generated entries have no fixed id; the helper finds the item by id and its tag
            // decides the page: a PageTab opens a ContentFragment, a ContentPage keyed
            // "data-protection" opens the data protection page, and any other ContentPage opens a
            // detail page.
            item = this.navigationMenuHelper.getMenuItem(this, id);
            if (item != null) {
                Object menuTag = this.navigationMenuHelper.getMenuTag(item);
                if (menuTag instanceof PageTab) {
                    this.pushFragment(ContentFragment.newInstance((PageTab) menuTag));
                } else if (menuTag instanceof ContentPage) {
                    if (((ContentPage) menuTag).key.equalsIgnoreCase("data-protection")) {
                        this.pushFragment(DataProtectionFragment.newInstance((ContentPage) menuTag));
                    } else {
                        this.pushFragment(DetailFragment.newInstance((ContentPage) menuTag));
                    }
                }
            }

        }

        // The drawer closes after every selection, including ids that matched nothing.
        this.drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    @Override
    public void onWebBuildCompleted(WebView webView) {
        this.mWebView = webView;
    }


    @Override
    public void update(Observable o, Object arg) {
        // Called by AppTheme when it notifies observers; the drawer is recoloured each time.
        this.applyTheme();
    }

    @Override
    public Fragment getDefaultFragment() {
        return HomeScreenFragment.newInstance(getString(R.string.start_page));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permissions array is forwarded, so observers of permissionsChanged can react to
        // the request result.
        this.viewModel.permissionsChanged.setValue(permissions);

    }

    public void toggleDrawer() {
        // The drawer is anchored at the END edge, which matches the checks in onBackPressed and
        // onNavigationItemSelected.
        if (this.drawer.isDrawerOpen(GravityCompat.END)) {
            this.drawer.closeDrawer(GravityCompat.END);
        } else {
            this.drawer.openDrawer(GravityCompat.END);
        }
    }

    public void showTab(String key) {
        this.showTab(key, null);
    }

    /**
     * When altKey is null or empty (StringUtils.isEmpty) the single-key lookup is used; otherwise
     * both keys must match.
     */
    public void showTab(String key, String altKey) {
        // getting the tab might get database data and must not happen on the UI thread!
        AsyncTask.execute(() -> {
            PageTab pageTab = null;
            if (StringUtils.isEmpty(altKey)) {
                pageTab = NavigationMenuPageAndTabHelper.getInstance(this, localeManager).getPageTabByKeyAndAltKey(key);
            } else {
                pageTab = NavigationMenuPageAndTabHelper.getInstance(this, localeManager).getPageTabByKeyAndAltKey(key, altKey);
            }
            if (pageTab != null) {
                this.pushFragment(ContentFragment.newInstance(pageTab));
            }
        });

    }

    public void pushTemporaryWebViewOpeningHoursPage() {
        // The opening-hours page is built by ContentFragment from this activity and the injected
        // Util.
        this.pushFragment(ContentFragment.temporaryOpeningHoursWebViewPage(this, this.util));
    }

    private void applyTheme() {
        // initTheme runs first so that colorTitleBar and colorStateList hold the current theme's
        // values before they are applied to the drawer.
        this.appTheme.initTheme(this);
        NavigationView navigationView = this.findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(this.appTheme.colorTitleBar);
        navigationView.setItemTextColor(this.appTheme.colorStateList);
    }

    private void showDataPage(String key) {

        AsyncTask.execute(() -> {
            DataPage dataPage = NavigationMenuPageAndTabHelper.getInstance(this, localeManager).getDataPageByKeyAndAltKey(key);
            // An unknown key ends quietly, and no page is pushed.
            if (dataPage == null) {
                return;
            }
            // The data protection page can be asked for by "DATENSCHUTZ" or by the alt key the
            // helper maps it to; both open DataProtectionFragment, and any other key opens a
            // DetailFragment.
            String altKeyForDataprotection = NavigationMenuPageAndTabHelper.getInstance(getApplicationContext(), localeManager).getAltKey("DATENSCHUTZ");

            if (key.equalsIgnoreCase("DATENSCHUTZ") || key.equalsIgnoreCase(altKeyForDataprotection)) {

                // new data protection view
                this.pushFragment(DataProtectionFragment.newInstance(dataPage));
            } else {
                this.pushFragment(DetailFragment.newInstance(dataPage));
            }

        });


    }


    private void showDarkSiteAlert(DarkSiteInfo darkSiteInfo) {
        // remember the darksite info to show this alert in case the content is not loaded (yet)
        this.darkSiteInfo = darkSiteInfo;
        // The alert is only pushed after all content has loaded and the splash has given way, and at
        // most once until onStop clears the flag; otherwise it waits for the splash or onResume.
        boolean isAllFragmentLoaded = this.settingsUtil.getIsContentLoaded(this) && Boolean.TRUE.equals(this.viewModel.isSplashLoaded.getValue());
        // Example: after onStop cleared the flag, an active dark site with content loaded and
        // splash true is pushed once; a second call before the next onStop finds isDarksiteShown
        // true and does nothing.
        if (darkSiteInfo != null && darkSiteInfo.isActive && !this.viewModel.isDarksiteShown && isAllFragmentLoaded) {
            this.viewModel.isDarksiteShown = true;
            pushFragment(DarkSiteFragment.newInstance(darkSiteInfo));
        }
    }

    private void showSplashScreen() {
        // A null LiveData, a null value or false all count as "not loaded"; when the viewModel
        // survived with the splash already done, for example after rotation, the splash is not
        // shown again.
        if (this.viewModel.isSplashLoaded == null ||
                this.viewModel.isSplashLoaded.getValue() == null ||
                !this.viewModel.isSplashLoaded.getValue()) {
            // Clearing the persisted flag holds back the dark-site alert until loading completes
            // or an error sets it again.
            this.settingsUtil.setIsContentLoaded(this, false);
            setFragment(SplashFragment.newInstance());

        }
    }

    private void onContentLoaded(Boolean didLoad) {
        // A false value is ignored, so menus and the dark site wait for a later true.
        if (didLoad) {
            this.settingsUtil.setIsContentLoaded(this, true);
            // Rebuilds the cached-data menu entries now that the important API data is stored.
            this.updateNavigationMenuBasedOnCachedData();
            if (this.darkSiteInfo != null && this.darkSiteInfo.isActive) {
                this.showDarkSiteAlert(this.darkSiteInfo);
            }
        }
    }

    private void onException(Throwable error) {
        // Server-side translations are used when present, and the string resources are the
        // fallback.
        String title = settingsUtil.getTranslation(this, "CONNECTION_ERROR_TITLE", getString(R.string.error_offline_title));
        String message = settingsUtil.getTranslation(this, "CONNECTION_ERROR_MESSAGE", getString(R.string.error_offline_message));
        // Captured when the error arrives: if the splash has not finished, dismissing the alert
        // closes the activity, because no content page exists behind it.
        boolean finish = this.viewModel.isSplashLoaded.getValue() == null || !this.viewModel.isSplashLoaded.getValue();
        this.util.showAlertMessage(this, title, message, () -> {
            if (finish) {
                this.finish();
            }
        });

        // Setting the flag to true after the alert lets the dark-site check go on even though
        // loading failed.
        this.settingsUtil.setIsContentLoaded(this, true);
    }

    private void onError(String errorMessage) {
        Timber.e(errorMessage);
        String title = settingsUtil.getTranslation(this, "GENERAL_ERROR_TITLE", getString(R.string.error_general_title));
        String message = settingsUtil.getTranslation(this, "GENERAL_ERROR_MESSAGE", getString(R.string.error_general_message));
        // Same rule as onException: an error that comes before the splash is done ends the
        // activity once the alert is dismissed.
        boolean finish = this.viewModel.isSplashLoaded.getValue() == null || !this.viewModel.isSplashLoaded.getValue();
        this.util.showAlertMessage(this, title, message, () -> {
            if (finish) {
                this.finish();
            }
        });
        this.settingsUtil.setIsContentLoaded(this, true);
    }

    private CentreInfo getCenterInfo() {
        // Returns null until header/footer data has arrived, which makes the centre-related menu
        // entries do nothing.
        if (this.viewModel.headerFooterInfoLiveData != null && this.viewModel.headerFooterInfoLiveData.getValue() != null) {
            return this.viewModel.headerFooterInfoLiveData.getValue().getCentreInfo();
        }
        return null;
    }

    private void showEventOrCoupon(NewsEvents event) {
        // Status "Coupons" (any case) opens the coupon link; every other status goes to the event
        // detail page.
        if (event.getStatus().equalsIgnoreCase(COUPONS_EVENT)) {
            showCoupon(event);
        } else {
            showEvent(event);
        }
    }

    private void showEvent(NewsEvents selectedEvent) {
        String title;
        // News or Events get the news title and Offers or Coupons get the offers title; any other
        // status passes a null title.
        if (selectedEvent.getStatus().equalsIgnoreCase(NEWS_EVENT) || selectedEvent.getStatus().equalsIgnoreCase(EVENTS_EVENT)) {
            title = getString(R.string.news_and_events_s);
        } else if (selectedEvent.getStatus().equalsIgnoreCase(OFFERS_EVENT) || selectedEvent.getStatus().equalsIgnoreCase(COUPONS_EVENT)) {
            title = getString(R.string.offers);
        } else
            title = null;
        this.pushFragment(EventDetailFragment.newInstance(title, selectedEvent));
    }


    private void showCoupon(NewsEvents selectedCoupon) {
        // A coupon with a null or empty link opens nothing.
        if (!StringUtils.isEmpty(selectedCoupon.getLink())) {
            this.pushFragment(ContentFragment.newInstance(new PageTab(getString(R.string.offers), selectedCoupon.getLink())));
        }
    }

    private void updateNavigationMenus() {
        // Generated entries are cleared first so that rebuilding after each header/footer load
        // does not add them twice.
        this.navigationMenuHelper.resetGeneratedMenus();

        // indent some navigation items by default
        this.navigationMenuHelper.indentNavMenu(this, R.id.nav_oppening_hours);
        this.navigationMenuHelper.indentNavMenu(this, R.id.nav_center_plan);
        this.navigationMenuHelper.indentNavMenu(this, R.id.nav_approach);


        // The products and voucher entries start hidden and only become visible when
        // mapPtProductsToMenu finds matching tabs.
        this.navigationMenuHelper.showHideNavMenu(this, R.id.nav_products, false);
        this.navigationMenuHelper.showHideNavMenu(this, R.id.nav_gutscheine, false);


        this.updateNavigationMenuBasedOnCachedData();
    }

    /**
     * Runs on a background thread; menu changes go through runOnUiThread.
     */
    private void mapPtProductsToMenu(NavigationMenuPageAndTabHelper navigationMenuPageAndTabHelper) {

        // "DIGITALMall" is tried first and "PRODUKTE" only if it is missing, both with alt key
        // "2".
        PageTab pageTabProducts = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey("DIGITALMall", "2");
        if (pageTabProducts == null) {
            pageTabProducts = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey("PRODUKTE", "2");
        }
        if (pageTabProducts != null) {
            // A final copy is needed because the lambda cannot capture the reassigned local.
            final PageTab tab = pageTabProducts;
            runOnUiThread(() -> {
                this.navigationMenuHelper.mapNavMenuToPageTab(this, R.id.nav_products, tab);
            });

        }

        PageTab pageTabGift = null;
        // The voucher and balance-inquiry tabs are only looked up when a products tab exists.
        if (pageTabProducts != null) {
            pageTabGift = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey("CENTERGUTSCHEIN", "2");
            PageTab pageTabBalanceInquiry = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey("Guthabenabfrage", "1");

            if (pageTabGift != null) {
                final PageTab tab = pageTabGift;
                runOnUiThread(() -> {
                    this.navigationMenuHelper.mapNavMenuToPageTab(this, R.id.nav_gutscheine, tab);
                    this.navigationMenuHelper.indentNavMenu(this, R.id.nav_gutscheine);

                    // Without a balance-inquiry tab, the barcode entry is mapped to a placeholder
                    // tab that has the credit-check title and an empty URL.
                    if (pageTabBalanceInquiry == null)
                        this.navigationMenuHelper.mapNavMenuToPageTab(this, R.id.nav_barcode, new PageTab(getString(R.string.creditcheck), EMPTY_STRING));
                    else
                        this.navigationMenuHelper.mapNavMenuToPageTab(this, R.id.nav_barcode, pageTabBalanceInquiry);

                    this.navigationMenuHelper.indentNavMenu(this, R.id.nav_barcode);
                });

            }
        }
        // Also reached when no products tab exists: the "GUTSCHEIN" tab becomes the voucher entry,
        // and each of its child tabs is added below it as an indented sub-item.
        if (pageTabGift == null) {
            PageTab pageTabProductsVoucher = navigationMenuPageAndTabHelper.getPageTabByKeyAndAltKey("GUTSCHEIN", "2");
            if (pageTabProductsVoucher != null) {
                // Child tabs are read here on the background thread, because the UI-thread lambda
                // must not touch the database.
                List<PageTab> childPages = navigationMenuPageAndTabHelper.getChildPageTabByKeyAndAltKey("GUTSCHEIN", "2");
                runOnUiThread(() -> {
                    navigationMenuHelper.mapNavMenuToPageTab(this, R.id.nav_gutscheine, pageTabProductsVoucher);
                    MenuItem vouchersMenuItem = this.navigationMenuHelper.getMenuItem(this, R.id.nav_gutscheine);
                    for (PageTab page : childPages) {
                        MenuItem childMenuItem = this.navigationMenuHelper.addAndMapNavSubMenuToPageTab(this, vouchersMenuItem, page);
                        this.navigationMenuHelper.indentNavMenu(childMenuItem);

                    }
                });
            }

        }
    }

    private void updateNavigationMenuBasedOnCachedData() {
        // updating the navigation menus might get database data and must not happen on the UI thread!
        AsyncTask.execute(() -> {
            NavigationMenuPageAndTabHelper navigationMenuPageAndTabHelper = NavigationMenuPageAndTabHelper.getInstance(this, localeManager);
            // Page keys are refreshed for the current locale before any lookup by key.
            navigationMenuPageAndTabHelper.updatePageKeys(localeManager);
            // update menu item
            this.mapPtProductsToMenu(navigationMenuPageAndTabHelper);
            // the navigation menu should contain the data protection, agb, legal and imprint pages, if they exist
            List<ContentPage> allContentPages = CenterDB.getInstance(this).contentPageDao().getAll();
            // With no stored content pages, no extra menu entries are added.
            if (allContentPages.size() > 0) {
                Map<String, ContentPage> langKeyToPage = new HashMap<>();
                for (ContentPage page : allContentPages) {
                    // A later page with the same key replaces the earlier one in the map.
                    langKeyToPage.put(page.getKey(), page);
                }
                // Entries are added in a fixed order: data protection, then the AGB group, then
                // legal, then imprint.
                runOnUiThread(() -> {
                    if (langKeyToPage.containsKey("data-protection")) {
                        this.navigationMenuHelper.addAndMapNavSubMenuToContentPage(this, null, langKeyToPage.get("data-protection"));
                    }
                    // Any one of the three agb-* keys is enough to build the group;
                    // mapGutscheinContentPagesToMenu relies on this so that its main page is never
                    // null.
                    boolean existGutscheinPages = langKeyToPage.containsKey("agb-login") || langKeyToPage.containsKey("agb-produktreservierung") || langKeyToPage.containsKey("agb-gutscheinverkauf");
                    if (existGutscheinPages) {
                        mapGutscheinContentPagesToMenu(langKeyToPage);
                    }
                    if (langKeyToPage.containsKey("legal")) {
                        this.navigationMenuHelper.addAndMapNavSubMenuToContentPage(this, null, langKeyToPage.get("legal"));
                    }
                    if (langKeyToPage.containsKey("imprint")) {
                        this.navigationMenuHelper.addAndMapNavSubMenuToContentPage(this, null, langKeyToPage.get("imprint"));
                    }
                });
            }
        });
    }

    private void mapGutscheinContentPagesToMenu(Map<String, ContentPage> langKeyToPage) {
        // the first existing page is copied as the "AGB" parent entry, the originals are added below it
        ContentPage agb_produktreservierung = null;
        ContentPage agb_gutscheinverkauf = null;
        ContentPage main_page = null;
        // Priority for the parent copy is agb-gutscheinverkauf, then agb-produktreservierung, then
        // agb-login. Example: with only agb-login and agb-produktreservierung stored, the parent
        // takes produktreservierung's parentKey, key and content with the title "AGB".
        if (langKeyToPage.containsKey("agb-gutscheinverkauf")) {
            agb_gutscheinverkauf = langKeyToPage.get("agb-gutscheinverkauf");
            main_page = new ContentPage(agb_gutscheinverkauf.parentKey, agb_gutscheinverkauf.key, "AGB", agb_gutscheinverkauf.content);
        }

        if (langKeyToPage.containsKey("agb-produktreservierung")) {
            ContentPage page = langKeyToPage.get("agb-produktreservierung");
            if (main_page == null) {
                main_page = new ContentPage(page.parentKey, page.key, "AGB", page.content);
            }
            agb_produktreservierung = page;
        }

        ContentPage agb_login = null;
        if (langKeyToPage.containsKey("agb-login")) {
            ContentPage page = langKeyToPage.get("agb-login");
            if (main_page == null) {
                main_page = new ContentPage(page.parentKey, page.key, "AGB", page.content);
            }
            agb_login = page;
        }
        // The parent goes at the top level (null parent item), and the existing originals are then
        // added beneath it in the same priority order, each one indented.
        MenuItem gutscheinContentPagesMenuItem = this.navigationMenuHelper.addAndMapNavSubMenuToContentPage(this, null, main_page);
        if (agb_gutscheinverkauf != null) {
            MenuItem menuItem = this.navigationMenuHelper.addAndMapNavSubMenuToContentPage(this, gutscheinContentPagesMenuItem, agb_gutscheinverkauf);
            this.navigationMenuHelper.indentNavMenu(menuItem);

        }

        if (agb_produktreservierung != null) {
            MenuItem menuItem = this.navigationMenuHelper.addAndMapNavSubMenuToContentPage(this, gutscheinContentPagesMenuItem, agb_produktreservierung);
            this.navigationMenuHelper.indentNavMenu(menuItem);

        }
        if (agb_login != null) {
            MenuItem menuItem = this.navigationMenuHelper.addAndMapNavSubMenuToContentPage(this, gutscheinContentPagesMenuItem, agb_login);
            this.navigationMenuHelper.indentNavMenu(menuItem);

        }
    }

    private void showBlogEntries(List<BlogEntry> blogEntries) {
        // The blog entry is visible only when at least one blog entry exists.
        navigationMenuHelper.showHideNavMenu(this, R.id.nav_blog, blogEntries.size() > 0);
    }


    private void showBalanceInquiryAlertDialog() {
        final String option1 = getString(R.string.enter_code_manually);
        final String option2 = getString(R.string.qr_code_scan);
        final String[] optionsArray = {option1, option2};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_your_option));
        // The choice is matched by comparing the selected label: the first option opens the
        // credit-check URL in a content page, and the second opens the camera preview whose
        // detections reach the barcodeDetected observer.
        builder.setItems(optionsArray, (dialog, which) -> {

            if (option1.equals(optionsArray[which])) {
                this.pushFragment(ContentFragment.newInstance(new PageTab(getString(R.string.creditcheck), getString(R.string.guthaben_fragen_url))));

            } else if (option2.equals(optionsArray[which])) {
                // Stored so that the barcode observer can pop exactly this scanner page.
                this.livePreviewFragment = LivePreviewFragment.newInstance();
                pushFragment(livePreviewFragment);
            }
        });

        builder.show();
    }

    public void subscribeToFirebaseTopics() {
        // The flag is saved only in the success listener, so a failed subscription is tried again
        // on the next onCreate.
        boolean isSubscribed = this.settingsUtil.getBooleanValueByKey(this, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_ALL, false);
        if (!isSubscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic("all")
                    .addOnSuccessListener(aVoid -> {
                        this.settingsUtil.setBooleanValueByKey(this, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_ALL, true);
                    });
        }
        // subscribe to the app specific topic
        boolean isSubscribedForApp = this.settingsUtil.getBooleanValueByKey(this, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_APP, false);
        if (!isSubscribedForApp) {
            // The app-specific topic is tracked by its own flag, independent of the "all" topic.
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topic_name))
                    .addOnSuccessListener(aVoid -> {
                        this.settingsUtil.setBooleanValueByKey(this, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_APP, true);
                    });

        }
    }

}
