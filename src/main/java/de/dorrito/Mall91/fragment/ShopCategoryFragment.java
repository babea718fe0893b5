/*
 * Lists shop categories in an expandable list, filtered by a spinner choice. The list and the
 * loading state come from the view model owned by the parent ShopsAndGastronomieFragment, so
 * sibling fragments under that parent share the data. Pull to refresh asks that view model to
 * reload. Each new category list, and each spinner change, rebuilds the adapter from the last full
 * list, and tapping a shop pushes its detail fragment.
 */
package de.dorrito.Mall91.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.dorrito.Mall91.BaseActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapter.OnListFragmentInteractionListener;
import de.dorrito.Mall91.adapter.ShopCategoryExpandableListAdapter;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.model.Shop;
import de.dorrito.Mall91.model.ShopCategory;
import de.dorrito.Mall91.viewmodel.ShopsAndGastronomieViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * List of all categories of a shopping centre
 */
public class ShopCategoryFragment extends BaseFragment implements OnListFragmentInteractionListener<Shop> {

    private ExpandableListView expandableListView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Spinner catFilterSpinner;
    private View divider;

    /**
     * True until the first load ends; decides whether the progress bar or the swipe indicator
     * reflects loading.
     */
    private Boolean isFirstLoad = true;

    private ShopsAndGastronomieViewModel mViewModel;
    /**
     * The last unfiltered list received, kept so a filter change can re-filter without asking the
     * view model.
     */
    private List<ShopCategory> fullCategoriesList;

    private ShopCategoryExpandableListAdapter adapter;

    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public AppTheme appTheme;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ShopCategoryFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static ShopCategoryFragment newInstance() {
        ShopCategoryFragment fragment = new ShopCategoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_shops_category_list, container, false);

        expandableListView = rootView.findViewById(R.id.expandableListView);
        progressBar = rootView.findViewById(R.id.loading);
        catFilterSpinner = rootView.findViewById(R.id.cat_type_filter);
        divider = rootView.findViewById(R.id.divider);

        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(getContext(), R.array.cat_filter_types,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catFilterSpinner.setAdapter(adapter);
        // Both selecting and clearing a filter re-filter the stored list; before any data arrives
        // the list is null and nothing happens.
        catFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (fullCategoriesList != null) {
                    showShopsCategoryList(fullCategoriesList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (fullCategoriesList != null) {
                    showShopsCategoryList(fullCategoriesList);
                }
            }
        });

        // get parent viewmodel
        ShopsAndGastronomieFragment shopsAndGastronomieFragment = (ShopsAndGastronomieFragment) getParentFragment();
        // The cast requires this fragment to be a child of ShopsAndGastronomieFragment, which owns
        // the shared view model.
        mViewModel = new ViewModelProvider(shopsAndGastronomieFragment, viewModelFactory).
                get(ShopsAndGastronomieViewModel.class);

        attachObserver();

        // Shows any list the view model already holds at once, for example when the view is
        // recreated.
        if (mViewModel.shopCategoriesList.getValue() != null) {
            showShopsCategoryList(mViewModel.shopCategoriesList.getValue());
        }

        // pull to refresh listener
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
        // Pull to refresh only asks for a reload; showInProgress later stops the indicator.
        swipeRefreshLayout.setOnRefreshListener(() -> mViewModel.updateShopsAndCategories());

        return rootView;
    }

    /**
     *  to start observing live data
     */
    private void attachObserver() {
        // Observers tied to the view lifecycle stop when the view is destroyed and are not doubled
        // when it is recreated.
        mViewModel.shopCategoriesList.observe(getViewLifecycleOwner(), shopCategoryInfos -> showShopsCategoryList(shopCategoryInfos));
        mViewModel.isLoading.observe(getViewLifecycleOwner(), val -> showInProgress(val));
    }

    /**
     * list of shop categories
     *
     * @param shopCategoryInfos all categories, filtered by the selected category type
     */
    private void showShopsCategoryList(List<ShopCategory> shopCategoryInfos) {

        // Stored before filtering, so a later spinner change can re-filter it.
        fullCategoriesList = shopCategoryInfos;

        List<ShopCategory> shopCats = new ArrayList<>();
        // ArrayAdapter uses the position as the item id, so this is the index of the chosen filter
        // entry.
        long catFilterId = catFilterSpinner.getSelectedItemId();

        for (ShopCategory cat : shopCategoryInfos) {
            boolean ok = false;
            // Id 0 accepts every category, 1 needs "gastro" in types, and 2 needs "shop". For
            // example, a category typed only "shop" passes 0 and 2 but not 1, and any higher id
            // passes nothing.
            if(catFilterId == 0) {
                ok = true;
            }else if(catFilterId == 1 && cat.types.contains("gastro")) {
                ok = true;
            } else if(catFilterId == 2 && cat.types.contains("shop")) {
                ok = true;
            }
            // Categories without shops are dropped under every filter.
            if(ok && cat.shopsList.size() > 0) { // only show categories with shops and gastros
                shopCats.add(cat);
            }
        }

        // Each call builds a fresh adapter over the filtered list and passes the inherited scope
        // along.
        adapter = new ShopCategoryExpandableListAdapter(getContext(), shopCats, this, scope);
        expandableListView.setAdapter(adapter);
    }

    /**
     * show progress
     * @param isLoading whether data is currently being loaded
     */
    private void showInProgress(boolean isLoading) {
        // For example, a first true shows the progress bar, and the next false hides it and clears
        // isFirstLoad. After that, any value only stops the swipe refresh indicator.
        if (isFirstLoad) {
            if (isLoading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!isLoading) {
            isFirstLoad = false;
        }
    }

    @Override
    public void applyTheme() {
        // Any exception while theming is logged instead of thrown.
        try {
            if (appTheme != null) {
                // Initialises the theme for the current context before recolouring the divider and
                // redrawing the list and its rows.
                appTheme.initTheme(getContext());
            }

            if (divider != null) {
                divider.setBackgroundColor(appTheme.colorPrimary);
            }
            if (expandableListView != null) {
                expandableListView.invalidate();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }
 
    @Override
    public void onListFragmentInteraction(Shop shop) {
        // clicked on shop in listview
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // Opens the tapped shop's detail by pushing it onto the activity's stack; the cast needs
        // the host activity to be a BaseActivity.
        ShopDetailFragment shopDetailFragment = ShopDetailFragment.newInstance(shop);
        baseActivity.pushFragment(shopDetailFragment);
    }
}
