/*
 * Lists coupons and offers from the activity-scoped StartScreenViewModel, sorted by priority. A
 * coupon item opens its link in a ContentFragment, and any other item opens an
 * EventDetailFragment. onCreateView sets up the action bar and controls, then observes the offers
 * list and the shared loading flag. Each update sorts the list, builds a new adapter and keeps the
 * list in mData for clicks. The loading flag shows the progress bar only during the first load,
 * and later only ends the pull-to-refresh spinner.
 */
package de.dorrito.Mall91.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapter.NewsAdapter;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.model.NewsEvents;
import de.dorrito.Mall91.viewmodel.StartScreenViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class OffersFragment extends BaseFragmentWithActionBar implements NewsAdapter.OnEventClickListener {

    @Inject
    public ViewModelFactory viewModelFactory;

    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    private ProgressBar progressBar;
    private TextView emptyListView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View contentView;
    private String title;
    private StartScreenViewModel viewModel;
    /**
     * Remains true until the loading flag first reports false.
     */
    private Boolean isFirstLoad = true;
    /**
     * Holds the sorted list, so click positions match the displayed order.
     */
    private ArrayList<NewsEvents> mData = new ArrayList<>();

    public static OffersFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("section", title);
        OffersFragment fragment = new OffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OffersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main_screen, container, false);
        initializeActionbarControlsAndApplyTheme();
        initializeControls();
        applyTheme();

        // Requires creation through newInstance, which stores the title under "section".
        title = getArguments().getString("section");
        titleTv.setText(title);
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener(item -> mActivity.popFragment());
        viewModel = new ViewModelProvider(this.getActivity(), viewModelFactory).get(StartScreenViewModel.class);
        viewModel.getCouponsAndOffersList().observe(this.getViewLifecycleOwner(),couponsAndOffersList -> setRecyclerViewData(couponsAndOffersList));
        viewModel.isAnythingLoading.observe(this.getViewLifecycleOwner(), isAnythingLoading -> onInProgressValueChanged(isAnythingLoading));
        return contentView;
    }

    @Override
    public void onItemClicked(int position) {
        NewsEvents couponDeal = mData.get(position);
        // A status equal to "coupons", ignoring case, opens the item's link as a page tab; every
        // other status opens the detail screen.
        if(couponDeal.getStatus().equalsIgnoreCase("coupons")) {
            PageTab tab = new PageTab(getString(R.string.offers), couponDeal.getLink());
            mActivity.pushFragment(ContentFragment.newInstance(tab));
        } else {
            mActivity.pushFragment(EventDetailFragment.newInstance(getString(R.string.offers), couponDeal));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // searchIcon is inherited from the base class here.
        searchIcon.setVisibility(View.GONE);
    }

    /**
     * A null or empty list shows the empty view and hides the refresh layout; otherwise a new
     * adapter is built for each update.
     */
    private void setRecyclerViewData(ArrayList<NewsEvents> offersResponse) {
        if (offersResponse != null && offersResponse.size() > 0) {
            emptyListView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            recyclerView = getView().findViewById(R.id.list_item);
            recyclerView.setHasFixedSize(true);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(offersResponse, this, appTheme, scope);
            recyclerView.setAdapter(newsAdapter);
            // Sorts the list in place by ascending priority, and mData below keeps this sorted
            // list.
            Collections.sort(offersResponse,(o1, o2) -> o1.getPriority().compareTo(o2.getPriority()));
            // This replaces the cache size of 20 set above with the item count.
            recyclerView.setItemViewCacheSize(offersResponse.size());
            mData = offersResponse;
        } else {
            emptyListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * During the first load, true shows and false hides the progress bar. Later values only stop
     * the refresh spinner.
     */
    private void onInProgressValueChanged(boolean inProgress) {

        if(isFirstLoad) {
            if (inProgress) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }else{
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!inProgress)
            isFirstLoad = false;
    }

    public void initializeControls() {
        progressBar = contentView.findViewById(R.id.loading);

        swipeRefreshLayout = contentView.findViewById(R.id.swiperefresh);
        // Refreshing reloads every list in the view model, not only the offers.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.refreshAllLists());

        emptyListView = contentView.findViewById(R.id.empty_view);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void applyTheme() {
        // The adapter and recycler view stay null until the first non-empty update.
        AppTheme appTheme = getAppTheme();
        contentView.setBackgroundColor(appTheme.colorBackground);

        if(newsAdapter != null){
            newsAdapter.notifyDataSetChanged();
        }

        if(recyclerView != null){
            recyclerView.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), title, null);
    }
}
