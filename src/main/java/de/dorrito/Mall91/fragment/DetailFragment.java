/*
 * Shows one text page: a title in a TextView and an HTML body in a WebView, where the body is
 * wrapped in a fixed stylesheet with bundled fonts and heading sizes that depend on screen width.
 * A page arrives either as an AppContents.PageEntry or as a DataPage through the newInstance
 * factories, is read back from the arguments in onCreate, and is rendered in onCreateView.
 * setWebView then configures the WebView and installs clients that send tel and mailto links to
 * other apps, grant device permissions to one host only, and turn the back arrow into history
 * navigation once a page has finished loading. onResume reports the page title to Firebase
 * Analytics as the screen name.
 */
package de.dorrito.Mall91.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.db.entity.ContentPage;
import de.dorrito.Mall91.db.entity.DataPage;
import de.dorrito.Mall91.model.AppContents;

import timber.log.Timber;

public class DetailFragment extends BaseFragmentWithActionBar {


    /**
     * Argument keys; each newInstance stores exactly one of them, and onCreate restores whichever
     * is present.
     */
    protected static final String ARG_PAGE = "page";
    protected static final String ARG_DATA_PAGE = "dataPage";

    /**
     * Set from ARG_PAGE. When both page and dataPage are set, onCreateView renders page but
     * onResume reports dataPage's title.
     */
    private AppContents.PageEntry page;
    private DataPage dataPage;

    /**
     * Protected and non-final so a subclass can inflate a different layout; any replacement must
     * still hold views with the ids title, body (a WebView) and arrow_back, which onCreateView
     * looks up without null checks.
     */
    protected int layoutId = R.layout.fragment_detail;

    private WebView webView;
    private View arrowBack;
    private View contentView;

    public static DetailFragment newInstance(AppContents.PageEntry page) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, page);

        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DetailFragment newInstance(DataPage dataPage) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_PAGE, dataPage);

        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapts a ContentPage by copying its title and content into an anonymous DataPage built with
     * an instance initializer, so it takes the same ARG_DATA_PAGE path; content becomes the HTML
     * body.
     */
    public static DetailFragment newInstance(final ContentPage contentPage) {
        return newInstance(new DataPage() {{
            title = contentPage.title;
            body = contentPage.content;
        }});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without a factory, in which case
        // both fields stay null.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PAGE))
                page = (AppContents.PageEntry) getArguments().getSerializable(ARG_PAGE);
            if (getArguments().containsKey(ARG_DATA_PAGE))
                dataPage = (DataPage) getArguments().getSerializable(ARG_DATA_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        contentView = view;

        initializeActionbarControlsAndApplyTheme();

        String pageTitle = null;
        String pageBody = null;
        // With no PageEntry, dataPage must be non-null here, since its fields are read directly.
        if (page != null) {
            pageTitle = page.getTitle();
            pageBody = page.getBody();
        } else {
            pageTitle = dataPage.title;
            pageBody = dataPage.body;
        }

        TextView title = view.findViewById(R.id.title);
        title.setText(pageTitle);

        webView = view.findViewById(R.id.body);

        // Assembles a full HTML document: a style block declaring three bundled font faces,
        // heading sizes under cumulative min-width media queries, and font families per element,
        // followed by the raw body and a closing html tag. Because later matching rules win, a
        // viewport 1000 CSS pixels wide matches the 320, 480, 768 and 992 queries and gets h1 at
        // 24px, while 1200 or more gives 32px; below 480 no heading size is set and WebView
        // defaults apply. The body goes in as-is after the head, with no body tag.
        String head = "<html><head>\n" +
                "<title>Font</title>\n" +
                "<style>\n" +
                "@font-face {\n" +
                "  font-family: 'Montserrat';\n" +
                "  font-style: normal;\n" +
                "  font-weight: 400;\n" +
                "  src: url('fonts/Montserrat-Regular.ttf')}" +
                "@font-face {\n" +
                "  font-family: 'Open Sans SemiBold';\n" +
                "  font-style: normal;\n" +
                "  font-weight: 600;\n" +
                "  src: url('fonts/OpenSans-SemiBold.ttf')}" +
                "@font-face {\n" +
                "  font-family: 'Open Sans Light';\n" +
                "  font-style: normal;\n" +
                "  font-weight: 300;\n" +
                "  src: url('fonts/OpenSans-Light.ttf')}" +
                " /* Custom, iPhone Retina */ \n" +
                "@media only screen and (min-width : 320px) {" +
                "}\n" + "/* Extra Small Devices, Phones */ \n" +
                "@media only screen and (min-width : 480px) {\n" +
                " \th1.display{\n" +
                "    \tfont-size: 28px;\n" +
                "    }\n" +
                "    \n" +
                "    h1{\n" +
                "    \tfont-size: 24px;\n" +
                "    }\n" +
                "    \n" +
                "    h2{\n" +
                "    \tfont-size: 20px;\n" +
                "    }\n" +
                "    \n" +
                "    h3{\n" +
                "    \tfont-size: 18px;\n" +
                "    }\n" +
                "    \n" +
                "    h4{\n" +
                "    \tfont-size: 18px;\n" +
                "    }\n}\n" +
                " \n" +
                "/* Small Devices, Tablets */\n" +
                "@media only screen and (min-width : 768px) {\n" +
                " \th1.display{\n" +
                "    \tfont-size: 28px;\n" +
                "    }\n" +
                "    \n" +
                "    h1{\n" +
                "    \tfont-size: 24px;\n" +
                "    }\n" +
                "    \n" +
                "    h2{\n" +
                "    \tfont-size: 20px;\n" +
                "    }\n" +
                "    \n" +
                "    h3{\n" +
                "    \tfont-size: 18px;\n" +
                "    }\n" +
                "    \n" +
                "    h4{\n" +
                "    \tfont-size: 18px;\n" +
                "    }\n}\n" +
                " \n" +
                "/* Medium Devices, Desktops */\n" +
                "@media only screen and (min-width : 992px) {\n" +
                " \th1.display{\n" +
                "    \tfont-size: 28px; \n" +
                "    }\n" +
                "    \n" +
                "    h1{\n" +
                "    \tfont-size: 24px;\n" +
                "    }\n" +
                "    \n" +
                "    h2{\n" +
                "    \tfont-size: 20px;\n" +
                "    }\n" +
                "    \n" +
                "    h3{\n" +
                "    \t\n" +
                "    \tfont-size: 18px;\n" +
                "    }\n" +
                "    \n" +
                "    h4{\n" +
                "    \tfont-size: 18px;\n" +
                "    }\n}\n" +
                " \n" +
                "/* Large Devices, Wide Screens */\n" +
                "@media only screen and (min-width : 1200px) {\n" +
                " \th1.display{\n" +
                "    \tfont-size: 36px;\n" +
                "    }\n" +
                "    \n" +
                "    h1{\n" +
                "    \tfont-size: 32px;\n" +
                "    }\n" +
                "    \n" +
                "    h2{\n" +
                "    \tfont-size: 24px;\n" +
                "    }\n" +
                "    \n" +
                "    h3{\n" +
                "    \tfont-size: 21px;\n" +
                "    }\n" +
                "    \n" +
                "    h4{\n" +
                "    \tfont-size: 18px;\n" +
                "    }\n}\n" +
                "\t\n" +
                " h1,h2,h3,h4{\n" +
                "    font-family:\"Montserrat\";\n" +
                " }\n" +
                "    \n" +
                " h5, h6 {\n" +
                "    font-family: 'Open Sans SemiBold';\n" +
                " \tfont-style: normal;\n" +
                " \tfont-weight: 600;\n" +
                " }\n" +
                "    \n" +
                "  h3,h4 {\n" +
                "  \tfont-family: 'Open Sans Light';\n" +
                "  \tfont-style: normal;\n" +
                "  \tfont-weight: 300;\n" +
                "    line-height: 1.4;\n" +
                " }\n" +
                " \n" +
                " h1, h1.display, h2 {\n" +
                " \tline-height: 1.2;\n" +
                " }\n\n" +
                "p {" + "font-family: 'Open Sans Light';" + "}" +
                "li {" + "font-family: 'Open Sans Light';" + "}" +
                "strong {" + "font-family: 'Montserrat';" + "}" +
                "</style>\n\n" +
                "</head>" + pageBody + "</html>";
        // The asset base URL makes the relative 'fonts/...' sources in the stylesheet resolve to
        // files under the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", head, "text/html", "utf-8", null);
        setWebView(webView);

        arrowBack = view.findViewById(R.id.arrow_back);
        arrowBack.setVisibility(View.VISIBLE);
        // Until the first page finishes loading, the arrow simply pops this fragment;
        // onPageFinished replaces this listener with one that walks the WebView history first.
        arrowBack.setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.popFragment();
            }
        });
        applyTheme();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses the VISIBLE set in onCreateView when the view hierarchy is torn down.
        arrowBack.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView() {
        // Hands the inflated root stored in onCreateView to the base class; it is null before the
        // view exists.
        return contentView;
    }

    /**
     * Empty, so the applyTheme call at the end of onCreateView changes nothing.
     */
    @Override
    public void applyTheme() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // the fragment may have been created from a PageEntry only
        String screenTitle = dataPage != null ? dataPage.title : page.getTitle();
        // Passing null as the screen class leaves the analytics default in place; the title
        // becomes the screen name.
        FirebaseAnalytics.getInstance(getActivity())
                .setCurrentScreen(getActivity(), screenTitle, null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Enables JavaScript, DOM and database storage, and pinch zoom without on-screen controls,
     * while blocking file and content URL access from page content.
     */
    private void setWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        // Drops cached resources and back history so that canGoBack in the back-arrow listener
        // reflects only navigation inside this view.
        webView.clearCache(true);
        webView.clearHistory();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // The suffix is appended to the WebView's default agent, so the standard part stays
        // intact; the result is logged at debug level.
        String ua = webView.getSettings().getUserAgentString() + " ECEApp";
        webView.getSettings().setUserAgentString(ua);
        Timber.d(ua);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // PermissionRequest exists only from Lollipop on; on older devices the body does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri origin = request.getOrigin();
                    // Device resources go only to the centre's own server, not to any linked site.
                    String server = Uri.parse(getString(R.string.base_url)).getHost();
                    // Grants all requested resources only when the origin uses https and its host
                    // equals base_url's host, both compared case-insensitively; a null origin, an
                    // http origin on the same host, or any other host is denied.
                    if (origin != null && "https".equalsIgnoreCase(origin.getScheme()) && server.equalsIgnoreCase(origin.getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            boolean isFirst;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFirst) {
                    isFirst = true;
                }
                // Rebound after each finished load: the arrow first steps back in WebView history,
                // and only when there is none pops the fragment, and only if the activity's
                // fragment stack holds more than one entry, so the last fragment is never popped
                // from here.
                arrowBack.setOnClickListener(v -> {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else if (mActivity.getFragmentStack().size() > 1) {
                        mActivity.popFragment();
                    }
                });
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest is read only on Lollipop and later; otherwise the default
                // handling decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    // tel: links open the dialer with the number prefilled; returning true stops
                    // the WebView from loading them itself.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        // MailTo.parse splits the mailto URL; only its to field is passed on, as
                        // the single recipient of a send intent typed message/rfc822 so that mail
                        // apps handle it.
                        MailTo mt = MailTo.parse(url);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                        i.setType("message/rfc822");
                        startActivity(i);
                        return true;
                    } else {
                        // Any other URL is loaded into this same WebView, keeping navigation
                        // inside the fragment.
                        view.loadUrl(request.getUrl().toString());
                        return false;
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @TargetApi(Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description as a long toast.
                Toast.makeText(getContext(), description, Toast.LENGTH_LONG).show();
            }
        });
    }

}
