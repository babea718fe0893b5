/*
 * Shows a list of blog entries from the activity-scoped StartScreenViewModel, with a loading
 * spinner and an empty-list message. onCreateView inflates the layout and subscribes to the list
 * and loading LiveData for the view's lifetime. It also sets up the themed action bar with a back
 * arrow and reads the title from the arguments. Each delivered list replaces the adapter, and
 * tapping an entry pushes a content page for its link. Theme changes redraw the list.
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

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.BaseActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapter.BlogEntryRecyclerViewAdapter;
import de.dorrito.Mall91.adapter.OnListFragmentInteractionListener;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.model.BlogEntry;
import de.dorrito.Mall91.viewmodel.StartScreenViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class BlogEntryListFragment extends BaseFragmentWithActionBar implements OnListFragmentInteractionListener<BlogEntry> {

    /**
     * Set by BlogEntryListFragment__MemberInjector and needed before onCreateView, which builds
     * the view model with it.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    private BlogEntryRecyclerViewAdapter adapter;
    private View contentView;
    /**
     * Read from the "section" argument and used both as the action bar title and as the analytics
     * screen name.
     */
    private String title;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyListView;

    public BlogEntryListFragment() {

    }

    /**
     * Stores the title under "section", which onCreateView reads back; without these arguments
     * getArguments() returns null there and onCreateView throws.
     */
    public static BlogEntryListFragment newInstance(String title) {
        BlogEntryListFragment fragment = new BlogEntryListFragment();
        Bundle args = new Bundle();
        args.putString("section", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_blogs_list, container, false);
        recyclerView = contentView.findViewById(R.id.list);
        progressBar = contentView.findViewById(R.id.loading);
        emptyListView = contentView.findViewById(R.id.empty_view);
        // The activity is the owner, so every fragment in the same activity that asks for
        // StartScreenViewModel gets the same instance.
        StartScreenViewModel viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(StartScreenViewModel.class);
        // Tied to the view lifecycle owner, so these callbacks stop once the view is destroyed and
        // never touch stale view fields.
        viewModel.getBlogsList().observe(getViewLifecycleOwner(), blogEntries -> {
            this.showBlogEntries(blogEntries);
        });
        viewModel.isBlogsListLoading.observe(getViewLifecycleOwner(), isLoading -> {
            showInProgress(isLoading);
        });
        // Must follow the assignment of contentView, because getContentView feeds the bar lookup,
        // and titleTv and arrowBack are used right after.
        initializeActionbarControlsAndApplyTheme();
        applyTheme();
        title = getArguments().getString("section");
        titleTv.setText(title);
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener(v -> {
            mActivity.popFragment();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onListFragmentInteraction(BlogEntry item) {
        // The tab title is always the blog string; only the link comes from the tapped entry.
        PageTab pageTab = new PageTab(getString(R.string.blog), item.link);
        ((BaseActivity) getActivity()).pushFragment(ContentFragment.newInstance(pageTab));
    }


    /**
     * A null or empty list shows the empty view and hides the RecyclerView, leaving any earlier
     * adapter attached. A non-empty list builds a fresh adapter each time instead of updating the
     * old one.
     */
    private void showBlogEntries(List<BlogEntry> blogEntries) {
        if (blogEntries != null && blogEntries.size() > 0) {
            emptyListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new BlogEntryRecyclerViewAdapter(blogEntries, this, appTheme, scope);
            recyclerView.setAdapter(adapter);
        } else {
            emptyListView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the spinner's space in the layout.
     */
    private void showInProgress(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also called by the base update callback. The adapter is null until the first non-empty list
     * arrives.
     */
    @Override
    public void applyTheme() {
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the title as the current screen on every resume.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), title, null);
    }
}
