/*
 * Lists shops from a view model shared with the parent fragment and opens a ShopDetailFragment
 * when a row is tapped. The view model's filtered list and loading flag are observed for the
 * view's lifetime; each new list replaces the adapter and clears the loading flag. Typing in the
 * search field pushes the whole text into the view model's search value, and swipe-to-refresh asks
 * it to reload shops and categories. The first load is shown with a progress bar, later ones with
 * the swipe spinner.
 */
package de.dorrito.Mall91.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import de.dorrito.Mall91.BaseActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapter.OnListFragmentInteractionListener;
import de.dorrito.Mall91.adapter.ShopRecyclerViewAdapter;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.model.Shop;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.ShopsAndGastronomieViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ShopFragment extends BaseFragment implements OnListFragmentInteractionListener<Shop> {

    /**
     * True until loading first ends; it decides which indicator showInProgress drives.
     */
    private Boolean isFirstLoad = true;
    private RecyclerView recyclerView;
    private FastScroller fastScroller;
    private ProgressBar progressBar;
    private ShopRecyclerViewAdapter adapter;
    private AppCompatEditText searchText;
    private ShopsAndGastronomieViewModel mViewModel;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public Util util;
    @Inject
    public AppTheme appTheme;

    public ShopFragment() {
    }

    public static ShopFragment newInstance() {

        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_shops_list, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        fastScroller = rootView.findViewById(R.id.fastscroll);
        progressBar = rootView.findViewById(R.id.loading);
        searchText = rootView.findViewById(R.id.shop_search);
        searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray_24dp, 0, 0, 0);
        // The parent must be a ShopsAndGastronomieFragment. Using it as the ViewModelProvider
        // owner gives every child of that parent the same view model instance.
        ShopsAndGastronomieFragment parentFragment = (ShopsAndGastronomieFragment) getParentFragment();
        mViewModel = new ViewModelProvider(parentFragment, viewModelFactory).get(ShopsAndGastronomieViewModel.class);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(llm);
        // Starts with an empty list, so the list has an adapter before the first data arrives.
        adapter = new ShopRecyclerViewAdapter(new ArrayList<>(), ShopFragment.this, scope);
        recyclerView.setAdapter(adapter);
        fastScroller.setRecyclerView(recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(() -> mViewModel.updateShopsAndCategories());

        // The observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again on the next onCreateView.
        attachObservers();

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the field's full current text, not only the changed part.
                mViewModel.searchText.setValue(searchText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning true consumes the editor action after the text is pushed.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            mViewModel.searchText.setValue(v.getText().toString());
            return true;
        });
        applyTheme();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Opens the detail screen for the tapped shop by pushing it onto the host activity.
     */
    @Override
    public void onListFragmentInteraction(Shop item) {
        ((BaseActivity) getActivity()).pushFragment(ShopDetailFragment.newInstance(item));
    }

    private void attachObservers() {

        mViewModel.filteredShopsList.observe(getViewLifecycleOwner(), this::showShopsList);
        mViewModel.isLoading.observe(getViewLifecycleOwner(), this::showInProgress);
    }

    private void showShopsList(List<Shop> shops) {

        // Clearing isLoading also runs showInProgress through its observer, which hides whichever
        // indicator is showing.
        mViewModel.isLoading.setValue(false);
        // Each update gets a fresh adapter in place of the old one, so the fast scroller is bound
        // again to follow it.
        adapter = new ShopRecyclerViewAdapter(shops, ShopFragment.this, scope);
        recyclerView.setAdapter(adapter);
        fastScroller.setRecyclerView(recyclerView);

    }

    /**
     * Example: true and then false on the first load shows and then hides the progress bar and
     * clears isFirstLoad. A later true from a swipe refresh drives the swipe spinner instead.
     */
    private void showInProgress(boolean isLoading) {

        // Only the first load uses the progress bar; later ones use the swipe refresh.
        if (isFirstLoad) {
            if (isLoading)
                progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.INVISIBLE);
        } else {
            swipeRefreshLayout.setRefreshing(isLoading);
        }
        if (!isLoading)
            isFirstLoad = false;
    }

    /**
     * Views and the activity are null-checked, so before onCreateView or while detached the method
     * skips them. Any exception is logged and swallowed.
     */
    @Override
    public void applyTheme() {
        try {
            if (recyclerView != null) {
                recyclerView.invalidate();
            }
            // Rebinding the rows redraws them with the current theme; an empty adapter is skipped.
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.notifyDataSetChanged();
            }
            if (getActivity() != null) {

                // The theme is initialized from the activity before its headline font is read for
                // the search field.
                appTheme.initTheme(getActivity());

                if (searchText != null)
                    searchText.setTypeface(util.getFont(appTheme.headlineWebFont, getActivity()));

            }
        } catch (Exception ex) {
            Timber.e(ex);
        }

    }
}
