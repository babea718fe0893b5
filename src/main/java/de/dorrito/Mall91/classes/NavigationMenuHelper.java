/*
 * Binds items of the activity's NavigationView (R.id.nav_view) to page objects. Existing items are
 * looked up by id and given a PageTab or DataPage title and visibility, and extra items are
 * created at runtime for PageTab and ContentPage objects. menuMap links a MenuItem to its page
 * object so it can be fetched with getMenuTag. generatedMenuMap remembers created items by page
 * key, so repeated calls reuse them until resetGeneratedMenus hides and forgets them.
 */
package de.dorrito.Mall91.classes;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.db.entity.ContentPage;
import de.dorrito.Mall91.db.entity.DataPage;
import de.dorrito.Mall91.db.entity.PageTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;

public class NavigationMenuHelper {
    /**
     * Keys are MenuItem instances, so a tag is found only with the same item object.
     */
    private final HashMap<MenuItem, Object> menuMap = new HashMap<>();
    private final HashMap<String, MenuItem> generatedMenuMap = new HashMap<>();
    /**
     * Pre-incremented before use, so the first generated id is 1; it is never lowered, even after
     * a reset.
     */
    private int maxUsedId = 0;

    /**
     * Returns null when the menu has no item with that id; callers check for this.
     */
    public MenuItem getMenuItem(Activity activity, int navMenuId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        return menu.findItem(navMenuId);
    }

    public void indentNavMenu(Activity activity, int navMenuId) {
        MenuItem menuItem = getMenuItem(activity, navMenuId);

        if (menuItem != null) {
            // The title is trimmed before the prefix is added, so repeated calls replace the
            // indent instead of stacking it.
            String newTitle = "\t \t \t" + menuItem.getTitle().toString().trim();
            menuItem.setTitle(newTitle);
        }
    }

    public void indentNavMenu(MenuItem menuItem) {
        if (menuItem != null) {
            String newTitle = "\t \t \t" + menuItem.getTitle().toString().trim();
            menuItem.setTitle(newTitle);
        }
    }

    public void showHideNavMenu(Activity activity, int navMenuId, boolean visible) {
        MenuItem menuItem = getMenuItem(activity, navMenuId);

        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    /**
     * A null tab hides the item. The mapping itself runs through runOnUiThread, so when called off
     * the UI thread it may happen after this method returns.
     */
    public void mapNavMenuToPageTab(Activity activity, int navMenuId, PageTab pageTab) {
        if (pageTab == null) {
            showHideNavMenu(activity, navMenuId, false);
            return;
        }

        MenuItem menuItem = getMenuItem(activity, navMenuId);

        if (menuItem != null) {
            activity.runOnUiThread(() -> {
                menuMap.put(menuItem, pageTab);

                // All-caps titles are shown in word case, for example "OPENING HOURS" becomes
                // "Opening Hours"; mixed-case titles are kept as they are.
                if (testAllUpperCase(pageTab.title))
                    menuItem.setTitle(WordUtils.capitalize(pageTab.title.toLowerCase()));
                else
                    menuItem.setTitle(pageTab.title);

                showHideNavMenu(activity, navMenuId, !pageTab.hideInApp);
            });
        }
    }

    public void mapNavMenuToDataTab(Activity activity, int navMenuId, DataPage dataPage) {
        if (dataPage == null) {
            showHideNavMenu(activity, navMenuId, false);
            return;
        }

        MenuItem menuItem = getMenuItem(activity, navMenuId);

        if (menuItem != null) {
            activity.runOnUiThread(() -> {
                menuMap.put(menuItem, dataPage);

                if (testAllUpperCase(dataPage.title))
                    menuItem.setTitle(WordUtils.capitalize(dataPage.title.toLowerCase()));
                else
                    menuItem.setTitle(dataPage.title);

                // Unlike page tabs, mapped data pages are always shown.
                showHideNavMenu(activity, navMenuId, true);
            });
        }
    }

    /**
     * Also true for text with no lowercase letters, such as "123".
     */
    public static boolean testAllUpperCase(String text) {
        return text.toUpperCase().equals(text);
    }

    public Object getMenuTag(MenuItem menuItem) {
        if (menuMap.containsKey(menuItem)) {
            return menuMap.get(menuItem);
        }

        return null;
    }

    public void setMenuTag(MenuItem menuItem, Object tag) {
        menuMap.put(menuItem, tag);
    }

    public MenuItem addAndMapNavSubMenuToPageTab(Activity activity, MenuItem parentMenuItem, PageTab pageTab) {
        if (pageTab == null) return null;

        // Keyed by page key only: a later tab with the same key gets the earlier item back, even
        // under another parent.
        if (generatedMenuMap.containsKey(pageTab.key)) {
            return generatedMenuMap.get(pageTab.key);
        }

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // With a parent, the item takes the parent's order value so it sorts next to it. Without
        // one, menu.add(title) gives it no id (0) and leaves maxUsedId unchanged.
        MenuItem sub = parentMenuItem != null ? menu.add(0, ++maxUsedId, parentMenuItem.getOrder(), pageTab.title) : menu.add(pageTab.title);
        menuMap.put(sub, pageTab);
        generatedMenuMap.put(pageTab.key, sub);

        return sub;
    }

    public MenuItem addAndMapNavSubMenuToContentPage(Activity activity, MenuItem parentMenuItem, ContentPage contentPage) {
        if (contentPage == null) return null;

        if (generatedMenuMap.containsKey(contentPage.key)) {
            return generatedMenuMap.get(contentPage.key);
        }

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // Unlike the PageTab variant, an item without a parent still gets a fresh id, with order
        // menu.size() + 1.
        MenuItem sub = parentMenuItem != null ? menu.add(0, ++maxUsedId, parentMenuItem.getOrder(), contentPage.title) : menu.add(0, ++maxUsedId, menu.size() + 1, contentPage.title);
        menuMap.put(sub, contentPage);
        generatedMenuMap.put(contentPage.key, sub);

        return sub;
    }

    /**
     * Items are only hidden, not removed from the menu, and keys are collected first so
     * generatedMenuMap is not changed while it is iterated.
     */
    public void resetGeneratedMenus() {

        Iterator<Map.Entry<String, MenuItem>> iterator = generatedMenuMap.entrySet().iterator();
        List<String> pageKeys = new ArrayList<>();

        while (iterator.hasNext()) {
            Map.Entry<String, MenuItem> entry = iterator.next();
            MenuItem menuItem = entry.getValue();
            menuItem.setVisible(false);
            pageKeys.add(entry.getKey());
            // The tag is dropped as well, so getMenuTag returns null for hidden items, and later
            // add calls create new items instead of showing these again.
            menuMap.remove(menuItem);
        }

        for (String key : pageKeys)
            generatedMenuMap.remove(key);
    }
}
