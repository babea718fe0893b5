/*
 * Shows one shop's details. onCreate reads a Shop from the fragment arguments, and onCreateView
 * inflates the layout, looks up the views, fills them from the shop and styles them from the app
 * theme. Optional parts depend on the shop's data: a special-day panel shows the nearest future
 * special-hours day or holiday, a WebView loads the center plan only when a link is present, and
 * the call and website buttons are hidden when their fields are empty. The WebView answers HTTP
 * auth requests, and it grants permission requests only to the plan link's own origin.
 */
package de.dorrito.Mall91.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.BaseActivity;
import de.dorrito.Mall91.MainActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.imageutils.DynamicImageView;
import de.dorrito.Mall91.model.OpeningHoursInfo;
import de.dorrito.Mall91.model.Shop;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.ws.ServiceCredentials;

import java.util.Date;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class ShopDetailFragment extends BaseFragmentWithActionBar {

    private static final String ARG_SHOP = "shop";
    private WebView centerPlanWebview;
    private DynamicImageView logo;
    private TextView tvShopTitle;
    private TextView floor;
    private TextView openingHours;
    private TextView description;
    private CardView callBtn;
    private CardView browseButton;
    private RelativeLayout itemFooter;
    private ImageView imgPosition;
    private ImageView imgOpeningHours;
    private ImageView imgSpecialDays;
    /**
     * Read from the arguments in onCreate. populateData dereferences it at every step, so the
     * fragment must be built through newInstance.
     */
    private Shop shop;
    @Inject
    public Util util;
    @Inject
    public PicassoInitializer picassoInitializer;
    private RelativeLayout layoutSpecialDayInfo;
    private TextView tvAllOpeningHours;
    private TextView textViewSpecialDayInfo;

    @Override
    protected View getContentView() {
        return contentView;
    }

    /**
     * Set in onCreateView and returned by getContentView; it is null until then.
     */
    private View contentView;

    public ShopDetailFragment() {
    }

    /**
     * Stores the shop as a Serializable argument. When the system re-creates the fragment through
     * the empty constructor, it restores the arguments, so the shop is not lost.
     */
    public static ShopDetailFragment newInstance(Shop shop) {

        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SHOP, shop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shop = (Shop) getArguments().getSerializable(ARG_SHOP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated first because initializeControls looks up every view in it.
        contentView = inflater.inflate(R.layout.fragment_shop_detail, container, false);

        initializeActionbarControlsAndApplyTheme();
        // The views must be found before populateData and applyTheme use them, so these calls must
        // stay in this order.
        initializeControls();
        populateData(shop);
        applyTheme();

        titleTv.setText(getString(R.string.shops_and_restaurants));
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener(v -> mActivity.popFragment());

        return contentView;
    }

    private void initializeControls() {
        logo = contentView.findViewById(R.id.banner);
        tvShopTitle = contentView.findViewById(R.id.shop_name);
        floor = contentView.findViewById(R.id.shop_position);
        openingHours = contentView.findViewById(R.id.shop_opening_housrs);
        description = contentView.findViewById(R.id.shop_description);
        callBtn = contentView.findViewById(R.id.call);
        browseButton = contentView.findViewById(R.id.browse);
        itemFooter = contentView.findViewById(R.id.bottom_bar);
        imgPosition = contentView.findViewById(R.id.img_shop_position);
        imgOpeningHours = contentView.findViewById(R.id.img_opening_hours);
        imgSpecialDays = contentView.findViewById(R.id.img_info);
        tvAllOpeningHours = contentView.findViewById(R.id.tvAllOpeningHours);
        layoutSpecialDayInfo = contentView.findViewById(R.id.layout_special_day_info);
        textViewSpecialDayInfo = contentView.findViewById(R.id.shop_special_day_info);
        centerPlanWebview = contentView.findViewById(R.id.centerPlan);
    }

    /**
     * Sets the body font on the text fields. It underlines the all-opening-hours link by OR-ing
     * the underline flag into the existing paint flags, so other flags are kept. It colors the
     * buttons and icons with the header color.
     */
    @Override
    public void applyTheme() {
        AppTheme theme = getAppTheme();
        itemFooter.setBackgroundColor(getAppTheme().colorTitleBar);
        floor.setTypeface(util.getFont(theme.bodyWebFont, mActivity));
        openingHours.setTypeface(util.getFont(theme.bodyWebFont, mActivity));
        description.setTypeface(util.getFont(theme.bodyWebFont, mActivity));
        textViewSpecialDayInfo.setTypeface(util.getFont(theme.bodyWebFont, mActivity));
        tvAllOpeningHours.setTextColor(theme.getHomeScreenAlternateTextColor());
        tvAllOpeningHours.setPaintFlags(tvAllOpeningHours.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        callBtn.setCardBackgroundColor(getAppTheme().colorHeader);
        browseButton.setCardBackgroundColor(getAppTheme().colorHeader);
        // setImageTintList exists only from API 21, so older devices keep the icons' own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgOpeningHours.setImageTintList(ColorStateList.valueOf(getAppTheme().colorHeader));
            imgPosition.setImageTintList(ColorStateList.valueOf(getAppTheme().colorHeader));
            imgSpecialDays.setImageTintList(ColorStateList.valueOf(getAppTheme().colorHeader));
        }
    }

    /**
     * Position names are joined with commas and regular opening hours with line breaks. The
     * description is parsed as HTML, so its markup shows as formatted text.
     */
    private void populateData(Shop shop) {
        tvShopTitle.setText(shop.name);
        floor.setText(StringUtils.join(shop.positionNames, ","));
        openingHours.setText(StringUtils.join(shop.openingHours, "\n"));
        description.setText(Html.fromHtml(shop.description));


        // The special-day panel is set only when opening-hours info exists; otherwise it keeps the
        // visibility from the layout.
        if (shop.openingHoursInfos != null) {
            OpeningHoursInfo.TimingInfo specialDay = getNextImportantDay(shop);
            if (specialDay != null) {
                String timeInfo;
                // Example: an open special day renders as two lines, "date - day name" and then
                // its hours. A closed day shows the localized closed text in place of the hours.
                if (!specialDay.isClosed) {
                    timeInfo = String.format("%1s - %2s\n%3s", specialDay.formattedDate, specialDay.dayName, specialDay.openingHours);
                } else {
                    timeInfo = String.format("%1s - %2s\n%3s", specialDay.formattedDate, specialDay.dayName, getContext().getString(R.string.closed));
                }
                textViewSpecialDayInfo.setText(timeInfo);
                layoutSpecialDayInfo.setVisibility(View.VISIBLE);
            } else {
                layoutSpecialDayInfo.setVisibility(View.GONE);
            }
            openingHours.setText(StringUtils.join(shop.openingHours, "\n"));
        }

        if (!StringUtils.isEmpty(shop.centerPlanLink)) {
            initializeWebView(shop.centerPlanLink);
        }
        if (!StringUtils.isEmpty(shop.logo)) {
            // A target height of 0 makes Picasso scale the logo to 700 pixels wide while keeping
            // its aspect ratio.
            picassoInitializer.getPicassoInstance(getContext())
                    .load(shop.logo)
                    .resize(700, 0)
                    .into(logo);
        }
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        callBtn.setVisibility(StringUtils.isEmpty(shop.phone) ? View.INVISIBLE : View.VISIBLE);
        // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
        // call.
        callBtn.setOnClickListener(v -> startActivity(new Intent(android.content.Intent.ACTION_DIAL,
                Uri.parse("tel:" + shop.phone))));
        browseButton.setVisibility(StringUtils.isEmpty(shop.website) ? View.INVISIBLE : View.VISIBLE);
        browseButton.setOnClickListener(v -> {
            // The website opens inside the app as a ContentFragment titled with the shop name.
            PageTab pageTab = new PageTab(shop.name, shop.website);
            ((BaseActivity) getActivity()).pushFragment(ContentFragment.newInstance(pageTab));
        });

        // The host activity must be MainActivity, or the cast throws.
        tvAllOpeningHours.setOnClickListener(v -> ((MainActivity) requireActivity()).pushTemporaryWebViewOpeningHoursPage());

    }

    /**
     * Returns the earliest upcoming special-hours day or holiday, or null if none lies in the future.
     */
    @Nullable
    private OpeningHoursInfo.TimingInfo getNextImportantDay(Shop shop) {
        // Now is read once, so both loops compare against the same instant.
        Date date = new Date();
        OpeningHoursInfo.TimingInfo specialDay = null;

        if (shop.openingHoursInfos.specialHours != null) {
            for (OpeningHoursInfo.TimingInfo s : shop.openingHoursInfos.specialHours) {
                // A date is kept only if it is strictly after now and strictly earlier than the
                // current pick. On equal dates the first one found stays, and special hours are
                // scanned first, so they win ties with holidays. Example: special hours tomorrow
                // and a holiday in three days gives tomorrow.
                if (s.getDate().getTime() > date.getTime()
                        && (specialDay == null || s.getDate().getTime() < specialDay.getDate().getTime())) {
                    specialDay = s;
                }
            }

        }

        if (shop.openingHoursInfos.holidays != null) {
            for (OpeningHoursInfo.TimingInfo s : shop.openingHoursInfos.holidays) {
                if (s.getDate().getTime() > date.getTime()
                        && (specialDay == null || s.getDate().getTime() < specialDay.getDate().getTime())) {
                    specialDay = s;
                }
            }
        }
        return specialDay;
    }

    /**
     * Prepares cookies, the user agent, both clients and the settings, then loads the link. After
     * loadUrl the same cookie is set again and synced.
     */
    private void initializeWebView(String centerPlanLink) {
        // CookieSyncManager.getInstance throws unless createInstance has run, so this call must
        // come before the sync calls below.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed before the plan's cookie is set, so the page does not get
        // them.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(centerPlanLink, "Cookie=2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(centerPlanWebview, true);
            // On API 21 and later, flush writes the cookie store to persistent storage.
            cookieManager.flush();
        }
        CookieSyncManager.getInstance().sync();

        // Appends a fixed token to the WebView's default user agent and keeps the default part
        // unchanged.
        String newUA = centerPlanWebview.getSettings().getUserAgentString() + " ECEApp";
        centerPlanWebview.getSettings().setUserAgentString(newUA);
        Timber.d(newUA);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(centerPlanWebview, true);
        }
        centerPlanWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                  String host, String realm) {
                // When the service-credentials flag is set, the fixed credentials are supplied;
                // otherwise the auth request is cancelled.
                if (ServiceCredentials.UseServiceCredentials) {
                    handler.proceed("USERNAME", "PASSWORD");
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The plan view is made visible only after a page has finished loading.
                centerPlanWebview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });

        centerPlanWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Grants every requested resource only when the requesting origin matches the
                    // plan link's scheme, host and effective port; any other origin is denied.
                    if (isSameOrigin(request.getOrigin(), Uri.parse(centerPlanLink))) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });

        WebSettings webSettings = centerPlanWebview.getSettings();
        // JavaScript and DOM storage are enabled before loadUrl, so the first load already has
        // them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        centerPlanWebview.loadUrl(centerPlanLink);

        cookieManager.setCookie(centerPlanLink, "Cookie=2");
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Compares scheme and host ignoring case, and compares ports after defaults are applied. A
     * null URI or an origin without scheme or host returns false. A base without scheme or host
     * fails the equalsIgnoreCase checks. Example: an https origin with no port and an https base
     * with port 443 both resolve to 443 and match.
     */
    private static boolean isSameOrigin(Uri origin, Uri base) {
        if (origin == null || base == null || origin.getScheme() == null || origin.getHost() == null) {
            return false;
        }
        return origin.getScheme().equalsIgnoreCase(base.getScheme())
                && origin.getHost().equalsIgnoreCase(base.getHost())
                && effectivePort(origin) == effectivePort(base);
    }

    /**
     * Returns the explicit port if the URI has one, else 443 for https, 80 for http and -1 for any
     * other scheme. So two port-less URIs of the same other scheme compare equal.
     */
    private static int effectivePort(Uri uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : "http".equalsIgnoreCase(uri.getScheme()) ? 80 : -1;
    }

    /**
     * Reports the screen name to Firebase Analytics each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this.getActivity()).setCurrentScreen(this.getActivity(), "Shop Detail", null);
    }

}
