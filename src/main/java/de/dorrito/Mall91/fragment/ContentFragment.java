/*
 * Shows one PageTab's url in a WebView under a custom action bar. The tab travels through the
 * argument Bundle, so mContentTab must be set by newInstance or temporaryOpeningHoursWebViewPage
 * before onCreateView reads its url. onCreateView shows an offline alert text when there is no
 * network, prepares cookies and the user agent, and installs a WebViewClient that drives the
 * loading bar, back arrow and link routing. It also installs a WebChromeClient that grants
 * permissions only to the tab's own host, then loads the page. The host Context must implement
 * OnWebViewBuildCompletedListener; it gets the WebView after view creation and on each resume, and
 * null once the view is destroyed.
 */
package de.dorrito.Mall91.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.model.AppContents;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.ws.ServiceCredentials;

import javax.inject.Inject;

import timber.log.Timber;

public class ContentFragment extends BaseFragmentWithActionBar {

    /**
     * Key under which the PageTab is put into the arguments Bundle and read back in onCreate.
     */
    private static final String PAGE_TAB_ARG = "pageTab";
    private WebView webView;
    /**
     * Url of the first page that finished loading; onPageFinished compares later urls with it to
     * decide when to hide the action bar.
     */
    private String firstURL;
    private ProgressBar loading;
    /**
     * Tab being shown. Its title fills the action bar and the analytics screen name, and its url
     * is the page loaded in onCreateView.
     */
    private PageTab mContentTab;
    private View contentView;
    /**
     * Set in onAttach and cleared in onDetach; notifyWebViewBuildCompleted does nothing while it
     * is null.
     */
    private OnWebViewBuildCompletedListener mListener;
    @Inject
    public Util util;
    /**
     * Passed to setBuiltInZoomControls in onCreateView; of the factory methods, only
     * temporaryOpeningHoursWebViewPage sets it to true.
     */
    private boolean enableWebViewNativeZoom = false;

    public ContentFragment() {

    }

    public static ContentFragment newInstance(PageTab contentTab) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(PAGE_TAB_ARG, contentTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a tab titled with the opening_hours string, whose url is the opening hours url of the
     * first language entry in the locally stored app contents, and turns on native zoom. It
     * expects at least one language entry, because element 0 is read without a size check.
     */
    public static ContentFragment temporaryOpeningHoursWebViewPage(Context context, Util util) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        PageTab openingHoursTab = new PageTab();
        openingHoursTab.title = context.getResources().getString(R.string.opening_hours);

        AppContents contents = AppContents.Companion.getAppContentsFromLocalFile(context, util);
        openingHoursTab.url = contents.getLanguage().get(0).getOpeningHoursUrl();

        args.putSerializable(PAGE_TAB_ARG, openingHoursTab);
        fragment.setArguments(args);
        fragment.enableWebViewNativeZoom = true;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no tab under PAGE_TAB_ARG, mContentTab stays null.
        if (getArguments() != null) {
            if (getArguments().containsKey(PAGE_TAB_ARG)) {
                mContentTab = (PageTab) getArguments()
                        .getSerializable(PAGE_TAB_ARG);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_content, container, false);
        contentView = rootView;
        initializeActionbarControlsAndApplyTheme();
        applyTheme();
        // With more than one fragment stacked, the back arrow pops this fragment and the tab title
        // is shown. Otherwise the whole custom action bar in the root view is hidden.
        if (mActivity.getFragmentStack().size() > 1) {
            actionBar.findViewById(R.id.arrow_back).setVisibility(View.VISIBLE);
            actionBar.findViewById(R.id.arrow_back).setOnClickListener(v -> mActivity.popFragment());
            ((TextView) actionBar.findViewById(R.id.title)).setText(mContentTab.title);
        } else {
            rootView.findViewById(R.id.custom_actionbar).setVisibility(View.GONE);
        }
        loading = rootView.findViewById(R.id.loading);
        webView = rootView.findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(enableWebViewNativeZoom);
        notifyWebViewBuildCompleted(webView);

        // The empty text stays hidden unless the device is offline and at least one language entry
        // exists. It then reads "title\n\nmessage" from the first alert, or just the two line
        // breaks if there are no alerts; for example, title "Offline" and message "No connection"
        // give "Offline\n\nNo connection".
        rootView.findViewById(R.id.empty).setVisibility(View.GONE);
        if (!util.isNetworkConnected(mActivity)) {
            AppContents appContents = AppContents.Companion.getAppContentsFromLocalFile(requireContext(), util);
            if (appContents.getLanguage().size() > 0) {
                TextView emptyTextView = rootView
                        .findViewById(R.id.empty);
                emptyTextView.setVisibility(View.VISIBLE);
                emptyTextView
                        .setText(String
                                .format("%s\n\n%s",
                                        appContents.getLanguage().get(0).getAlert().size() > 0 ? appContents.getLanguage().get(0).getAlert().get(0).getTitle() : "",
                                        appContents.getLanguage().get(0).getAlert().size() > 0 ? appContents.getLanguage().get(0).getAlert().get(0).getMessage() : ""));
            }
        }

        // Session cookies are dropped before loading, so each view starts without them. On
        // Lollipop and later, third-party cookies are also allowed for this WebView and the store
        // is flushed.
        CookieSyncManager mCookieSyncManager = CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieManager.flush();
        }
        mCookieSyncManager.sync();

        // A fixed suffix is appended to the WebView's default user agent, so every request from
        // this view carries it.
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent = userAgent + " ECEApp";
        webView.getSettings().setUserAgentString(userAgent);

        Timber.d(userAgent);

        webView.setWebViewClient(new WebViewClient() {
            // Belongs to this client instance and is set once, by the first onPageFinished.
            boolean isFirstUrlSet;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Load errors are ignored.
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                                  String realm) {
                // When ServiceCredentials.UseServiceCredentials is true, HTTP auth challenges are
                // answered with fixed credentials; otherwise the request is cancelled.
                if (ServiceCredentials.UseServiceCredentials) {
                    handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading bar is shown at the start of each navigation and hidden again in
                // onPageFinished.
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (!isFirstUrlSet) {
                    firstURL = url;
                    isFirstUrlSet = true;
                }

                loading.setVisibility(View.GONE);
                // With web history, the action bar and arrow are shown. Back on the first page
                // while this is the only stacked fragment, both are hidden. In any other case they
                // stay as they were.
                if (view.canGoBack()) {
                    actionBar.setVisibility(View.VISIBLE);
                    actionBar.findViewById(R.id.arrow_back).setVisibility(View.VISIBLE);
                } else if (firstURL.equals(url) && mActivity.getFragmentStack().size() <= 1) {
                    actionBar.setVisibility(View.GONE);
                    actionBar.findViewById(R.id.arrow_back).setVisibility(View.GONE);
                }
                // The listener is re-set on every finished page. A click goes back in web history
                // first, then pops the fragment if more than one is stacked, and otherwise does
                // nothing.
                actionBar.setOnClickListener(v -> {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else if (mActivity.getFragmentStack().size() > 1) {
                        mActivity.popFragment();
                    }
                });
                ((TextView) actionBar.findViewById(R.id.title)).setText(mContentTab.title);

                // Only whether cookies exist for the url is logged, not their values.
                String cookies = CookieManager.getInstance().getCookie(url);
                Timber.i("Cookies present: %s", cookies != null);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Online http-style links load in this same WebView and get a cookie. tel: and
                // mailto: links skip that branch whether online or not: tel: opens the dialer, and
                // mailto: opens a send intent with the parsed recipient. Any other link while
                // offline shows the first alert of the first language entry instead.
                if (util.isNetworkConnected(mActivity) && !url.startsWith("tel:") && !url.startsWith("mailto:")) {
                    view.loadUrl(url);
                    cookieManager
                            .setCookie(url,
                                    "Cookie=2;");
                } else {
                    // Otherwise allow the OS to handle it
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } else if (url.startsWith("mailto:")) {
                        MailTo mt = MailTo.parse(url);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                        i.setType("message/rfc822");
                        startActivity(i);
                    } else {
                        AppContents appContents = AppContents.Companion.getAppContentsFromLocalFile(requireContext(), util);
                        if (appContents.getLanguage().size() > 0) {
                            String msgTitle = appContents.getLanguage().get(0).getAlert().size() > 0 ? appContents.getLanguage().get(0).getAlert().get(0).getTitle() : "";
                            String msgDesc = appContents.getLanguage().get(0).getAlert().size() > 0 ? appContents.getLanguage().get(0).getAlert().get(0).getMessage() : "";
                            util.alertMessage(msgTitle, msgDesc, mActivity);
                        }
                    }
                }
                // Returning true for every url means the WebView never navigates on its own; every
                // load goes through the branches above.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // All requested resources are granted only when the request's origin host
                    // matches the tab's host; any other origin is denied.
                    if (isContentOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.loadUrl(mContentTab.url);
        if (webView.getUrl() == null && !mContentTab.url.startsWith("http")) {
            String url = "http://" + mContentTab.url;
            webView.loadUrl(url);
        }
        // The cookie is set only when the WebView reports a current url.
        if (webView.getUrl() != null) {
            cookieManager.setCookie(webView.getUrl(), "Cookie=2;");
        }
        mCookieSyncManager.sync();

        return rootView;
    }

    private boolean isContentOrigin(Uri origin) {
        if (origin == null || mContentTab == null || mContentTab.url == null) {
            return false;
        }
        String url = mContentTab.url.startsWith("http") ? mContentTab.url : "http://" + mContentTab.url;
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(origin.getHost());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must implement the listener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnWebViewBuildCompletedListener) {
            mListener = (OnWebViewBuildCompletedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWebViewBuildCompletedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is re-sent on every resume so the host again points at this fragment's view,
        // and the tab title is reported to Firebase Analytics as the current screen.
        notifyWebViewBuildCompleted(webView);
        FirebaseAnalytics.getInstance(requireActivity()).setCurrentScreen(requireActivity(), mContentTab.title, null);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null tells the host that this fragment's WebView is gone.
        notifyWebViewBuildCompleted(null);
    }

    public void notifyWebViewBuildCompleted(WebView wv) {
        if (mListener != null) {
            mListener.onWebBuildCompleted(wv);
        }
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void applyTheme() {

    }

    public interface OnWebViewBuildCompletedListener {

        void onWebBuildCompleted(WebView wv);
    }
}
