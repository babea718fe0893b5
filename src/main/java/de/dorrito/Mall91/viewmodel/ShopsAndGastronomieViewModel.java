/*
 * Loads the mall's shop list and shop category list from the web service, caches each raw JSON
 * response in a file, and publishes the parsed results through LiveData for the UI. A load can
 * first publish the cached copy so the screen fills at once, while the network call still runs and
 * replaces it on success. After either list changes, updateShopCategoryShops links shops into
 * categories by matching tag uids, so the two loads may finish in either order. Observers on the
 * search text and the shop list keep filteredShopsList in step, and two per-load flags are merged
 * into one isLoading value.
 */
package de.dorrito.Mall91.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.core.network.api.WebServiceApi;
import de.dorrito.Mall91.model.OpeningHoursInfo;
import de.dorrito.Mall91.model.Shop;
import de.dorrito.Mall91.model.ShopCategory;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.ws.Api;
import de.dorrito.Mall91.ws.ResponseListener;
import de.dorrito.Mall91.ws.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

import timber.log.Timber;

public class ShopsAndGastronomieViewModel extends AndroidViewModel {

    /**
     * True while either the shop load or the category load is running; it is set only through the
     * two setters, which OR both flags.
     */
    public MutableLiveData<Boolean> isLoading;

    public MutableLiveData<List<Shop>> shopsList;
    public MutableLiveData<List<ShopCategory>> shopCategoriesList;

    public MutableLiveData<Throwable> apiError;
    public MutableLiveData<String> errorMessage;

    /**
     * Observed in the constructor; each new value recomputes filteredShopsList.
     */
    public MutableLiveData<String> searchText;
    public MutableLiveData<List<Shop>> filteredShopsList;

    /**
     * Per-load flags; isLoading is their OR, so it stays true until both loads finish.
     */
    public boolean isLoadingShops;
    public boolean isLoadingShopCategories;

    private final Api api;
    private final Util util;

    /**
     * Each file holds the last successful raw JSON response for its list and is read back by the
     * matching populate-from-cache method.
     */
    public final static String SHOPS_LIST_CACHE_FILENAME = "shopsList.txt";
    private final static String SHOP_CAT_LIST_CACHE_FILENAME = "shopCategoriesList.txt";

    @Inject
    public ShopsAndGastronomieViewModel(
            Application application,
            Util util,
            WebServiceApi api) {
        super(application);
        isLoading = new MutableLiveData<>();
        shopsList = new MutableLiveData<>();
        shopCategoriesList = new MutableLiveData<>();
        apiError = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        searchText = new MutableLiveData<>();
        filteredShopsList = new MutableLiveData<>();
        this.util = util;
        // Only the Api is kept from the WebServiceApi wrapper, and every request below goes
        // through it.
        this.api = api.getApi();

        // observeForever has no lifecycle owner, so the filter reruns on every change of either
        // value for the life of this view model; observeForever must be called on the main thread,
        // so this constructor must run there too.
        searchText.observeForever(s -> updateFilteredShopsList());
        shopsList.observeForever(s -> updateFilteredShopsList());
    }

    /**
     * Rebuilds the filtered list from scratch. With no shops yet it publishes an empty list, and
     * with null or empty search text it copies all shops. Otherwise it keeps the shops whose
     * lower-cased name or description contains the lower-cased text. For example, the search
     * "SPORT" keeps a shop described as "Sports and outdoor".
     */
    private void updateFilteredShopsList() {
        String searchText = this.searchText.getValue();
        List<Shop> newFilteredList = new ArrayList<>();
        if (shopsList.getValue() != null) {
            if (StringUtils.isEmpty(searchText)) {
                newFilteredList.addAll(shopsList.getValue());
            } else {
                searchText = searchText.toLowerCase();
                for (Shop shop : shopsList.getValue()) {
                    // For shops built by parseShopsJSON, name and description are empty strings
                    // rather than null when the JSON lacks them.
                    String name = shop.name.toLowerCase();
                    String description = shop.description.toLowerCase();
                    if (name.contains(searchText) || description.contains(searchText)) {
                        newFilteredList.add(shop);
                    }
                }
            }
        }
        // The previously published list is emptied in place before the new list replaces it, so
        // any holder of the old reference sees it empty.
        if (filteredShopsList.getValue() != null) {
            filteredShopsList.getValue().clear();
        }
        // setValue delivers to observers at once and is only allowed on the main thread.
        filteredShopsList.setValue(newFilteredList);
    }

    /**
     * Can publish the cached shops first; the loading flag is raised only when nothing cached was
     * shown, so a filled screen shows no progress indicator. The network call runs either way, and
     * on success it overwrites the cache and republishes the list.
     */
    public void getShopsListFromService(boolean showCachedValues) {
        boolean isCacheValueExists = false;
        if (showCachedValues)
            isCacheValueExists = populateShopsListFromCache();
        Call<JsonElement> getShops = api.getShops();
        if (!isCacheValueExists) {
            setShopsLoadingStatus(true);
        }
        getShops.enqueue(new TaskCallback(new ResponseListener() {
            @Override
            public void onSuccess(JsonElement result) {
                //cache value
                util.writeContent(getApplication(), result.toString(), SHOPS_LIST_CACHE_FILENAME);

                // The live result may differ from what the cache showed, so the category shop
                // lists are rebuilt from it right after.
                List<Shop> list = parseShopsJSON(result);
                shopsList.setValue(list);
                updateShopCategoryShops();

                setShopsLoadingStatus(false);
            }

            @Override
            public void onError(String errorString) {
                // Both error paths clear only this load's flag; the other load keeps its own
                // state.
                errorMessage.setValue(errorString);
                setShopsLoadingStatus(false);
            }

            @Override
            public void onFailure(Throwable t) {
                apiError.setValue(t);
                setShopsLoadingStatus(false);
            }
        }));
    }

    /**
     * Works like getShopsListFromService, but for categories, with its own cache file and loading
     * flag.
     */
    public void getShopCategoriesListFromService(boolean showCachedValues) {
        boolean isCacheValueExists = false;
        if (showCachedValues)
            isCacheValueExists = populateShopCategoriesListFromCache();
        Call<JsonElement> getShopCategories = api.getShopCategories();
        if (!isCacheValueExists) {
            setShopsCategoriesLoadingStatus(true);
        }
        getShopCategories.enqueue(new TaskCallback(new ResponseListener() {
            @Override
            public void onSuccess(JsonElement result) {
                //cache values
                util.writeContent(getApplication(), result.toString(), SHOP_CAT_LIST_CACHE_FILENAME);
                //process
                List<ShopCategory> list = parseShopCategoriesJSON(result);
                // Categories from the network are sorted by title ignoring case, so "cafés" comes
                // before "Fashion".
                Collections.sort(list, (category1, category2) -> category1.title.compareToIgnoreCase(category2.title));
                shopCategoriesList.setValue(list);
                // If the shops are not loaded yet this returns without linking, and the later shop
                // load does the linking.
                updateShopCategoryShops();

                setShopsCategoriesLoadingStatus(false);
            }

            @Override
            public void onError(String errorString) {
                errorMessage.setValue(errorString);
                setShopsCategoriesLoadingStatus(false);
            }

            @Override
            public void onFailure(Throwable t) {
                apiError.setValue(t);
                setShopsCategoriesLoadingStatus(false);
            }
        }));
    }

    /**
     * Returns true only when a non-empty cache file was parsed and published. A cache that is not
     * a JSON object is skipped, so the list comes from the network.
     */
    private boolean populateShopsListFromCache() {
        String json = util.readFromFile(getApplication(), SHOPS_LIST_CACHE_FILENAME);
        boolean isComplete = false;
        JsonObject cached = cachedObject(json);
        if(cached != null) {
            List<Shop> list = parseShopsJSON(cached);
            shopsList.setValue(list);
            updateShopCategoryShops();
            isComplete = true;
            setShopsLoadingStatus(false);
        }
        return isComplete;
    }

    /**
     * Returns the parsed object, or null when parsing throws JsonParseException or the content is
     * an array, a primitive or JSON null, so the caller reports no cache and shows the loading
     * flag.
     */
    static JsonObject cachedObject(String json) {
        try {
            JsonElement cached = new JsonParser().parse(json);
            return cached.isJsonObject() ? cached.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private boolean populateShopCategoriesListFromCache() {
        String json = util.readFromFile(getApplication(), SHOP_CAT_LIST_CACHE_FILENAME);
        boolean isComplete = false;
        JsonObject cached = cachedObject(json);
        if (cached != null) {
            List<ShopCategory> list = parseShopCategoriesJSON(cached);
            shopCategoriesList.setValue(list);
            updateShopCategoryShops();
            isComplete = true;
            setShopsCategoriesLoadingStatus(false);
        }
        return isComplete;
    }

    /**
     * Builds Shop objects from the "shops" array of a JSON object; any other shape yields an empty
     * list. Missing string fields become empty strings, and the result is sorted by name ignoring
     * case.
     */
    private List<Shop> parseShopsJSON(JsonElement result) {
        List<Shop> list = new ArrayList<>();

        if (result instanceof JsonObject) {
            JsonObject jShopList = (JsonObject) result;

            if (jShopList.has("shops") && jShopList.get("shops").isJsonArray()) {
                JsonArray shops = jShopList.getAsJsonArray("shops");

                for (int i = 0; i < shops.size(); i++) {
                    Shop shop = new Shop();
                    JsonObject obj = shops.get(i).getAsJsonObject();

                    shop.name = obj.has("name") ? obj.get("name").getAsString() : "";
                    shop.description = obj.has("description") ? obj.get("description").getAsString() : "";
                    shop.website = obj.has("website") ? obj.get("website").getAsString() : "";
                    shop.type = obj.has("type") ? obj.get("type").getAsString() : "";
                    shop.email = obj.has("email") ? obj.get("email").getAsString() : "";
                    shop.phone = obj.has("phone") ? obj.get("phone").getAsString() : "";
                    shop.logo = obj.has("logo") ? obj.get("logo").getAsString() : "";
                    shop.thumbnail = obj.has("thumbnail") ? obj.get("thumbnail").getAsString() : "";
                    // The detail link is read from the key spelled "datailLink".
                    shop.detailLink = obj.has("datailLink") ? obj.get("datailLink").getAsString() : "";
                    shop.centerPlanLink = obj.has("centerPlanLink") ? obj.get("centerPlanLink").getAsString() : "";

                    // Each position adds one entry to both positionNames and positionAbbr, so the
                    // same index in the two lists refers to the same position even when a field is
                    // missing.
                    if (obj.has("positions")) {
                        JsonArray positions = obj.getAsJsonArray("positions");
                        for (int j=0; j<positions.size(); j++) {
                            JsonObject position = positions.get(j).getAsJsonObject();

                            String posName = position.has("name") ? position.get("name").getAsString() : "";
                            shop.positionNames.add(posName);

                            String posAbbr = position.has("shortName") ? position.get("shortName").getAsString() : "";
                            shop.positionAbbr.add(posAbbr);
                        }
                    }

                    if (obj.has("openings")) {
                        JsonObject openings = obj.getAsJsonObject("openings");
                        // Weekdays are looked up under keys "1" to "7" in that order; closed days
                        // and days without a positive dayOfWeek give empty text and are skipped.
                        JsonObject weekly = openings.getAsJsonObject("weekly");
                        if (weekly != null) {
                            String info = getWeekdayOpeningInfo(weekly.getAsJsonObject("1"));
                            if (!StringUtils.isEmpty(info))
                                shop.openingHours.add(info);
                            info = getWeekdayOpeningInfo(weekly.getAsJsonObject("2"));
                            if (!StringUtils.isEmpty(info))
                                shop.openingHours.add(info);
                            info = getWeekdayOpeningInfo(weekly.getAsJsonObject("3"));
                            if (!StringUtils.isEmpty(info))
                                shop.openingHours.add(info);
                            info = getWeekdayOpeningInfo(weekly.getAsJsonObject("4"));
                            if (!StringUtils.isEmpty(info))
                                shop.openingHours.add(info);
                            info = getWeekdayOpeningInfo(weekly.getAsJsonObject("5"));
                            if (!StringUtils.isEmpty(info))
                                shop.openingHours.add(info);
                            info = getWeekdayOpeningInfo(weekly.getAsJsonObject("6"));
                            if (!StringUtils.isEmpty(info))
                                shop.openingHours.add(info);
                            info = getWeekdayOpeningInfo(weekly.getAsJsonObject("7"));
                            if (!StringUtils.isEmpty(info))
                                shop.openingHours.add(info);
                        }

                        if (openings != null) {
                            OpeningHoursInfo openingHoursInfo = new OpeningHoursInfo();
                            // Besides the text lines above, the whole openings object is handed to
                            // OpeningHoursInfo together with the shop name.
                            openingHoursInfo.populateFromJSON(getApplication().getApplicationContext(), shop.name, openings);
                            shop.openingHoursInfos = openingHoursInfo;
                        }
                    }

                    // instanceof is false for a missing key, so tags that are absent or not an
                    // array are skipped; a tag without uid is stored as 0.
                    JsonArray tags = obj.get("tags") instanceof JsonArray ? obj.getAsJsonArray("tags") : null;
                    if (tags != null && !tags.isJsonNull()) {
                        for (int j=0; j<tags.size(); j++) {
                            JsonObject tagObj = tags.get(j).getAsJsonObject();
                            Integer tagUid = tagObj.has("uid") ? tagObj.get("uid").getAsInt() : 0;
                            shop.tags.add(tagUid);
                        }
                    }

                    list.add(shop);
                }

                // Sorting happens only when a shops array existed; otherwise the list is already
                // empty.
                Collections.sort(list, (shop1, shop2) -> shop1.name.compareToIgnoreCase(shop2.name));
            }
        }

        Timber.d("Shops count: "+list.size());
        return list;
    }

    /**
     * Returns "<day> : <hours>", or "<day> : <hours> <notice>" when there is a notice, taking the
     * day name from the days_of_week array at index dayOfWeek minus one. For example, dayOfWeek 3
     * with hoursText "9-18" and no hoursExtText gives the third array entry followed by " : 9-18".
     * A closed day, or a missing or zero dayOfWeek, returns an empty string.
     */
    private String getWeekdayOpeningInfo(JsonObject openingTime) {
        boolean isClosed = openingTime.has("isClosed") && openingTime.get("isClosed").getAsBoolean();
        String info = "";
        if (!isClosed) {
            String[] dayNames = getApplication().getResources().getStringArray(R.array.days_of_week);
            int day = openingTime.has("dayOfWeek") ? openingTime.get("dayOfWeek").getAsInt() : 0;
            if (day > 0) {
                String dayName = dayNames[day-1];
                String hours = openingTime.has("hoursText") ? openingTime.get("hoursText").getAsString() : "";
                String notice = openingTime.has("hoursExtText") ? openingTime.get("hoursExtText").getAsString() : "";
                if (notice.isEmpty()) {
                    info = String.format("%s : %s", dayName, hours);
                } else {
                    info = String.format("%s : %s %s", dayName, hours, notice);
                }
            }
        }
        return info;
    }

    /**
     * getAsJsonArray returns null when "categories" is absent, which leaves the list empty. Each
     * entry keeps its title, its type strings and its tag uids, and a missing uid is stored as 0.
     */
    private List<ShopCategory> parseShopCategoriesJSON(JsonElement result) {
        List<ShopCategory> list = new ArrayList<>();

        if (result instanceof JsonObject) {
            JsonObject jShopCatList = (JsonObject) result;
            JsonArray categories = jShopCatList.getAsJsonArray("categories");
            if (categories != null) {

                for (int i=0; i<categories.size(); i++) {
                    ShopCategory cat = new ShopCategory();
                    JsonObject category = categories.get(i).getAsJsonObject();

                    cat.title = category.has("title") ? category.get("title").getAsString() : "";

                    JsonArray types = category.get("types") instanceof JsonArray ? category.getAsJsonArray("types") : null;
                    if (types != null && !types.isJsonNull()) {
                        for (int j=0; j<types.size(); j++) {
                            String type = types.get(j).getAsString();
                            cat.types.add(type);
                        }
                    }

                    JsonArray tags = category.get("tags") instanceof JsonArray ? category.getAsJsonArray("tags") : null;
                    if (tags != null && !tags.isJsonNull()) {
                        for (int j=0; j<tags.size(); j++) {
                            JsonObject tagObj = tags.get(j).getAsJsonObject();
                            Integer tagUid = tagObj.has("uid") ? tagObj.get("uid").getAsInt() : 0;
                            cat.tags.add(tagUid);
                        }
                    }

                    list.add(cat);
                }
            }
        }

        Timber.d("Shop categories count: "+list.size());
        return list;
    }

    /**
     * Fills each category's shopsList with every shop that has at least one of the category's tag
     * uids, then republishes the categories. Nothing happens unless both lists are loaded.
     * Example: a category with tags [4, 9] and a shop with tags [9, 4] gets the shop once, because
     * the contains check stops the second match.
     */
    private void updateShopCategoryShops() {
        List<ShopCategory> shopCategories = shopCategoriesList.getValue();
        if (shopCategories == null)
            return;
        List<Shop> shops = shopsList.getValue();
        if (shops == null)
            return;
        for (ShopCategory shopCat : shopCategories) {
            shopCat.shopsList.clear();
            for (Integer shopCatTagUid : shopCat.tags) {
                for (Shop shop : shops) {
                    if (!shopCat.shopsList.contains(shop) && shop.tags.contains(shopCatTagUid))
                        shopCat.shopsList.add(shop);
                }
            }
            Collections.sort(shopCat.shopsList, (shop1, shop2) -> shop1.name.compareToIgnoreCase(shop2.name));
        }
        // The same list object is set again so that observers are told about the changed shop
        // lists inside it.
        shopCategoriesList.setValue(shopCategories);
    }

    /**
     * postValue lets any thread update the flag. Because of the OR, isLoading is false only once
     * both loads are done; for example, finished shops with categories still running still posts
     * true.
     */
    private void setShopsLoadingStatus(boolean status) {
        isLoadingShops = status;
        isLoading.postValue(isLoadingShops || isLoadingShopCategories);
    }

    private void setShopsCategoriesLoadingStatus(boolean status) {
        isLoadingShopCategories = status;
        isLoading.postValue(isLoadingShops || isLoadingShopCategories);
    }

    /**
     * Forces a network refresh of both lists without showing cached data; both loading flags go
     * up, so isLoading stays true until both calls end.
     */
    public void updateShopsAndCategories() {
        getShopsListFromService(false);
        getShopCategoriesListFromService(false);
    }
}
