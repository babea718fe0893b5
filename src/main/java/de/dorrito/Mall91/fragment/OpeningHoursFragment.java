/*
 * Displays the centre's regular hours, holidays and special hours, and the hours of shops that
 * differ from the centre's, under a banner image with a back arrow. onCreateView inflates the
 * layout, looks up the views, gets the activity-scoped StartScreenViewModel and asks it to load
 * shop hours. populateData rebuilds every section from the view model each time that shop-hours
 * LiveData changes, and again in onStart. populateData also stores the title and banner URL in
 * fields, which onResume reuses for the analytics screen name and for reloading the banner.
 */
package de.dorrito.Mall91.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.model.CentreInfo;
import de.dorrito.Mall91.model.OpeningHoursInfo;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.StartScreenViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import timber.log.Timber;

/**
 * Shows the opening hours of the shopping centre
 */
public class OpeningHoursFragment extends BaseFragmentWithActionBar {

    /**
     * Root view inflated in onCreateView; every view lookup and the background colour go through
     * it, so it must be assigned before initializeControls and applyTheme run.
     */
    private View contentView;
    /**
     * Set by populateData and sent to analytics in onResume; stays null if no centre info was
     * available.
     */
    private String title;

    private StartScreenViewModel viewModel;

    private ImageView banner;

    private TextView openingHours;
    private TextView shopsOpeningHours;
    private LinearLayout layoutShopsOpeningHours;

    private TextView holidaysHeader;
    private TextView holidays;

    private TextView specialHoursHeader;
    private TextView specialHours;

    private LinearLayout layoutShopsUnusualOpeningHours;
    private TextView shopsUnusualOpeningHours;
    private HtmlTextView shopsUnusualOpeningHoursHTML;

    /**
     * Chosen in populateData, preferring the alternative image; onResume reloads the banner from
     * it.
     */
    private String imageURL;

    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public Util util;

    /**
     * Builds the fragment with the given centre info stored as a serializable argument under the
     * key "centreInfo".
     */
    public static OpeningHoursFragment newInstance(CentreInfo centreInfo) {

        Bundle args = new Bundle();
        args.putSerializable("centreInfo", centreInfo);

        OpeningHoursFragment fragment = new OpeningHoursFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_opening_hours, container, false);

        initializeActionbarControlsAndApplyTheme();
        initializeControls();
        applyTheme();

        // set back arrow listener
        arrowBack.setVisibility(View.VISIBLE);
        // The back arrow is inherited from the base class; tapping it pops this fragment off the
        // activity's stack.
        arrowBack.setOnClickListener(view -> mActivity.popFragment());

        // get and observe viewmodel
        viewModel = new ViewModelProvider(requireActivity(),  viewModelFactory).
                get(StartScreenViewModel.class);
        // The activity is the view model's owner, so its state is shared with the activity's other
        // fragments. Observing with the view lifecycle owner stops updates once the view is
        // destroyed. The new value itself is ignored, because populateData reads it back from the
        // view model.
        viewModel.shopsOpeningHoursInfo.observe(getViewLifecycleOwner(), result-> populateData());

        // load shop opening hours from service or cache
        viewModel.loadShopsOpeningHoursFromServiceOrFromCache();


        return contentView;
    }

    @Override
    public void onStart() {
        // Running here as well as from the observer lets the mall sections show before shop hours
        // arrive; viewModel is already set because onCreateView runs before onStart.
        super.onStart();
        // refresh view always
        populateData();
    }

    /**
     * Initialize layouts
     */
    public void initializeControls() {
        banner = contentView.findViewById(R.id.banner);
        // The banner is drawn with a software layer rather than a hardware one.
        banner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        openingHours = contentView.findViewById(R.id.tvInfo);
        shopsOpeningHours = contentView.findViewById(R.id.tvOpeningHoursShopsTimings);
        layoutShopsOpeningHours = contentView.findViewById(R.id.layoutOpeningHoursShopsTimings);

        holidaysHeader = contentView.findViewById(R.id.tvOpeningHoursHolidaysHeader);
        holidays = contentView.findViewById(R.id.tvHolidaysInfo);

        specialHoursHeader = contentView.findViewById(R.id.tvOpeningHoursUnusualHeader);
        specialHours = contentView.findViewById(R.id.tvUnusualOpeningHoursInfo);

        layoutShopsUnusualOpeningHours = contentView.findViewById(R.id.layoutShopsUnusualOpeningHours);
        shopsUnusualOpeningHours = contentView.findViewById(R.id.tvShopsOpeningHoursUnsualTimings);
        shopsUnusualOpeningHoursHTML = contentView.findViewById(R.id.tvShopsOpeningHoursUnsualTimingsHTML);

        final ImageView imageViewSearch = contentView.findViewById(R.id.search);
        // INVISIBLE rather than GONE, so the hidden search icon still takes its space in the
        // layout.
        imageViewSearch.setVisibility(View.INVISIBLE);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void applyTheme() {
        AppTheme appTheme = getAppTheme();
        contentView.setBackgroundColor(appTheme.colorBackground);
    }

    /**
     * populate all data
     */
    private void populateData() {

        // Centre info is read from the header/footer LiveData, not from the fragment arguments;
        // when it holds no centre info, nothing on the screen is changed.
        CentreInfo centreInfo = viewModel.headerFooterInfoLiveData.getValue().getCentreInfo();

        if (centreInfo != null) {

            title = contentView.getResources().getString(R.string.opening_hours);
            titleTv.setText(title);

            // A non-empty alternative URL wins; with an empty alternative, imageURL is used, and
            // if both are empty no banner is loaded here or in onResume.
            imageURL = TextUtils.isEmpty(centreInfo.altImageURL) ? centreInfo.imageURL : centreInfo.altImageURL;
            if (!TextUtils.isEmpty(imageURL)) {
                util.showImage(mActivity, banner, imageURL, true);
                banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // The regular hours come from the model as HTML. Html.fromHtml turns them into plain
            // text, and the trim drops leading and trailing line breaks.
            OpeningHoursInfo openingHoursInfo = viewModel.openingHoursInfo;

            StringBuilder html;

            // mall regular opening hours
            openingHours.setText(Html.fromHtml(openingHoursInfo.getDisplayableNormalOpeningHours(false, false)).toString().trim());

            // mall holidays info, if exists
            if (openingHoursInfo.holidays != null && openingHoursInfo.holidays.size() > 0) {

                // Each holiday becomes a line break plus the date and day name separated by a tab
                // entity; the final trim removes the break before the first entry.
                html = new StringBuilder();
                for (OpeningHoursInfo.TimingInfo timingInfo : openingHoursInfo.holidays) {

                    // %1s and %2s are plain string conversions with a minimum width of 1, so the
                    // arguments are taken in the order given.
                    String formatString = "<BR>%1s &#9; %2s";

                    // Dates arrive as yyyy-MM-dd and are shown as day, full month name and year,
                    // with the month name in the device's default locale.
                    SimpleDateFormat sourceDate = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat targetDate = new SimpleDateFormat("dd. MMMM yyyy");

                    try {
                        html.append(String.format(formatString, targetDate.format(sourceDate.parse(timingInfo.date)), timingInfo.dayName));
                    } catch (ParseException ex) {
                        // A date that fails to parse is logged and only that entry is skipped.
                        Timber.e(ex);
                    }
                }

                holidays.setText(Html.fromHtml(html.toString()).toString().trim());

                // show holiday information
                holidaysHeader.setVisibility(View.VISIBLE);
                holidays.setVisibility(View.VISIBLE);
            } else {
                // Without holidays, both the header and the text are hidden, so no empty section
                // is left.
                holidaysHeader.setVisibility(View.GONE);
                holidays.setVisibility(View.GONE);
            }

            // mall special hours info, if exists
            if (openingHoursInfo.specialHours != null && openingHoursInfo.specialHours.size() > 0) {

                html = new StringBuilder();
                for (OpeningHoursInfo.TimingInfo timingInfo : openingHoursInfo.specialHours) {

                    // Each special day becomes its own paragraph holding the date, opening hours
                    // and day name on three lines.
                    String formatString = "<p>%1s<BR>%2s<BR>%3s</p>";

                    SimpleDateFormat sourceDate = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat targetDate = new SimpleDateFormat("dd. MMMM yyyy");

                    try {
                        // show special hours info
                        html.append(String.format(
                                formatString,
                                targetDate.format(sourceDate.parse(timingInfo.date)),
                                timingInfo.openingHours,
                                timingInfo.dayName));
                    } catch (ParseException ex) {
                        // As with holidays, an unparsable date drops just that entry.
                        Timber.e(ex);
                    }
                }

                specialHours.setText(Html.fromHtml(html.toString()).toString().trim());

                // show special hours information
                specialHoursHeader.setVisibility(View.VISIBLE);
                specialHours.setVisibility(View.VISIBLE);
            } else {
                // Without special hours, both the header and the text are hidden.
                specialHoursHeader.setVisibility(View.GONE);
                specialHours.setVisibility(View.GONE);
            }

            // shop opening hours info


            if (viewModel.shopsOpeningHoursInfo != null && viewModel.shopsOpeningHoursInfo.getValue() != null) {

                List<OpeningHoursInfo> shopOpeningHours = viewModel.shopsOpeningHoursInfo.getValue();

                // Sorts in place, case-insensitively by shop name, the list held by the LiveData,
                // so later readers of that LiveData see the same order.
                Collections.sort(shopOpeningHours, (shop1, shop2) -> shop1.name.compareToIgnoreCase(shop2.name));

                StringBuilder normalShopOpeningsBuilder = new StringBuilder();
                StringBuilder specialShopOpeningsBuilder = new StringBuilder();

                for (OpeningHoursInfo openingsHourInfo : shopOpeningHours) {

                    // Shops with the same regular hours as the centre are left out of the
                    // shop-hours text. The special days of every shop are appended regardless.
                    if (!openingHoursInfo.hasSameOpeningHours(openingsHourInfo)) {
                        normalShopOpeningsBuilder.append(openingsHourInfo.getDisplayableNormalOpeningHours(true, true));
                    }
                    specialShopOpeningsBuilder.append(openingsHourInfo.getSpecialDaysOpeningsHours(true));
                }

                shopsOpeningHours.setText(Html.fromHtml(normalShopOpeningsBuilder.toString()).toString().trim());
                // The layout shows only if at least one shop's hours differ; output that is only
                // whitespace counts as empty.
                if (normalShopOpeningsBuilder.toString().trim().length() > 0) {
                    layoutShopsOpeningHours.setVisibility(View.VISIBLE);
                } else {
                    layoutShopsOpeningHours.setVisibility(View.GONE);
                }

                // shop special opening hours info
                if (!StringUtils.isEmpty(specialShopOpeningsBuilder.toString())) {

                    // The HTML view gets the raw markup, so its formatting is kept. isEmpty does
                    // not trim, so whitespace-only output still shows the section.
                    String htmlTextViewText = specialShopOpeningsBuilder.toString();
                    shopsUnusualOpeningHoursHTML.setHtml(htmlTextViewText);

                    // plain text version, kept hidden
                    shopsUnusualOpeningHours.setText(Html.fromHtml(specialShopOpeningsBuilder.toString()).toString().trim());

                    layoutShopsUnusualOpeningHours.setVisibility(View.VISIBLE);
                    // Only the HTML view is visible inside the shown layout.
                    shopsUnusualOpeningHours.setVisibility(View.GONE);

                } else {
                    // No shop had special days, so the whole section is hidden.
                    layoutShopsUnusualOpeningHours.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mActivity!=null) {
            // Reports the screen to Firebase Analytics under the title set by populateData, which
            // already ran in onStart.
            FirebaseAnalytics.getInstance(mActivity)
                    .setCurrentScreen(mActivity, title, null /* class override */);
        }

        // refresh banner always
        if (!TextUtils.isEmpty(imageURL)) {
            // Reloads the banner on every resume, using the three-argument overload rather than
            // the one populateData calls.
            util.showImage(mActivity, banner, imageURL);
            banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
