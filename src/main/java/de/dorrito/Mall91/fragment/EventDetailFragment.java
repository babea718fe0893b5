/*
 * Shows one news or event item passed as a serialized NewsEvents argument: title, sender, date,
 * subtitle, an optional banner image and an HTML description in a WebView, plus a share action.
 * When the item carries an iCal URI, a button downloads that file on a background AsyncTask into
 * the cache directory, reads it back as text, parses it through calendarUtil and opens the system
 * calendar's insert screen prefilled with the event. util, picassoInitializer and calendarUtil are
 * injected fields and must be set before onCreateView, which uses them for fonts and image
 * loading, with the calendar button using the parser. onResume reports a screen name chosen from
 * the item's status.
 */
package de.dorrito.Mall91.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.model.CalendarEventInfo;
import de.dorrito.Mall91.model.NewsEvents;
import de.dorrito.Mall91.util.CalendarUtil;
import de.dorrito.Mall91.util.Util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class EventDetailFragment extends BaseFragmentWithActionBar {

    /**
     * Filled by the member injector that EventDetailFragment__Factory runs; populateData uses it
     * to load the banner.
     */
    @Inject
    public PicassoInitializer picassoInitializer;

    @Inject
    public CalendarUtil calendarUtil;

    @Inject
    public Util util;

    private View contentView;
    private ProgressBar progressBar;
    private TextView itemName;
    private TextView itemSender;
    private TextView itemDate;
    private TextView share;
    private ImageView banner;
    private LinearLayout layoutEventDetailBtn;
    private LinearLayout layoutShare;
    private ImageView imageShare;
    private Button eventDetailBtn;
    private TextView subTitle;
    private NewsEvents currentNewsEvent;
    private CardView cardEventDetailBtn;
    /**
     * Optional heading override from the two-argument newInstance; when empty, the item's own
     * title is shown.
     */
    private String title = null;

    public static EventDetailFragment newInstance(NewsEvents events) {
        Bundle args = new Bundle();
        // Both factories store the item under the same key; onCreateView reads it back and calls
        // methods on it without a null check, so it must always be supplied.
        args.putSerializable("events", events);

        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EventDetailFragment newInstance(String title, NewsEvents events) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("events", events);

        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.event_detail_layout_2, container, false);
        final NewsEvents newsEvents = (NewsEvents) getArguments().getSerializable("events");
        title = getArguments().getString("title");
        currentNewsEvent = newsEvents;
        // Order matters: the action bar controls, including the inherited arrowBack and titleTv,
        // and the views found by initializeControls must exist before applyTheme and populateData
        // touch them.
        initializeActionbarControlsAndApplyTheme();
        initializeControls();
        applyTheme();
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener(v -> mActivity.popFragment());
        populateData(newsEvents);
        if (StringUtils.isEmpty(newsEvents.getiCalUri())) {
            eventDetailBtn.setVisibility(View.GONE);
            layoutEventDetailBtn.setVisibility(View.GONE);
        } else {
            eventDetailBtn.setVisibility(View.VISIBLE);
            layoutEventDetailBtn.setVisibility(View.VISIBLE);
        }
        // A new task is created on each click, since an AsyncTask instance can run only once; the
        // catch covers only failures raised while starting it, while download and parse errors are
        // reported from onPostExecute.
        eventDetailBtn.setOnClickListener(v -> {

            try {
                new DownloadFileFromURL().execute(newsEvents.getiCalUri());
            } catch (Exception e) {
                Toast.makeText(contentView.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        return contentView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initializeControls() {
        progressBar = contentView.findViewById(R.id.progress_bar);
        itemName = contentView.findViewById(R.id.item_name);
        itemSender = contentView.findViewById(R.id.item_sender);
        itemDate = contentView.findViewById(R.id.item_date);
        share = contentView.findViewById(R.id.share);
        imageShare = contentView.findViewById(R.id.img_share);
        layoutShare = contentView.findViewById(R.id.layout_share);
        subTitle = contentView.findViewById(R.id.subtitle);
        layoutEventDetailBtn = contentView.findViewById(R.id.layout_event_detail_btn);
        eventDetailBtn = contentView.findViewById(R.id.event_detail_btn);
        banner = contentView.findViewById(R.id.banner);
        cardEventDetailBtn = contentView.findViewById(R.id.card_event_detail_btn);
        ImageView search = contentView.findViewById(R.id.search);
        // INVISIBLE hides the search icon but keeps its space in the layout.
        search.setVisibility(View.INVISIBLE);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void applyTheme() {
        AppTheme appTheme = getAppTheme();
        cardEventDetailBtn.setCardBackgroundColor(appTheme.colorHeader);
        itemName.setTypeface(util.getFont(appTheme.headlineWebFont, mActivity));
        itemSender.setTypeface(util.getFont(appTheme.bodyWebFont, mActivity));
        itemDate.setTypeface(util.getFont(appTheme.bodyWebFont, mActivity));
        share.setTypeface(util.getFont(appTheme.bodyWebFont, mActivity));
        // setImageTintList needs API 21, hence the runtime check; on older devices the share icon
        // keeps its original color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageShare.setImageTintList(ColorStateList.valueOf(getAppTheme().colorHeader));
        }
    }

    private void populateData(NewsEvents newsEvents) {
        if (newsEvents == null)
            return;

        // The override from the arguments wins over the item's title for the action-bar heading;
        // itemName below still shows the item's own title.
        if (!StringUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText(newsEvents.getTitle());
        }

        // Only items whose status is events, in any letter case, show a banner, loaded from image
        // and falling back to teaserImage when image is empty; all others hide it.
        if (newsEvents.getStatus().equalsIgnoreCase("events")) {
            if (!StringUtils.isEmpty(newsEvents.getImage())) {
                picassoInitializer.getPicassoInstance(getContext()).load(newsEvents.getImage()).into(banner);
            } else {
                picassoInitializer.getPicassoInstance(getContext()).load(newsEvents.getTeaserImage()).into(banner);
            }
        } else {
            banner.setVisibility(View.GONE);
        }
        // Null fields show as empty text rather than the word null.
        itemName.setText((newsEvents.getTitle() != null) ? newsEvents.getTitle() : "");
        itemSender.setText((newsEvents.getSender() != null) ? newsEvents.getSender() : "");
        itemDate.setText((newsEvents.getDate() != null) ? newsEvents.getDate() : "");
        subTitle.setText(newsEvents.getSubTitle());
        WebView webView = contentView.findViewById(R.id.body);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The wide viewport is honoured, but the page is not zoomed out to fit the screen on first
        // load.
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new MyCustomWebViewClient());
        if (StringUtils.isEmpty(newsEvents.getiCalUri())) {
            layoutEventDetailBtn.setVisibility(View.GONE);
            eventDetailBtn.setVisibility(View.GONE);
        }
        // Shares the item's link as plain text, with its title as subject, through a system
        // chooser.
        layoutShare.setOnClickListener(view -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsEvents.getTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT, newsEvents.getLink());
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        });

        AppTheme appTheme = getAppTheme();
        // The document is whatever util.getFontHeader returns for the theme's headline and body
        // fonts, followed by the subtitle, a newline, the description and a closing html tag; with
        // the asset base URL, relative URLs in it resolve under the app's assets.
        String head = util.getFontHeader(appTheme.headlineWebFont,
                appTheme.bodyWebFont) + newsEvents.getSubTitle() + "\n" + newsEvents.getDescription() + "</html>";
        webView.loadDataWithBaseURL("file:///android_asset/", head, "text/html", "utf-8", null);
    }

    /**
     * Blocking network call, run only from doInBackground off the main thread. Copies the response
     * in 1024-byte chunks to temp.ics in the cache directory, truncating any earlier copy, and
     * returns its absolute path. Malformed URL, I/O and security errors are logged and turned into
     * an empty string, which onPostExecute treats as failure.
     */
    public String downloadFiles(String fileUrl) {
        try {
            URL url = new URL(fileUrl);
            InputStream fis = url.openStream();
            DataInputStream dis = new DataInputStream(fis);

            byte[] buffer = new byte[1024];
            int length;
            File f = new File(contentView.getContext().getCacheDir() + "/" + "temp.ics");
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(f);
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.close();
            dis.close();
            return f.getAbsolutePath();
        } catch (MalformedURLException me) {
            Timber.e(me, "malformed url error");
        } catch (IOException ioe) {
            Timber.e(ioe, "io error");
        } catch (SecurityException se) {
            Timber.e(se, "security error");
        }
        return "";
    }

    /**
     * Reads the whole file as text through convertStreamToString; a missing file throws to the
     * caller, which wraps it in the generic parse error.
     */
    public String getStringFromFile(String path) throws Exception {
        File fl = new File(path);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        fin.close();
        return ret;
    }

    /**
     * Reads line by line with the platform default charset and appends a newline after each line,
     * so CRLF endings become LF and non-empty input always ends with a newline; empty input gives
     * an empty string.
     */
    public String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Reads the downloaded file, has calendarUtil extract the event fields, and starts an
     * ACTION_INSERT intent on the calendar events URI so the user confirms the event in a calendar
     * app. dtstart and dtend must begin with eight date digits, a T and six time digits; trailing
     * text such as a zone marker is ignored by SimpleDateFormat.parse, so the time is read in the
     * device's default zone, and a date-only value fails.
     */
    private void parseICalFileAndCreateEvent(String filePath) throws Exception {
        try {
            String iCalContent = getStringFromFile(filePath);
            CalendarEventInfo calendarEventInfo = calendarUtil.getCalendarEventInfo(iCalContent);
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            Date startDateTime = parser.parse(calendarEventInfo.dtstart);
            Date endDateTime = parser.parse(calendarEventInfo.dtend);
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateTime.getTime())
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDateTime.getTime())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDateTime.getTime())
                    .putExtra(CalendarContract.Events.TITLE, calendarEventInfo.title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, calendarEventInfo.description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEventInfo.location)
                    .putExtra(CalendarContract.Events.ORGANIZER, calendarEventInfo.organizer);
            // The iCal UID is passed on only when it is present.
            if (!StringUtils.isEmpty(calendarEventInfo.uid)) {
                intent.putExtra(CalendarContract.Events.UID_2445, calendarEventInfo.uid);
            }
            startActivity(intent);
        } catch (Exception e) {
            // Every failure is logged and replaced by one generic message, which onPostExecute
            // shows as a toast.
            Timber.e(e);
            throw new Exception("Error parsing iCal File");
        }
    }

    /**
     * Runs the download: onPreExecute and onPostExecute on the UI thread, doInBackground on a
     * worker. The path is kept in filePath, which onPostExecute reads; it stays empty when the
     * download fails.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String filePath = "";

        /**
         * Before starting background thread
         * Show Progress Bar
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                filePath = downloadFiles(f_url[0]);
                return filePath;
            } catch (Exception e) {
                // Errors that escape downloadFiles are toasted on the UI thread; filePath stays
                // empty, so onPostExecute then also shows the general error.
                getActivity().runOnUiThread(
                        () -> Toast.makeText(contentView.getContext(), e.getMessage(),
                                Toast.LENGTH_LONG).show());
            }
            return null;
        }

        /**
         * After completing background task
         * Hide the progress bar and create the calendar event from the downloaded file
         **/
        @SuppressLint("ObsoleteSdkInt")
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressBar.setVisibility(View.INVISIBLE);

            if (!StringUtils.isEmpty(filePath)) {
                try {
                    parseICalFileAndCreateEvent(filePath);
                } catch (Exception e) {
                    Toast.makeText(contentView.getContext(),
                            e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(contentView.getContext(),
                        getString(R.string.error_general_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Keeps every clicked link inside the same WebView; returning true after loadUrl tells the
     * WebView not to load it a second time itself.
     */
    private class MyCustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentNewsEvent == null)
            return;

        String screenName = null;
        // Status is matched ignoring case; any other status reports no screen name.
        if (currentNewsEvent.getStatus().equalsIgnoreCase("Events")) {
            screenName = "Event Detail";
        } else if (currentNewsEvent.getStatus().equalsIgnoreCase("News")) {
            screenName = "News Detail";
        } else if (currentNewsEvent.getStatus().equalsIgnoreCase("Offers")) {
            screenName = "Angebot Detail";
        } else if (currentNewsEvent.getStatus().equalsIgnoreCase("ContentTeasers")) {
            screenName = "Teaser Detail";
        } else if (currentNewsEvent.getStatus().equalsIgnoreCase("Coupons")) {
            screenName = "Coupon Detail";
        }
        if (screenName != null)
            FirebaseAnalytics.getInstance(getActivity())
                    .setCurrentScreen(getActivity(), screenName, null);
    }
}
