/*
 * Base for pages with a custom action bar. A subclass supplies its inflated view through
 * getContentView and then calls initializeActionbarControlsAndApplyTheme. That call looks up the
 * bar's views in that view, colours them from the injected AppTheme and registers the page as an
 * observer of the theme. When the theme notifies, update recolours the bar and then calls
 * applyTheme. The bar fields stay null until that setup call runs, and stay null if getContentView
 * still returns null at that point.
 */
package de.dorrito.Mall91.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.dorrito.Mall91.MainActivity;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public abstract class BaseFragmentWithActionBar extends BaseFragment implements Observer {
    protected RelativeLayout actionBar;
    protected ImageView drawerIcon;
    protected ImageView searchIcon;
    protected ImageView arrowBack;
    protected TextView titleTv;
    /**
     * Set by the member injector, not the constructor, so it is null until injection; every method
     * here dereferences it.
     */
    @Inject
    public AppTheme appTheme;

    /**
     * Each lookup gives null when the layout lacks that id, and only the search and drawer icons
     * are checked before use.
     */
    private void initializeControls() {
        View view = getContentView();
        if (view != null) {
            actionBar = view.findViewById(R.id.custom_actionbar);
            arrowBack = view.findViewById(R.id.arrow_back);
            drawerIcon = view.findViewById(R.id.drawer);
            titleTv = view.findViewById(R.id.title);
            searchIcon = view.findViewById(R.id.search);
            if (searchIcon != null) {
                searchIcon.setVisibility(View.INVISIBLE);
            }
            if (drawerIcon != null) {
                // A tap does nothing when the host is any activity other than MainActivity.
                drawerIcon.setOnClickListener(v -> {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toggleDrawer();
                    }
                });
            }
        }
    }

    /**
     * Only actionBar is null-checked; the drawer icon, back arrow and title are assumed to exist
     * whenever the bar does, or this throws.
     */
    protected void setActionBarTheme() {
        AppTheme appTheme = getAppTheme();
        if (actionBar != null) {
            actionBar.setBackgroundColor(appTheme.colorTitleBar);
            drawerIcon.setColorFilter(appTheme.colorIcons);
            arrowBack.setColorFilter(appTheme.colorIcons);
            titleTv.setTextColor(appTheme.colorText);
        }
    }

    protected abstract View getContentView();

    /**
     * Calls initTheme with the current context on every access before returning the theme.
     */
    protected AppTheme getAppTheme() {
        appTheme.initTheme(getContext());
        return appTheme;
    }

    /**
     * Views must be looked up before setActionBarTheme can colour them, and registering last means
     * update only runs once the controls exist.
     */
    protected void initializeActionbarControlsAndApplyTheme() {
        initializeControls();
        setActionBarTheme();
        appTheme.initTheme(getContext());
        appTheme.addObserver(this);
    }

    /**
     * The theme is shared by the whole app, so a page whose view is gone stops observing it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appTheme.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Bar colours are set first, then the page's own theming.
        setActionBarTheme();
        applyTheme();
    }
}
