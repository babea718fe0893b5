/*
 * Builds the app's home screen: an opening-hours header, a stage image, a grid of navigation
 * cards, up to three top teasers and a list of current news and events. onCreateView inflates the
 * layout and binds the views. It then subscribes to LiveData on a StartScreenViewModel that is
 * shared at activity scope, and each observer hands its value to one render method. Taps on list
 * items and cards push new fragments through the hosting MainActivity. A pending event
 * notification is matched by uid against the view model's full news and offers list once both
 * values are present, and the fragment fires at most one refresh request for that notification's
 * type.
 */
package de.dorrito.Mall91.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.MainActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapter.NewsAdapter;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.classes.PicassoInitializer;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.model.CentreInfo;
import de.dorrito.Mall91.model.EventNotificationData;
import de.dorrito.Mall91.model.HeaderFooterInfo;
import de.dorrito.Mall91.model.NewsEvents;
import de.dorrito.Mall91.viewmodel.StartScreenViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class HomeScreenFragment extends BaseFragmentWithActionBar implements NewsAdapter.OnEventClickListener {
    /**
     * True until loading first reports false; decides whether progress is shown on the centre
     * spinner or only ends the pull-to-refresh indicator.
     */
    private Boolean isFirstLoad = true;
    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public PicassoInitializer picassoInitializer;

    private StartScreenViewModel viewModel;
    private RecyclerView recyclerViewAllEvents;
    private RecyclerView recyclerViewTopTheme;
    private LinearLayout linearLayoutTeaser;
    private TextView tvTeaser;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NestedScrollView scrollView;
    private ProgressBar progressBar;
    private TextView tvOpeningHours;
    private TextView tvAllOpeningHours;
    private ImageView stageImage;
    private TextView tvCenterName;
    private ImageView searchIcon;
    private ImageView backIcon;
    private View contentView;
    private LinearLayout layoutTopThemes;
    private LinearLayout layoutCurrent;
    private GridLayout gridView;
    private CardView cardViewOffers;
    private CardView cardViewShopsAndRestaurants;
    private CardView cardViewServices;
    private CardView cardViewNewsAndEvents;
    private CardView cardViewCenterplan;
    /**
     * Items of the current-events list; onItemClicked indexes into it, so it must match the list
     * bound to recyclerViewAllEvents.
     */
    private ArrayList<NewsEvents> mData = new ArrayList<>();
    /**
     * Holds whichever NewsAdapter was created last, teaser or current list, and that is the only
     * adapter applyTheme refreshes.
     */
    private NewsAdapter adapter;
    /**
     * Set after the first notification-driven request, so downloadNewData fires at most once per
     * fragment instance.
     */
    private boolean isRequested = false;

    /**
     * The title is stored under "section" and read back in onCreateView to fill the action-bar
     * title.
     */
    public static HomeScreenFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("section", title);
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate first, because initializeControls and applyTheme look up views through
        // contentView.
        contentView = inflater.inflate(R.layout.fragment_home, container, false);
        initializeActionbarControlsAndApplyTheme();
        // Runs before viewModel is assigned below, so its opening-hours text falls back to an
        // empty CentreInfo; the refresh listener reads viewModel only when fired, by which time it
        // is set.
        initializeControls();
        applyTheme();
        // Assumes an arguments bundle was set, as newInstance does.
        String title = getArguments().getString("section");
        titleTv.setText(title);

        // Scoped to the activity, so fragments in the same activity share this
        // StartScreenViewModel and its lists.
        viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(StartScreenViewModel.class);
        // Observers are tied to the view lifecycle, so they stop at onDestroyView and are added
        // again when the view is recreated.
        viewModel.getStartScreenEventsList().observe(getViewLifecycleOwner(), list -> {
            setRecyclerViewData(list);
        });
        viewModel.getTeasersList().observe(getViewLifecycleOwner(), list -> {
            setTeasersRecyclerViewData(list);
        });

        viewModel.isAnythingLoading.observe(getViewLifecycleOwner(), isLoading ->
        {
            onInProgressValueChanged(isLoading);
        });
        viewModel.headerFooterInfoLiveData.observe(getViewLifecycleOwner(), headerFooterInfo -> {
            showOpeningHours(headerFooterInfo);
        });

        viewModel.centerStageImage.observe(getViewLifecycleOwner(), centerStageImage -> {
            loadStageImage(centerStageImage);
        });
        viewModel.centerName.observe(getViewLifecycleOwner(), centerName -> {
            setCenterName(centerName);
        });



        // The pending notification and the event list can arrive in either order, so each one
        // triggers the match; the direct call below covers values that are already present.
        viewModel.eventNotificationDataMutableLiveData.observe(getViewLifecycleOwner(), eventData ->
        {
            showEventFromNotification();
        });

        viewModel.allNewsEventAndOffersList.observe(getViewLifecycleOwner(), newsEvents -> {
            showEventFromNotification();
        });

        showEventFromNotification();

        scrollView.smoothScrollTo(0, 0);
        return contentView;
    }

    @Override
    public void onItemClicked(int index) {
        // The index comes from the current-events adapter, which was given this fragment as
        // listener; teaser clicks go through their own lambda instead.
        showEventOrCoupon(mData.get(index));
    }

    private void showEventOrCoupon(NewsEvents eventsItem) {
        // Status is compared case-insensitively: coupons and content teasers open their link in a
        // ContentFragment and do nothing without a link, while any other status opens
        // EventDetailFragment.
        if (eventsItem.getStatus().equalsIgnoreCase("Coupons")) {
            if (!StringUtils.isEmpty(eventsItem.getLink())) {
                PageTab tab = new PageTab(getString(R.string.offers), eventsItem.getLink());
                mActivity.pushFragment(ContentFragment.newInstance(tab));
            }
        } else if (eventsItem.getStatus().equalsIgnoreCase("ContentTeasers")) {
            if (!StringUtils.isEmpty(eventsItem.getLink())) {
                PageTab tab = new PageTab(eventsItem.getTitle(), eventsItem.getLink());
                mActivity.pushFragment(ContentFragment.newInstance(tab));
            }
        } else {
            // Stays null for statuses other than News, Events and Offers, so the detail screen
            // receives a null navigation title.
            String navTitle = null;
            if (eventsItem.getStatus().equalsIgnoreCase("News") || eventsItem.getStatus().equalsIgnoreCase("Events"))
                navTitle = getString(R.string.news_and_events_s);
            else if (eventsItem.getStatus().equalsIgnoreCase("Offers"))
                navTitle = getString(R.string.offers);

            mActivity.pushFragment(EventDetailFragment.newInstance(navTitle, eventsItem));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the search icon fully, which initializeControls only made invisible.
        searchIcon.setVisibility(View.GONE);
    }

    private void setTeasersRecyclerViewData(ArrayList<NewsEvents> teasersList) {
        // Sorts the caller's list in place by ascending priority, so the teasers kept are those
        // with the lowest priority values.
        Collections.sort(teasersList, (p1, p2) -> p1.getPriority().compareTo(p2.getPriority()));
        ArrayList<NewsEvents> filterList = new ArrayList<>();
        // Example: priorities 4, 1, 3, 2 sort to 1, 2, 3, 4; if only 1, 3 and 4 are top teasers,
        // all three are kept and the loop stops once three are collected.
        for (int i = 0; i < teasersList.size(); i++) {
            NewsEvents data = teasersList.get(i);
            if (data.isTopTeaser())
                filterList.add(data);
            if (filterList.size() >= 3)
                break;
        }
        if (filterList.size() > 0) {
            initializeRecyclerView(recyclerViewTopTheme);
            // The click lambda indexes filterList, not mData, because this adapter shows the
            // filtered teasers.
            adapter = new NewsAdapter(filterList, index -> showEventOrCoupon(filterList.get(index)), appTheme, scope);
            recyclerViewTopTheme.setAdapter(adapter);
            // Caches as many item views as there are teasers, replacing the 20 set in
            // initializeRecyclerView.
            recyclerViewTopTheme.setItemViewCacheSize(filterList.size());
            layoutTopThemes.setVisibility(View.VISIBLE);
        } else
            layoutTopThemes.setVisibility(View.GONE);
    }

    private void setRecyclerViewData(ArrayList<NewsEvents> data) {
        // Null or empty data only hides the section; mData keeps its previous items.
        if (data != null && data.size() > 0) {
            initializeRecyclerView(recyclerViewAllEvents);
            adapter = new NewsAdapter(data, this, appTheme, scope);
            recyclerViewAllEvents.setAdapter(adapter);
            recyclerViewAllEvents.setItemViewCacheSize(data.size());
            // mData is updated together with the adapter so click indices stay aligned with the
            // rows.
            this.mData = data;
            layoutCurrent.setVisibility(View.VISIBLE);
        } else
            layoutCurrent.setVisibility(View.GONE);
    }

    private void initializeRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the surrounding NestedScrollView scrolls the whole page
        // instead of the list scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void onInProgressValueChanged(boolean anythingLoading) {
        // Example: true then false shows and then hides the spinner and ends the first load; any
        // later value, true or false, only calls setRefreshing(false).
        if (isFirstLoad) {
            if (anythingLoading)
                progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.INVISIBLE);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!anythingLoading)
            isFirstLoad = false;
    }


    public void initializeControls() {

        progressBar = contentView.findViewById(R.id.loading);

        searchIcon = contentView.findViewById(R.id.search);
        searchIcon.setVisibility(View.INVISIBLE);
        backIcon = contentView.findViewById(R.id.arrow_back);
        backIcon.setVisibility(View.GONE);

        swipeRefreshLayout = contentView.findViewById(R.id.swiperefresh);
        // Pull-to-refresh reloads every list; onInProgressValueChanged later stops the indicator.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            viewModel.refreshAllLists();
        });

        recyclerViewAllEvents = contentView.findViewById(R.id.list_current);
        recyclerViewTopTheme = contentView.findViewById(R.id.list_top_themes);
        tvAllOpeningHours = contentView.findViewById(R.id.tvAllOpeningHours);
        linearLayoutTeaser = contentView.findViewById(R.id.layoutTeaser);
        tvTeaser = contentView.findViewById(R.id.tvTeaserInfo);
        gridView = contentView.findViewById(R.id.choice_grid);
        cardViewOffers = contentView.findViewById(R.id.card1);
        cardViewShopsAndRestaurants = contentView.findViewById(R.id.card2);
        cardViewServices = contentView.findViewById(R.id.card3);
        cardViewNewsAndEvents = contentView.findViewById(R.id.card4);
        cardViewCenterplan = contentView.findViewById(R.id.card5);

        scrollView = contentView.findViewById(R.id.scrollView);

        // Each card either pushes a screen or switches a tab on the host, which must be a
        // MainActivity for these casts.
        cardViewOffers.setOnClickListener((view) -> {
            ((MainActivity) getActivity()).pushFragment(OffersFragment.newInstance(getString(R.string.offers)));
        });

        cardViewShopsAndRestaurants.setOnClickListener((view) -> {
            ((MainActivity) getActivity()).pushFragment(ShopsAndGastronomieFragment.newInstance(getString(R.string.shops_and_restaurants)));
        });

        cardViewServices.setOnClickListener((view) -> {
            ((MainActivity) getActivity()).showTab("SERVICES", "1");
        });

        cardViewNewsAndEvents.setOnClickListener((view) -> {
            ((MainActivity) getActivity()).pushFragment(NewsAndEventsFragment.newInstance(getString(R.string.news_and_events_s)));
        });

        cardViewCenterplan.setOnClickListener((view) -> {
            ((MainActivity) getActivity()).showTab("LAGEPLAN");
        });


        tvOpeningHours = contentView.findViewById(R.id.tvOpeningHours);

        // viewModel is still null on the call from onCreateView, so this default CentreInfo's
        // openOn is shown until showOpeningHours runs.
        CentreInfo centreInfo = new CentreInfo();
        if (viewModel != null && viewModel.headerFooterInfoLiveData.getValue() != null)
            centreInfo = viewModel.headerFooterInfoLiveData.getValue().getCentreInfo();
        tvOpeningHours.setText(centreInfo.openOn);
        tvAllOpeningHours.setOnClickListener(view -> {
            ((MainActivity) requireActivity()).pushTemporaryWebViewOpeningHoursPage();

        });
        stageImage = contentView.findViewById(R.id.imgCenter);
        tvCenterName = contentView.findViewById(R.id.tvCenterName);
        layoutTopThemes = contentView.findViewById(R.id.layoutTopThemes);
        layoutCurrent = contentView.findViewById(R.id.layoutCurrent);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void applyTheme() {
        AppTheme theme = getAppTheme();
        contentView.setBackgroundColor(theme.colorBackground);
        tvAllOpeningHours.setTextColor(theme.getHomeScreenAlternateTextColor());
        // OR keeps the existing paint flags and adds the underline.
        tvAllOpeningHours.setPaintFlags(tvAllOpeningHours.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Every child of the grid is cast to CardView, so the grid must contain only cards.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            CardView view = (CardView) gridView.getChildAt(i);
            view.setCardBackgroundColor(theme.getHomeScreenButtonsColor());
        }

        // Rebinds the rows so the theme colours reach items already on screen.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (recyclerViewTopTheme != null)
            recyclerViewTopTheme.invalidate();
        if (recyclerViewAllEvents != null)
            recyclerViewAllEvents.invalidate();
    }

    private void showOpeningHours(HeaderFooterInfo headerFooterInfo) {
        if (headerFooterInfo != null) {
            // Reads the centre info from the LiveData's current value, not from the argument.
            CentreInfo centreInfo = viewModel.headerFooterInfoLiveData.getValue().getCentreInfo();
            // Html.fromHtml turns the HTML opening hours into plain text, and trim drops the
            // surrounding whitespace it leaves.
            tvOpeningHours.setText(Html.fromHtml(centreInfo.openOn).toString().trim());
            // INVISIBLE rather than GONE keeps the teaser row's space in the layout when there is
            // no teaser text.
            if (StringUtils.isEmpty(centreInfo.openingHoursTeaserText))
                linearLayoutTeaser.setVisibility(View.INVISIBLE);
            else
                linearLayoutTeaser.setVisibility(View.VISIBLE);
            tvTeaser.setText(centreInfo.openingHoursTeaserText);
        }
    }

    private void loadStageImage(String centerStageImage) {
        try {
            // A null or empty URL leaves the current image unchanged.
            if (!TextUtils.isEmpty(centerStageImage)) {
                // A target width of 1920 with height 0 lets Picasso scale the height to keep the
                // aspect ratio.
                picassoInitializer
                        .getPicassoInstance(getContext())
                        .load(centerStageImage)
                        .resize(1920, 0)
                        .into(stageImage);
            }
        } catch (Exception e) {
            // A load exception is only logged, and the screen carries on without the image.
            Timber.e(e);
        }
    }

    private void setCenterName(String centerName) {
        tvCenterName.setText(centerName);
    }

    /**
     * Opens the matching event by uid once, then clears the pending data with setValue(null), so
     * later triggers in the same pass do nothing.
     */
    public void showEventFromNotification() {

        // Nothing happens until a notification has been stored in the view model.
        EventNotificationData data = viewModel.eventNotificationDataMutableLiveData.getValue();
        if(data != null)
        {
            List<NewsEvents> allEventsList = viewModel.allNewsEventAndOffersList.getValue();
            if (allEventsList != null && allEventsList.size() > 0) {
                for (NewsEvents newsEvents : allEventsList) {
                    // uids are compared case-insensitively, and only the first match is opened.
                    if (newsEvents.getUid().equalsIgnoreCase(data.uid)) {
                        mActivity.pushFragment(EventDetailFragment.newInstance(newsEvents.getTitle(), newsEvents));
                        viewModel.eventNotificationDataMutableLiveData.setValue(null);
                        break;
                    }
                }
            }
            // Runs whether or not a match was found, using the type from the notification read
            // above, even after the value was cleared.
            downloadNewData(data.type);

        }
    }

    private void downloadNewData(String type) {
        if (isRequested) {
            return;
        }
        // Example: a type of "News" calls getNewsListFromService; a type matching none of the four
        // requests nothing but still sets isRequested.
        if (type.equalsIgnoreCase("events"))
            viewModel.getEventsListFromService();
        else if (type.equalsIgnoreCase("news"))
            viewModel.getNewsListFromService();
        else if (type.equalsIgnoreCase("coupons"))
            viewModel.getCouponsListFromService();
        else if (type.equalsIgnoreCase("offers"))
            viewModel.getOffersListFromService();
        isRequested = true;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the home screen to Firebase Analytics on every resume, not only on creation.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(),"Startseite", null);
    }
}
