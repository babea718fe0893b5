/*
 * Shows a screen with two swipeable tabs, a shop list labelled "A-Z" and a category list, under an
 * action bar whose title comes from the "section" argument. onCreateView builds the pager and tabs
 * and applies the theme. onActivityCreated then gets a view model through the injected factory and
 * asks it to load both lists. Theme colors go to the container, the tab bar and both child
 * fragments whenever applyTheme runs, including on an Observer update. The fragment must be
 * created through newInstance, because onCreateView reads the section title from its arguments.
 */
package de.dorrito.Mall91.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.adapter.MyFragmentPagerAdapter;
import de.dorrito.Mall91.viewmodel.ShopsAndGastronomieViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class ShopsAndGastronomieFragment extends BaseFragmentWithActionBar implements Observer {

    @Inject
    public ViewModelFactory viewModelFactory;
    private ShopFragment shopFragment;
    private ShopCategoryFragment shopCategoryFragment;
    private View contentView;
    private TabLayout tabLayout;
    private String title;

    /**
     * Stores the title under the "section" key, which onCreateView reads back; fragment arguments
     * are kept when the system recreates the fragment.
     */
    public static ShopsAndGastronomieFragment newInstance(String sectionTitle) {
        ShopsAndGastronomieFragment fragment = new ShopsAndGastronomieFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("section", sectionTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.shops_and_gastronomie_fragment, container, false);
        initializeActionbarControlsAndApplyTheme();
        // Kept in a field so onResume can report the same title as the analytics screen name.
        title = getArguments().getString("section");
        titleTv.setText(title);

        // Pages follow addFragment order, with shops at position 0 and categories at 1. The child
        // fragment manager ties both pages to this fragment's lifecycle.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        shopFragment = ShopFragment.newInstance();
        shopCategoryFragment = ShopCategoryFragment.newInstance();
        adapter.addFragment(shopFragment, "A-Z");
        adapter.addFragment(shopCategoryFragment, getString(R.string.categories));

        ViewPager viewPager = contentView.findViewById(R.id.container);
        // A limit of 2 keeps both pages alive while either one is shown, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);


        tabLayout = contentView.findViewById(R.id.tabs);
        // The two listeners keep pager and tabs in step both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        arrowBack.setVisibility(View.VISIBLE);
        arrowBack.setOnClickListener((v) -> {
            mActivity.popFragment();
        });
        applyTheme();

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment as owner. viewModelFactory must already be
        // injected when this runs.
        ShopsAndGastronomieViewModel viewModel =
                new ViewModelProvider(ShopsAndGastronomieFragment.this, viewModelFactory)
                .get(ShopsAndGastronomieViewModel.class);
        viewModel.getShopCategoriesListFromService(true);
        viewModel.getShopsListFromService(true);
    }

    @Override
    protected View getContentView() {
        return this.contentView;
    }

    @Override
    public void applyTheme() {
        contentView.setBackgroundColor(getAppTheme().colorBackground);
        tabLayout.setBackgroundColor(getAppTheme().colorTitleBar);
        // If the header and title bar share a color, an indicator in the header color would not
        // show on the bar, so white is used instead.
        if (getAppTheme().colorHeader == getAppTheme().colorTitleBar)
            tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        else
            tabLayout.setSelectedTabIndicatorColor(getAppTheme().colorHeader);
        tabLayout.setTabTextColors(ColorStateList.valueOf(getAppTheme().colorText));

        // The child fragments stay null until onCreateView creates them, so they are themed only
        // once they exist.
        if (shopFragment != null)
            shopFragment.applyTheme();
        if (shopCategoryFragment != null)
            shopCategoryFragment.applyTheme();
    }

    @Override
    public void update(Observable o, Object arg) {
        applyTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the section title as the current analytics screen each time the fragment
        // resumes.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), title, null);
    }
}
