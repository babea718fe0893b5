/*
 * Lists news and events from the activity-scoped StartScreenViewModel and opens an
 * EventDetailFragment when an item is tapped. onCreateView inflates the main-screen layout, sets
 * up the action bar and controls, and then observes the list and the shared loading flag. Each
 * list update builds a new adapter and keeps the list in mData for click lookups. The loading flag
 * drives the progress bar only until the first load ends; after that it just stops the
 * pull-to-refresh spinner.
 */
package de.dorrito.Mall91.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import de.dorrito.Mall91.model.NewsEvents;
import de.dorrito.Mall91.viewmodel.StartScreenViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.ArrayList;

import javax.inject.Inject;

public class NewsAndEventsFragment extends BaseFragmentWithActionBar implements NewsAdapter.OnEventClickListener {

    @Inject
    public ViewModelFactory viewModelFactory;

    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    private ProgressBar progressBar;
    private ImageView backIcon, searchIcon;
    private TextView emptyListView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private View contentView;
    private String title;
    private StartScreenViewModel viewModel;
    /**
     * Remains true until the loading flag first reports false, and chooses between the progress
     * bar and the refresh spinner.
     */
    private Boolean isFirstLoad = true;
    /**
     * Holds the list last given to the adapter, so onItemClicked positions index it directly.
     */
    private ArrayList<NewsEvents> mData = new ArrayList<>();

    public static NewsAndEventsFragment newInstance(String title) {
        Bundle args = new Bundle();
        // Read back in onCreateView for the header text and the analytics screen name.
        args.putString("section", title);
        NewsAndEventsFragment fragment = new NewsAndEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public NewsAndEventsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main_screen, container, false);
        // Runs before titleTv and arrowBack, which are base-class fields, are used below.
        initializeActionbarControlsAndApplyTheme();
        initializeControls();
        applyTheme();

        // Requires creation through newInstance; without arguments getArguments() returns null.
        title = getArguments().getString("section");
        titleTv.setText(title);
        viewModel = new ViewModelProvider(this.getActivity(), viewModelFactory).get(StartScreenViewModel.class);
        viewModel.getNewsAndEventsList().observe(this.getViewLifecycleOwner(),newsAndEvents -> setRecyclerViewData(newsAndEvents));
        // The loading flag is shared by every list in the view model, not only this one.
        viewModel.isAnythingLoading.observe(this.getViewLifecycleOwner(), isAnythingLoading -> onInProgressValueChanged(isAnythingLoading));
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener(item -> mActivity.popFragment());
        return contentView;
    }

    @Override
    public void onItemClicked(int position) {
        NewsEvents newsEvent = mData.get(position);
        mActivity.pushFragment(EventDetailFragment.newInstance(getString(R.string.news_and_events_s), newsEvent));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchIcon.setVisibility(View.GONE);
    }

    /**
     * Each non-empty update builds a new layout manager and adapter. A null or empty list shows
     * the empty view and hides the refresh layout.
     */
    private void setRecyclerViewData(ArrayList<NewsEvents> newsAndEventsResponseList) {
        if (newsAndEventsResponseList != null && newsAndEventsResponseList.size() > 0) {
            emptyListView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            recyclerView = getView().findViewById(R.id.list_item);
            recyclerView.setHasFixedSize(true);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            newsAdapter = new NewsAdapter(newsAndEventsResponseList, this, appTheme, scope);
            recyclerView.setAdapter(newsAdapter);
            // This replaces the cache size of 20 set above, so every row can stay cached; for
            // example, 35 items give a cache of 35.
            recyclerView.setItemViewCacheSize(newsAndEventsResponseList.size());
            mData = newsAndEventsResponseList;
        } else {
            emptyListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: on the first load, true shows the progress bar, then false hides it and clears
     * isFirstLoad. After that, any value, true or false, only calls setRefreshing(false).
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
        searchIcon = contentView.findViewById(R.id.search);
        searchIcon.setVisibility(View.INVISIBLE);
        backIcon = contentView.findViewById(R.id.arrow_back);
        backIcon.setVisibility(View.GONE);

        swipeRefreshLayout = contentView.findViewById(R.id.swiperefresh);
        // Pull-to-refresh reloads every list in the view model; the resulting loading change ends
        // the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.refreshAllLists());

        emptyListView = contentView.findViewById(R.id.empty_view);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void applyTheme() {
        // The adapter and recycler view are null until the first non-empty update, so only the
        // background changes before then.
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

        // Uses the section title from the arguments as the screen name.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), title, null);
    }
}
