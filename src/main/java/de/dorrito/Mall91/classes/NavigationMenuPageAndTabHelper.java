/*
 * Finds pages and tabs in CenterDB by a fixed key or by its localized alternative name.
 * updatePageKeys fills altPageKeys from string resources in the language LocaleManager reports. It
 * does this by switching the shared resources' locale for the lookups and then restoring it. Each
 * lookup queries with both the key and its alternative when the key is mapped, and falls back to
 * the key alone. getInstance builds a new helper on each call and fills the map right away.
 */
package de.dorrito.Mall91.classes;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.collection.ArrayMap;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.db.CenterDB;
import de.dorrito.Mall91.db.entity.DataPage;
import de.dorrito.Mall91.db.entity.PageTab;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class NavigationMenuPageAndTabHelper {
    /**
     * Maps fixed keys to localized names; any key not listed has no alternative, and lookups use
     * it alone.
     */
    ArrayMap<String, String> altPageKeys = new ArrayMap<>();
    Context context;
    Locale originalLocale;

    private NavigationMenuPageAndTabHelper(Context context, LocaleManager localeManager) {
        this.context = context;
        updatePageKeys(localeManager);
    }

    public static NavigationMenuPageAndTabHelper getInstance(Context context, LocaleManager localeManager) {
        return new NavigationMenuPageAndTabHelper(context, localeManager);
    }

    /**
     * Clears and refills the map, so call it again after the language changes to get names in the
     * new language.
     */
    public void updatePageKeys(LocaleManager localeManager) {
        Resources resources = getResources(context, localeManager);

        altPageKeys.clear();

        altPageKeys.put("PRODUKTE", resources.getString(R.string.products));
        altPageKeys.put("CENTERGUTSCHEIN", resources.getString(R.string.vouchers));
        altPageKeys.put("GUTSCHEIN", resources.getString(R.string.vouchers_alt));


        altPageKeys.put("SERVICES", resources.getString(R.string.services));
        altPageKeys.put("CENTERPLAN", resources.getString(R.string.centerplan));
        altPageKeys.put("LAGEPLAN", resources.getString(R.string.lageplan));
        altPageKeys.put("ANGEBOTE", resources.getString(R.string.offers));
        altPageKeys.put("RECHTLICHES", resources.getString(R.string.rights));
        altPageKeys.put("DATENSCHUTZ", resources.getString(R.string.data_protection));

        altPageKeys.put("DIGITALMall", resources.getString(R.string.digital_mall));

        // Must come after every getString call, since until then the context's Resources carry the
        // switched locale.
        resetLocale(context);
    }

    private Resources getResources(Context context, LocaleManager localeManager) {
        String locale = localeManager.getLanguage(context);

        // An empty or null language uses the resources unchanged, in their current locale.
        if (StringUtils.isEmpty(locale))
            return context.getResources();
        else {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            // originalLocale is only stored on this branch; with no language set resetLocale
            // leaves the configuration as it is.
            originalLocale = configuration.locale;
            Locale lng = new Locale(locale);
            configuration.setLocale(lng);
            // Updates the context's shared Resources in place, which is why resetLocale has to
            // follow.
            resources.updateConfiguration(configuration, null);
            return resources;
        }
    }

    private void resetLocale(Context context) {
        if (originalLocale == null)
            return;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = originalLocale;
        resources.updateConfiguration(configuration, null);
    }

    public String getAltKey(String key) {
        if (altPageKeys.containsKey(key)) {
            return altPageKeys.get(key);
        }

        return null;
    }

    /**
     * Returns the key-or-alternative match under parentTabKey. It falls back to the plain key
     * lookup when the key has no alternative or the first query finds nothing.
     */
    public PageTab getPageTabByKeyAndAltKey(String key, String parentTabKey) {
        CenterDB db = CenterDB.getInstance(context);
        PageTab pageTab = null;

        if (altPageKeys.containsKey(key)) {
            String altKey = altPageKeys.get(key);
            pageTab = db.pageTabDao().getPageTabByKeyOrAltKey(key, altKey, parentTabKey);
        }

        return pageTab != null ? pageTab : db.pageTabDao().getPageTabByKey(key, parentTabKey);
    }

    public PageTab getPageTabByKeyAndAltKey(String key) {
        CenterDB db = CenterDB.getInstance(context);
        PageTab pageTab = null;

        if (altPageKeys.containsKey(key)) {
            String altKey = altPageKeys.get(key);
            pageTab = db.pageTabDao().getPageTabByKeyOrAltKey(key, altKey);
        }

        return pageTab != null ? pageTab : db.pageTabDao().getPageTabByKey(key);
    }

    public DataPage getDataPageByKeyAndAltKey(String key) {
        CenterDB db = CenterDB.getInstance(context);
        DataPage dataPage = null;

        if (altPageKeys.containsKey(key)) {
            String altKey = altPageKeys.get(key);
            dataPage = db.dataPageDao().getDataPageByKeyOrAltKey(key, altKey);
        }

        return dataPage != null ? dataPage : db.dataPageDao().getDataPageByKey(key);
    }

    /**
     * The first query searches children under the alternative name only. An empty result falls
     * back to children under the key, so the alternative wins whenever it yields any tab.
     */
    public List<PageTab> getChildPageTabByKeyAndAltKey(String key, String parentTabKey) {
        CenterDB db = CenterDB.getInstance(context);
        List<PageTab> pageTabs = null;

        if (altPageKeys.containsKey(key)) {
            String altKey = altPageKeys.get(key);
            pageTabs = db.pageTabDao().getChildPageTabs(altKey, parentTabKey);
        }

        return pageTabs != null && !pageTabs.isEmpty() ? pageTabs : db.pageTabDao().getChildPageTabs(key, parentTabKey);
    }
}
