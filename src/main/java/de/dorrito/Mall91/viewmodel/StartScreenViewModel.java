/*
 * Backs the start screen with LiveData. On construction it checks, for each of three APIs, whether
 * the stored sync time is recent enough, and otherwise fetches main app content, header/footer
 * data and content pages. Those results are written to text files, preferences and database
 * tables. Each of the three sets a flag, and the flags combine into isAllImportantApiLoaded, which
 * stops changing once it turns true. Coupons, offers, news and events load into private lists
 * whose observers (registered by setObservers) merge them into sorted combined lists.
 * Header/footer and shop responses are written to files and then reparsed from those files, so
 * fresh and cached data go through the same parsing code.
 */
package de.dorrito.Mall91.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.classes.AppTheme;
import de.dorrito.Mall91.constant.Constants;
import de.dorrito.Mall91.db.entity.DataPage;
import de.dorrito.Mall91.db.entity.PageTab;
import de.dorrito.Mall91.mappers.ContentPagesDataBaseMapper;
import de.dorrito.Mall91.model.AppContents;
import de.dorrito.Mall91.model.BlogEntry;
import de.dorrito.Mall91.model.ContactItem;
import de.dorrito.Mall91.model.DarkSiteInfo;
import de.dorrito.Mall91.model.EventNotificationData;
import de.dorrito.Mall91.model.HeaderFooterInfo;
import de.dorrito.Mall91.model.NewsEvents;
import de.dorrito.Mall91.model.OpeningHoursInfo;
import de.dorrito.Mall91.model.messages.ContentPages;
import de.dorrito.Mall91.usecases.GetBaseApi;
import de.dorrito.Mall91.usecases.GetContentPages;
import de.dorrito.Mall91.util.DataUtil;
import de.dorrito.Mall91.util.SettingsUtil;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.ws.Api;
import de.dorrito.Mall91.ws.ResponseListener;
import de.dorrito.Mall91.ws.TaskCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

import timber.log.Timber;

public class StartScreenViewModel extends BaseViewModel {

    //15 Min (1000 * 60 * 15)
    private final static long CACHE_TIMEOUT = 900000L;

    /**
     * Center opening hours, rebuilt from the "openings" object each time the header/footer cache
     * is parsed.
     */
    public OpeningHoursInfo openingHoursInfo;
    public MutableLiveData<Boolean> isCouponsListLoading = new MutableLiveData<>();
    public MutableLiveData<Boolean> isBlogsListLoading = new MutableLiveData<>();
    /**
     * Not wired through addSource. updateIsAnythingLoading sets it from the four list loading
     * flags once setObservers has attached observers. It stays null until then.
     */
    public MediatorLiveData<Boolean> isAnythingLoading = new MediatorLiveData<>();
    public MutableLiveData<Boolean> isSplashLoaded = new MutableLiveData<>();
    public MutableLiveData<Boolean> isHeaderFooterApiLoaded;
    public boolean isDarksiteShown = false;

    /**
     * Turns true once every flag in variablesToCheckForSplashScreen is true.
     * updateAllImportantApiDataDownloaded never resets it afterwards.
     */
    public MediatorLiveData<Boolean> isAllImportantApiLoaded = new MediatorLiveData<>();
    public MediatorLiveData<Throwable> apiRequestFailure = new MediatorLiveData<>();
    public MediatorLiveData<String> apiRequestError = new MediatorLiveData<>();

    public MutableLiveData<HeaderFooterInfo> headerFooterInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<DarkSiteInfo> darkSiteInfoLiveData = new MutableLiveData<>();
    public MediatorLiveData<List<OpeningHoursInfo>> shopsOpeningHoursInfo = new MediatorLiveData<>();

    public MutableLiveData<String> centerName = new MutableLiveData<>();
    public MutableLiveData<String> centerStageImage = new MutableLiveData<>();
    public MutableLiveData<EventNotificationData> eventNotificationDataMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<NewsEvents>> allNewsEventAndOffersList = new MutableLiveData<>();

    private final SettingsUtil settingsUtil;
    private final Util util;
    private final DataUtil dataUtil;
    private final AppTheme appTheme;
    private final Api api;
    private final GetContentPages getContentPages;
    private final ContentPagesDataBaseMapper contentPagesDataBaseMapper;
    /**
     * Kept so onCleared can dispose a content-pages request that is still running.
     */
    private Disposable contentPagesRequest;

    /**
     * Private splash flags. Each is set to true when its API has synced before or when a fetch
     * completes.
     */
    private final MutableLiveData<Boolean> isMainApiLoaded = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isContentPagesApiLoaded = new MutableLiveData<>();

    /**
     * Set by the list observers once a value has arrived, even an empty one. The getXList methods
     * then stop refetching.
     */
    private boolean isOffersListSet = false;
    private boolean isNewsListSet = false;
    private boolean isEventsListSet = false;
    private boolean isCouponsListSet = false;
    private final boolean isBlogListSet = false;
    private final boolean isTeaserListSet = false;

    /**
     * The three flags that decide the splash state: main content, header/footer and content pages.
     */
    private final List<MutableLiveData<Boolean>> variablesToCheckForSplashScreen = new ArrayList<>();

    private final MutableLiveData<Boolean> isOffersLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isNewsListLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isEventsListLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isTeaserListLoading = new MutableLiveData<>();

    private final MutableLiveData<ArrayList<NewsEvents>> couponsList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<NewsEvents>> offersList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<NewsEvents>> newsList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<NewsEvents>> eventsList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<BlogEntry>> blogsList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<NewsEvents>> teasersList = new MutableLiveData<>();


    /**
     * Mediators filled by updateMediator through postValue, not through addSource.
     */
    private final MediatorLiveData<ArrayList<NewsEvents>> startScreenEventsList = new MediatorLiveData<>();
    private final MediatorLiveData<ArrayList<NewsEvents>> newsAndEventsList = new MediatorLiveData<>();
    private final MediatorLiveData<ArrayList<NewsEvents>> couponAndOffersList = new MediatorLiveData<>();
    public MutableLiveData<String[]> permissionsChanged = new MediatorLiveData<>();
    public MutableLiveData<String> barcodeDetected = new MediatorLiveData<>();
    /**
     * Maps navigation titles to display titles. savePageTabInfo applies it to the title only; the
     * key keeps the original.
     */
    private final HashMap<String, String> pageTitleMapping = new HashMap<>();

    @Inject
    public StartScreenViewModel(
            Application application,
            Util util,
            SettingsUtil settingsUtil,
            DataUtil dataUtil,
            AppTheme appTheme,
            GetBaseApi getApi,
            GetContentPages getContentPages,
            ContentPagesDataBaseMapper contentPagesDataBaseMapper
    ) {
        super(application);
        this.util = util;
        this.settingsUtil = settingsUtil;
        this.dataUtil = dataUtil;
        this.appTheme = appTheme;
        this.api = getApi.invoke(Unit.INSTANCE);
        this.getContentPages = getContentPages;
        this.contentPagesDataBaseMapper = contentPagesDataBaseMapper;

        // Must be created before it is added to variablesToCheckForSplashScreen below. Otherwise a
        // null source would reach addSource.
        isHeaderFooterApiLoaded = new MutableLiveData<>();

        variablesToCheckForSplashScreen.add(isMainApiLoaded);
        variablesToCheckForSplashScreen.add(isHeaderFooterApiLoaded);
        variablesToCheckForSplashScreen.add(isContentPagesApiLoaded);

        isOffersLoading.setValue(false);
        isNewsListLoading.setValue(false);
        isEventsListLoading.setValue(false);
        isCouponsListLoading.setValue(false);
        isBlogsListLoading.setValue(false);
        isTeaserListLoading.setValue(false);
        // isContentPagesApiLoaded is not preset and stays null until it is posted.
        // checkIfAllMainScreenDataIsLoaded counts null as not loaded.
        isMainApiLoaded.setValue(false);
        isHeaderFooterApiLoaded.setValue(false);
        isAllImportantApiLoaded.setValue(false);

        // Every change to any of the three flags re-runs the all-loaded check. addSource also
        // delivers each source's current value once the mediator becomes active.
        for (MutableLiveData<Boolean> variable: variablesToCheckForSplashScreen) {
            isAllImportantApiLoaded.addSource(   variable, value -> updateAllImportantApiDataDownloaded());
        }

        //check if cache is valid, if not then load new data
        Date currentDate = new Date();
        // A stored date means an earlier sync succeeded, so cached data can unblock the splash at
        // once. A refetch still runs when the data is stale.
        Date storedDate = settingsUtil.getAPILastSyncOnValue(getApplication().getApplicationContext(), "API_MAIN");

        if (storedDate != null) {
            isMainApiLoaded.postValue(true);
        }

        // Example: synced 20 minutes ago gives 1,200,000 ms, which is more than 900,000, so main
        // content is fetched again. The flag has already been posted true, so the splash does not
        // wait for that fetch.
        if ((storedDate == null) || ((currentDate.getTime() - storedDate.getTime()) > CACHE_TIMEOUT)) {
            loadAppContentFromApi();
        }

        storedDate = settingsUtil.getAPILastSyncOnValue(getApplication().getApplicationContext(), "API_HEADER_FOOTER");

        if(storedDate != null){
            // Parses the cached header/footer file first, so the theme and header data are
            // available before any network reply.
            loadHeaderFooterAndThemeFromCache();
            isHeaderFooterApiLoaded.postValue(true);
        }

        if ((storedDate == null) || ((currentDate.getTime() - storedDate.getTime()) > CACHE_TIMEOUT)) {
            loadHeaderFooterAndTheme();
        }

        // The same freshness rule is applied to content pages. When they are stale,
        // loadContentPagesFromService sets the flag again on success.
        storedDate = settingsUtil.getAPILastSyncOnValue(getApplication().getApplicationContext(), "API_CONTENT_PAGES");

        if(storedDate != null){
            isContentPagesApiLoaded.postValue(true);
        }

        if ((storedDate == null) || ((currentDate.getTime() - storedDate.getTime()) > CACHE_TIMEOUT)) {
            loadContentPagesFromService();
        }

        // Shows the last stored center name and logo immediately. loadAppContentFromApi replaces
        // them after a successful fetch.
        centerName.setValue(settingsUtil.getStringValueByKey(getApplication().getApplicationContext(), "CENTER_NAME"));
        centerStageImage.setValue(settingsUtil.getStringValueByKey(getApplication().getApplicationContext(), "CENTER_LOGO"));
        pageTitleMapping.put("Lageplan", "Centerplan");
    }

    public void getCouponsList() {
        // Fetches only while the list has no value and no update has been observed. After any
        // result, including the empty list posted on error, later calls do nothing;
        // refreshAllLists refetches regardless.
        if (couponsList.getValue() == null && !isCouponsListSet) {
            getCouponsListFromService();
        }

    }

    public void getOffersList() {
        if (offersList.getValue() == null && !isOffersListSet) {
            getOffersListFromService();
        }
    }

    public void getNewsList() {
        if (newsList.getValue() == null && !isNewsListSet) {
            getNewsListFromService();
        }
    }

    public void getEventsList() {
        if (eventsList.getValue() == null && !isEventsListSet) {
            getEventsListFromService();
        }
    }

    public MutableLiveData<ArrayList<NewsEvents>> getTeasersList() {
        // Fetches only while the value is null. An empty list posted after a failure counts as a
        // value, so the fetch is not retried here.
        if (teasersList.getValue() == null) {
            getTeasersListFromService();
        }
        return teasersList;
    }
    
    public MutableLiveData<ArrayList<BlogEntry>> getBlogsList() {
        // Same rule as teasers: an empty list stored after a failure stops further fetches through
        // this getter.
        if (blogsList.getValue() == null) {
            getBlogsListFromService();
        }
        return blogsList;
    }

    /**
     * Starts the two underlying fetches if needed and returns the mediator. It is filled only
     * after setObservers has registered the list observers.
     */
    public MediatorLiveData<ArrayList<NewsEvents>> getCouponsAndOffersList() {
        getCouponsList();
        getOffersList();
        return couponAndOffersList;
    }

    /**
     * Needs all four lists. The returned mediator holds only entries that are still active.
     */
    public MediatorLiveData<ArrayList<NewsEvents>> getStartScreenEventsList() {
        getCouponsList();
        getOffersList();
        getNewsList();
        getEventsList();
        return startScreenEventsList;
    }

    public MediatorLiveData<ArrayList<NewsEvents>> getNewsAndEventsList() {
        getNewsList();
        getEventsList();
        return newsAndEventsList;
    }

    /**
     * Offers and news rebuild the combined lists only when no list is loading. Events and coupons
     * rebuild them unconditionally.
     */
    private void onOffersUpdated() {
        isOffersListSet = true;
        if (isAllDataDownloaded()) {
            updateMediator();
        }
    }

    private void onNewsUpdated() {
        isNewsListSet = true;

        if (isAllDataDownloaded()) {
            updateMediator();
        }

    }

    private void onEventsUpdated() {
        isEventsListSet = true;
        updateMediator();
    }

    private void onCouponsUpdated() {
        isCouponsListSet = true;
        updateMediator();
    }

    /**
     * Null means no loading flag has been observed yet, which counts as not finished.
     */
    private boolean isAllDataDownloaded() {
        if (isAnythingLoading.getValue() == null) {
            return false;
        }

        return !isAnythingLoading.getValue();
    }

    /**
     * Skips all work once the flag is true. Completion is therefore recorded in settings at most
     * once per view model, at the moment the last of the three flags turns true.
     */
    private void updateAllImportantApiDataDownloaded(){
        if(!isAllImportantApiLoaded.getValue()){
            boolean isAllDownloaded = checkIfAllMainScreenDataIsLoaded();
            isAllImportantApiLoaded.setValue(isAllDownloaded);

            if(isAllDownloaded){
                settingsUtil.setIsContentLoaded(getApplication().getApplicationContext(), true);
            }
        }
    }

    /**
     * Any null or false flag makes the result false. The loop has no early exit, but the outcome
     * is the same.
     */
    private boolean checkIfAllMainScreenDataIsLoaded(){
        boolean result = true;
        for(MutableLiveData<Boolean> variable:variablesToCheckForSplashScreen){

            if(variable.getValue() == null || !variable.getValue()){
                result = false;
            }
        }

        return result;
    }

    /**
     * Builds four outputs from the current list values: all four lists sorted (unfiltered), the
     * same list reduced to active entries, news with events, and coupons with offers. Each uses
     * the natural order of NewsEvents.
     */
    private void updateMediator() {
        ArrayList<NewsEvents> temp = new ArrayList<NewsEvents>();


        if (couponsList != null && couponsList.getValue() != null) {
            temp.addAll(couponsList.getValue());
        }

        if (offersList != null && offersList.getValue() != null) {
            temp.addAll(offersList.getValue());
        }

        if (newsList != null && newsList.getValue() != null) {
            temp.addAll(newsList.getValue());
        }

        if (eventsList != null && eventsList.getValue() != null) {
            temp.addAll(eventsList.getValue());
        }

        Collections.sort(temp);
        // The unfiltered list is posted before filtering. getFilteredList builds a new list, so
        // this posted list is not changed afterwards.
        allNewsEventAndOffersList.postValue(temp);

        temp = getFilteredList(temp);

        startScreenEventsList.postValue(temp);


        temp = new ArrayList<NewsEvents>();

        if (newsList != null && newsList.getValue() != null) {
            temp.addAll(newsList.getValue());
        }

        if (eventsList != null && eventsList.getValue() != null) {
            temp.addAll(eventsList.getValue());
        }

        Collections.sort(temp);
        newsAndEventsList.postValue(temp);

        temp = new ArrayList<NewsEvents>();
        if (couponsList != null && couponsList.getValue() != null) {
            temp.addAll(couponsList.getValue());
        }

        if (offersList != null && offersList.getValue() != null) {
            temp.addAll(offersList.getValue());
        }

        Collections.sort(temp);
        couponAndOffersList.postValue(temp);
    }

    /**
     * Must be called with an activity before the combined lists can fill. Without these observers,
     * list updates never reach updateMediator and isAnythingLoading is never set. Teaser and blog
     * lists have no observer and do not take part.
     */
    public void setObservers(AppCompatActivity context) {
        couponsList.observe(context, lst -> onCouponsUpdated());
        offersList.observe(context, lst -> onOffersUpdated());
        newsList.observe(context, lst -> onNewsUpdated());
        eventsList.observe(context, lst -> onEventsUpdated());

        isOffersLoading.observe(context, value -> updateIsAnythingLoading());
        isCouponsListLoading.observe(context, value -> updateIsAnythingLoading());
        isNewsListLoading.observe(context, value -> updateIsAnythingLoading());
        isEventsListLoading.observe(context, value -> updateIsAnythingLoading());

    }

    /**
     * Keeps the entries whose isStillActive returns true, in their existing order.
     */
    private ArrayList<NewsEvents> getFilteredList(ArrayList<NewsEvents> list) {
        ArrayList<NewsEvents> filteredList = new ArrayList<>();

        for (NewsEvents newsEvent : list) {
            if (newsEvent.isStillActive()) {
                filteredList.add(newsEvent);
            }
        }

        return filteredList;
    }

    /**
     * Each loader passes the JSON key that readNews extracts from the response, along with the
     * list and loading flag it updates.
     */
    public void getCouponsListFromService() {
        Call<JsonElement> response = api.loadCoupons();
        downloadData(response, "coupons", couponsList, isCouponsListLoading);
    }

    public void getNewsListFromService() {
        Call<JsonElement> response = api.loadNews();
        downloadData(response, "news", newsList, isNewsListLoading);
    }

    public void getEventsListFromService() {
        Call<JsonElement> response = api.loadEvents();
        downloadData(response, "events", eventsList, isEventsListLoading);

    }

    public void getOffersListFromService() {
        Call<JsonElement> response = api.loadOffers();
        downloadData(response, "offers", offersList, isOffersLoading);
    }

    public void getTeasersListFromService() {
        Call<JsonElement> response = api.loadTeasers();
        downloadData(response, "contentTeasers", teasersList, isTeaserListLoading);
    }

    public void getBlogsListFromService() {
        Call<JsonElement> response = api.getBlogEntries();
        // Blog loading is not part of updateIsAnythingLoading, so it never holds back the combined
        // lists.
        isBlogsListLoading.setValue(true);

        response.enqueue(new TaskCallback(new ResponseListener() {
            @Override
            public void onSuccess(JsonElement element) {
                ArrayList<BlogEntry> data = parseBlogEntryJSON(element);
                // Sorted by the natural order of BlogEntry before publishing. setValue here means
                // this callback must run on the main thread.
                Collections.sort(data);
                blogsList.setValue(data);
                isBlogsListLoading.setValue(false);
            }

            @Override
            public void onError(String message) {
                // A failure publishes an empty list, so observers stop waiting and getBlogsList
                // does not refetch.
                blogsList.postValue(new ArrayList<>());
                isBlogsListLoading.setValue(false);
            }

            @Override
            public void onFailure(Throwable tr) {
                blogsList.postValue(new ArrayList<>());
                isBlogsListLoading.setValue(false);
            }
        }));
    }

    /**
     * Shared by the four list loaders and teasers. The loading flag goes true before enqueueing,
     * and each outcome posts a list (empty on error or failure) and then clears the flag.
     */
    private void downloadData(Call<JsonElement> response, String key, MutableLiveData<ArrayList<NewsEvents>> newsList, MutableLiveData<Boolean> isNewsListLoading) {
        isNewsListLoading.setValue(true);

        response.enqueue(new TaskCallback(new ResponseListener() {
            @Override
            public void onSuccess(JsonElement element) {
                // A null parse result becomes an empty list, so observers always receive a
                // non-null value.
                ArrayList<NewsEvents> data = dataUtil.readNews(element, key);

                if (data == null) {
                    data = new ArrayList<>();
                }

                Collections.sort(data);
                // The list is posted, but the flag is set synchronously. Loading observers
                // therefore see the flag clear before the list observer runs, so isAnythingLoading
                // already reflects this finish when onOffersUpdated or onNewsUpdated checks it.
                newsList.postValue(data);
                isNewsListLoading.setValue(false);
            }

            @Override
            public void onError(String message) {
                newsList.postValue(new ArrayList<>());
                isNewsListLoading.setValue(false);
            }

            @Override
            public void onFailure(Throwable tr) {
                newsList.postValue(new ArrayList<>());
                isNewsListLoading.setValue(false);
            }
        }));
    }

    /**
     * Reads the "blogPages" array from an object response. Missing numeric fields become 0 and
     * missing strings become "". A non-object response yields an empty list.
     */
    private ArrayList<BlogEntry> parseBlogEntryJSON(JsonElement blogObject) {
        ArrayList<BlogEntry> blogList = new ArrayList<>();

        if (blogObject instanceof JsonObject) {
            JsonObject rootObject = (JsonObject) blogObject;
            JsonArray blogPages = rootObject.getAsJsonArray("blogPages");

            BlogEntry blogEntry;
            for (int i = 0; i < blogPages.size(); i++) {
                blogEntry = new BlogEntry();

                JsonObject blogItem = blogPages.get(i).getAsJsonObject();

                blogEntry.uid = (blogItem.has("uid") ? blogItem.get("uid").getAsLong() : 0);
                blogEntry.startTime = (blogItem.has("starttime") ? blogItem.get("starttime").getAsLong() : 0);
                blogEntry.endTime = (blogItem.has("endtime") ? blogItem.get("endtime").getAsLong() : 0);

                // Without "detail" or "teaser", link, title, description and image stay at
                // whatever BlogEntry initialises them to.
                if (blogItem.has("detail")) {
                    JsonObject blogDetail = blogItem.getAsJsonObject("detail");
                    blogEntry.link = (blogDetail.has("link") ? blogDetail.get("link").getAsString() : "");
                }


                if (blogItem.has("teaser")) {
                    JsonObject blogTeaser = blogItem.getAsJsonObject("teaser");

                    blogEntry.title = (blogTeaser.has("title") ? blogTeaser.get("title").getAsString() : "");
                    blogEntry.description = (blogTeaser.has("abstract") ? blogTeaser.get("abstract").getAsString() : "");
                    blogEntry.image = (blogTeaser.has("image") ? blogTeaser.get("image").getAsString() : "");
                }

                blogList.add(blogEntry);
            }
        }

        Timber.d("Blogs count: " + blogList.size());

        return blogList;
    }

    /**
     * Relies on the constructor having set all four flags to false. Any single true flag means
     * something is still loading. Teaser and blog flags are not included.
     */
    private void updateIsAnythingLoading() {
        boolean value = isOffersLoading.getValue() ||
                isCouponsListLoading.getValue() ||
                isNewsListLoading.getValue() ||
                isEventsListLoading.getValue();

        isAnythingLoading.setValue(value);
    }

    /**
     * Refetches the four combined lists, bypassing the getXList guards. Teasers and blogs are not
     * refreshed here.
     */
    public void refreshAllLists() {

        getCouponsListFromService();
        getOffersListFromService();
        getNewsListFromService();
        getEventsListFromService();
    }

    /**
     * On success it caches the raw JSON, updates the center name and logo, rebuilds page tabs and
     * alert texts, and only then marks main content loaded and stores the sync time.
     */
    public void loadAppContentFromApi() {
        Call<JsonElement> responseData = api.loadAppContent();

        responseData.enqueue(new TaskCallback(new ResponseListener() {
            @Override
            public void onError(String message) {
                apiRequestError.setValue(message);
            }

            @Override
            public void onSuccess(JsonElement result) {
                // A null JSON value or a non-object reply returns without setting any flag or
                // error. The splash then depends on an earlier cached sync.
                if (result.isJsonNull() || !(result instanceof JsonObject)) {
                    return;
                }

                try {
                    // The file must be written first, because saveMainApiContentToDB reads the
                    // content back from this file rather than from the response.
                    util.writeContent(getApplication().getApplicationContext(), result.toString(), "centerApp.txt");
                    JsonObject resultObject = result.getAsJsonObject();

                    String centerName = resultObject.has("company") ? resultObject.get("company").getAsString() : "";
                    String stageImage = resultObject.has("stageImage") ? resultObject.get("stageImage").getAsString() : "";

                    settingsUtil.setStringValueByKey(getApplication().getApplicationContext(), "CENTER_NAME", centerName);
                    settingsUtil.setStringValueByKey(getApplication().getApplicationContext(), "CENTER_LOGO", stageImage);

                    // Posts the stage image only when there is no current value or it differs
                    // ignoring case, which avoids redundant image reloads.
                    if (StringUtils.isEmpty(centerStageImage.getValue()) || !centerStageImage.getValue().equalsIgnoreCase(stageImage)) {
                        centerStageImage.postValue(stageImage);
                    }

                    StartScreenViewModel.this.centerName.postValue(centerName);
                    // Exceptions thrown while choosing the language land in the catch, so
                    // isMainApiLoaded and the sync time are then not updated. Failures inside the
                    // background task started there do not reach this catch.
                    saveMainApiContentToDB();


                    isMainApiLoaded.postValue(true);
                    settingsUtil.setAPILastSyncOnValue(getApplication().getApplicationContext(), "API_MAIN", new Date());

                } catch (Exception ex) {
                    Timber.e(ex);
                    apiRequestFailure.postValue(ex);
                }
            }

            @Override
            public void onFailure(Throwable tr) {
                apiRequestFailure.postValue(tr);
            }
        }));
    }


    /**
     * From Android N on, the first entry of the configured locale list is used.
     */
    private Locale getLocale(){
        Locale locale;
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            locale = application.getResources().getConfiguration().getLocales().get(0);
        } else{
            locale = application.getResources().getConfiguration().locale;
        }
        
        return locale;
    }

    /**
     * Parses the cached app content and picks a language. It then writes page entries, navigation
     * tabs and alert translations off the main thread. The language list must contain at least one
     * entry, because the first one is the fallback.
     */
    private void saveMainApiContentToDB() {
        final Context context = getApplication().getApplicationContext();
        AppContents appContent = getAppContentFromFileCache();
        String systemLanguage = getLocale().getLanguage();
        String defaultLanguage = context.getString(R.string.default_lng_iso);

        // system language wins, otherwise the default language, otherwise the first one
        AppContents.Language matchedLanguage = appContent.getLanguage().get(0);
        // Example: languages [en, de, fr], system fr, default de. At de the default is taken and
        // the loop continues; at fr the system language matches and the loop breaks, so fr is
        // used. With system it, de is kept.
        for (AppContents.Language lang : appContent.getLanguage()) {
            if (lang.getLang().equalsIgnoreCase(systemLanguage)) {
                matchedLanguage = lang;
                break;
            }
            if (lang.getLang().equalsIgnoreCase(defaultLanguage)) {
                matchedLanguage = lang;
            }
        }

        final AppContents.Language language = matchedLanguage;

        AsyncTask.execute(() -> {

            // Only the first navigation entry and its first page group are read. Each page uses
            // its title as both key and title.
            List<AppContents.PageEntry> pages = language.getNavigation().get(0).getPages().get(0).getPage();

            if (pages != null) {
                for (AppContents.PageEntry page : pages) {
                    DataPage dataPage = new DataPage() {{
                        key = page.getTitle();
                        title = page.getTitle();
                        body = page.getBody();
                    }};

                    db.dataPageDao().insert(dataPage);
                }
            }

            for (AppContents.MainNaviItem mainNav : language.getNavigation().get(0).getMainnavi()) {
                PageTab pageTabMain = new PageTab() {{
                    title = mainNav.getTitle();
                    // The app key is preferred as the tab key, and the title is used when the app
                    // key is empty.
                    key = StringUtils.isEmpty(mainNav.getAppKey()) ? mainNav.getTitle() : mainNav.getAppKey();
                    url = mainNav.getUrl();
                    hideInApp = mainNav.getHideInApp();
                    languageIso = language.getLang();
                    // This source marks tabs from the app content API. Tabs from the header
                    // navigation use the header and footer source.
                    sourceId = Constants.APISourceID.MainApi;
                }};

                // Tabs without a URL are not stored, but their sub-navigation is still processed.
                if (!StringUtils.isEmpty(pageTabMain.url)) {
                    db.pageTabDao().insert(pageTabMain);
                }

                if (mainNav.getSubnavi() != null) {
                    for (AppContents.SubNaviItem subNav : mainNav.getSubnavi()) {
                        PageTab pageTabSub = new PageTab() {{
                            title = subNav.getTitle();
                            key = StringUtils.isEmpty(subNav.getAppKey()) ? subNav.getTitle() : subNav.getAppKey();
                            url = subNav.getUrl();
                            hideInApp = subNav.getHideInApp();
                            languageIso = language.getLang();
                            // Sub tabs point to the main tab's title, not to its app key. This can
                            // differ from the main tab's stored key when an app key is set.
                            parentKey = mainNav.getTitle();
                            sourceId = Constants.APISourceID.MainApi;
                        }};

                        if (!StringUtils.isEmpty(pageTabSub.url)) {
                            db.pageTabDao().insert(pageTabSub);
                        }
                    }
                }
            }

            // Only two alert ids map to stored translations: connection and general errors. Other
            // alerts are ignored.
            for (AppContents.Alert alert : language.getAlert()) {
                if (alert.getAlertId().intValue() == Constants.TranslationKeys.TLN_KEY_ALERT_CONNECTION) {
                    settingsUtil.setTranslationValue(context, "CONNECTION_ERROR_TITLE", alert.getTitle());
                    settingsUtil.setTranslationValue(context, "CONNECTION_ERROR_MESSAGE", alert.getMessage());
                } else if (alert.getAlertId().intValue() == Constants.TranslationKeys.TLN_KEY_ALERT_GENERAL) {
                    settingsUtil.setTranslationValue(context, "GENERAL_ERROR_TITLE", alert.getTitle());
                    settingsUtil.setTranslationValue(context, "GENERAL_ERROR_MESSAGE", alert.getMessage());
                }
            }
        });
    }


    /**
     * Deserialises the file written by loadAppContentFromApi into AppContents with Gson.
     */
    private AppContents getAppContentFromFileCache() {
        String fileContent = util.readFromFile(getApplication().getApplicationContext(), "centerApp.txt");
        Gson gson = new Gson();
        return gson.fromJson(fileContent, AppContents.class);
    }

    /**
     * Fetches on the IO scheduler and delivers on the main thread. The disposable is kept so
     * onCleared can cancel a request that is still running.
     */
    public void loadContentPagesFromService() {
        contentPagesRequest = getContentPages.invoke(Unit.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saveContentPages, this::onGetContentPagesError);
    }

    @Override
    protected void onCleared() {
        if (contentPagesRequest != null)
            contentPagesRequest.dispose();
        super.onCleared();
    }

    /**
     * The database insert is moved off the main thread. The flag is therefore set with postValue
     * inside saveContentPagesToDB.
     */
    private void saveContentPages(ContentPages contentPages) {
        AsyncTask.execute(() -> saveContentPagesToDB(contentPages));
    }

    private void onGetContentPagesError(Throwable error) {
        apiRequestFailure.postValue(error);
    }

    /**
     * The sync time is written only after the insert succeeds, so a failed save leads to a refetch
     * next time.
     */
    private void saveContentPagesToDB(ContentPages contentPages) {
        db.contentPageDao().insertAll(contentPagesDataBaseMapper.map(contentPages));
        isContentPagesApiLoaded.postValue(true);
        settingsUtil.setAPILastSyncOnValue(getApplication().getApplicationContext(), "API_CONTENT_PAGES", new Date());
    }

    /**
     * Applies cached data first, then fetches. On success it overwrites the cache file and
     * reparses it, so both cases go through loadHeaderFooterAndThemeFromCache.
     */
    private void loadHeaderFooterAndTheme() {

        loadHeaderFooterAndThemeFromCache();

        Call<JsonElement> responseData = api.getHeaderFooter();

        responseData.enqueue(new TaskCallback(new ResponseListener() {
            @Override
            public void onSuccess(JsonElement result) {
                // A null reply leaves the flag and sync time unchanged.
                if (result == null) {
                    return;
                }

                util.writeContent(getApplication().getApplicationContext(), result.toString(), "headerFooterInfo.txt");
                loadHeaderFooterAndThemeFromCache();
                // The sync time is stored before the flag is posted, and only after the new file
                // was parsed without throwing.
                settingsUtil.setAPILastSyncOnValue(getApplication().getApplicationContext(), "API_HEADER_FOOTER", new Date());
                isHeaderFooterApiLoaded.postValue(true);
            }

            @Override
            public void onError(String message) {
                if (message != null) {
                    apiRequestError.postValue(message);
                }
            }

            @Override
            public void onFailure(Throwable tr) {
                apiRequestFailure.postValue(tr);

            }
        }));
    }

    private void loadHeaderFooterAndThemeFromCache() {
        String jsonString = util.readFromFile(getApplication().getApplicationContext(), "headerFooterInfo.txt");
        // An empty read leaves theme, header/footer LiveData and openingHoursInfo as they were.
        if (jsonString.isEmpty()) {
            return;
        }

        JsonObject rootObject = new JsonParser().parse(jsonString).getAsJsonObject();

        // Theme defaults are initialised before the JSON values are applied on top of them.
        appTheme.initTheme(getApplication().getApplicationContext());
        appTheme.updateFromJSON(getApplication().getApplicationContext(), rootObject);

        parseHeaderFooterAndCenterInfo(rootObject);
        parseDarkSiteInfo(rootObject);

        // A missing "openings" object still produces an OpeningHoursInfo, built from an empty
        // object.
        JsonObject openingsObject = (rootObject.has("openings") ? rootObject.get("openings").getAsJsonObject() : new JsonObject());
        openingHoursInfo = new OpeningHoursInfo();
        openingHoursInfo.populateFromJSON(getApplication().getApplicationContext(), "center", openingsObject);
    }

    /**
     * Builds a HeaderFooterInfo from header, footer and centerData sections, treating any missing
     * section as an empty object. It saves the header navigation in the background and publishes
     * the result with setValue, so it must run on the main thread.
     */
    private void parseHeaderFooterAndCenterInfo(JsonElement rootObject) {
        HeaderFooterInfo headerFooterInfo = new HeaderFooterInfo();
        HeaderFooterInfo.Address addressInfo = headerFooterInfo.getAddressInfo();
        HeaderFooterInfo.OpeningHours openingHoursInfo = headerFooterInfo.getOpeningHoursInfo();

        if (rootObject != null) {
            JsonObject headerObject = (rootObject.getAsJsonObject().has("header") ? rootObject.getAsJsonObject().get("header").getAsJsonObject() : new JsonObject());

            // Navigation tabs are written to the database on a background thread, in parallel with
            // the parsing below.
            AsyncTask.execute(() -> saveHeaderFooterNavigationInfo(headerObject));

            JsonObject imageObject = (headerObject.has("centerLogoImage") ? headerObject.getAsJsonObject("centerLogoImage") : new JsonObject());
            String imageUrl = (imageObject.has("url") ? imageObject.get("url").getAsString() : "");
            headerFooterInfo.setImageURL(imageUrl);

            if (headerObject.has("centerLogoAltColorImage") && (headerObject.get("centerLogoAltColorImage") instanceof JsonObject)) {
                imageObject = (headerObject.has("centerLogoAltColorImage") ? headerObject.getAsJsonObject("centerLogoAltColorImage") : new JsonObject());
                imageUrl = (imageObject.has("url") ? imageObject.get("url").getAsString() : "");

                if (!StringUtils.isEmpty(imageUrl)) {
                    headerFooterInfo.setAltImageURL(imageUrl);
                }
            }

            // Both optional logos call setAltImageURL, so when both have URLs the app logo
            // replaces the alt-colour logo.
            if (headerObject.has("centerLogoAppImage") && (headerObject.get("centerLogoAppImage") instanceof JsonObject)) {
                imageObject = (headerObject.has("centerLogoAppImage") ? headerObject.getAsJsonObject("centerLogoAppImage") : new JsonObject());
                imageUrl = (imageObject.has("url") ? imageObject.get("url").getAsString() : "");

                if (!StringUtils.isEmpty(imageUrl)) {
                    headerFooterInfo.setAltImageURL(imageUrl);
                }
            }

            JsonObject footerObject = (rootObject.getAsJsonObject().has("footer") ? rootObject.getAsJsonObject().get("footer").getAsJsonObject() : new JsonObject());
            JsonObject footerColumn = (footerObject.has("footerColumn") ? footerObject.getAsJsonObject("footerColumn") : new JsonObject());

            JsonObject openingHourObject = (footerColumn.has("openingHours") ? footerColumn.getAsJsonObject("openingHours") : new JsonObject());
            JsonArray openOnArray = (openingHourObject.has("openOn") ? openingHourObject.getAsJsonArray("openOn") : new JsonArray());

            openingHoursInfo.title = (openingHourObject.has("title") ? openingHourObject.get("title").getAsString() : "");

            StringBuilder sb = new StringBuilder();

            // Each entry becomes an HTML paragraph. Example: weekday "Mo" and time "9-20" give
            // <p>Mo  :  9-20</p>. A missing field is padded to one space by the width-1 format.
            for (JsonElement element : openOnArray) {
                JsonObject openOnObject = element.getAsJsonObject();

                sb.append("<p>");
                sb.append(String.format("%1s  :  %2s",
                        (openOnObject.has("weekday") ? openOnObject.get("weekday").getAsString() : ""),
                        (openOnObject.has("time") ? openOnObject.get("time").getAsString() : "")));
                sb.append("</p>");
            }

            openingHoursInfo.openOn = sb.toString();

            JsonObject teaserObject = (openingHourObject.has("teaser") ? openingHourObject.getAsJsonObject("teaser") : new JsonObject());
            openingHoursInfo.teaserText = (teaserObject.has("teaserText") ? teaserObject.get("teaserText").getAsString() : "");

            String additionalText = (teaserObject.has("additionalInformation") ? teaserObject.get("additionalInformation").getAsString() : "");

            if (!StringUtils.isEmpty(additionalText)) {
                // Additional information is appended to the teaser text after a newline.
                openingHoursInfo.teaserText = String.format("%1s\n%2s", openingHoursInfo.teaserText, additionalText);
            }

            JsonObject addressObject = (footerColumn.has("centerAddress") ? footerColumn.getAsJsonObject("centerAddress") : new JsonObject());
            JsonArray contactItemsArray = (addressObject.has("contactItems") ? addressObject.getAsJsonArray("contactItems") : new JsonArray());

            addressInfo.title = (addressObject.has("title") ? addressObject.get("title").getAsString() : "");

            addressInfo.address = (addressObject.has("address") ? addressObject.get("address").getAsString() : "");

            JsonObject centerDataObject = (rootObject.getAsJsonObject().has("centerData") ? rootObject.getAsJsonObject().get("centerData").getAsJsonObject() : new JsonObject());
            headerFooterInfo.setEmailAddress((centerDataObject.has("email") ? centerDataObject.get("email").getAsString() : ""));

            // The "contectText" key is read as it stands. The first matching rule wins: a URL
            // containing "map" becomes the address map item, otherwise one containing "tel"
            // supplies the phone number. Other items are dropped.
            for (JsonElement element : contactItemsArray) {
                JsonObject contactItemObject = element.getAsJsonObject();
                ContactItem item = new ContactItem() {{
                    iconURL = (contactItemObject.has("icon") ? contactItemObject.get("icon").getAsString() : "");
                    altText = (contactItemObject.has("altText") ? contactItemObject.get("altText").getAsString() : "");
                    contactText = (contactItemObject.has("contectText") ? contactItemObject.get("contectText").getAsString() : "");
                    urlPath = (contactItemObject.has("url") ? contactItemObject.get("url").getAsString() : "");
                    urlTarget = (contactItemObject.has("urlTarget") ? contactItemObject.get("urlTarget").getAsString() : "");
                }};

                if (item.urlPath.contains("map")) {
                    addressInfo.mapInfo = item;
                } else if (item.urlPath.contains("tel")) {
                    headerFooterInfo.setContactNumber(item.contactText);
                }
            }
        }
        headerFooterInfoLiveData.setValue(headerFooterInfo);
    }

    /**
     * Runs on a background thread. The first exception is logged and stops the remaining entries.
     * Tabs saved before that point stay in the database.
     */
    private void saveHeaderFooterNavigationInfo(JsonObject headerObject) {
        try {
            JsonArray metaNavArray = headerObject.has("metaNavigation") ? headerObject.get("metaNavigation").getAsJsonArray() : new JsonArray();

            for (JsonElement element : metaNavArray) {
                savePageTabInfo(element, null, "metaNavigation", Constants.APISourceID.HeaderFooterApi);
            }

            JsonArray mainNavArray = headerObject.has("mainNavigation") ? headerObject.get("mainNavigation").getAsJsonArray() : new JsonArray();

            for (JsonElement element : mainNavArray) {
                JsonObject navObject = element.getAsJsonObject();

                // The returned tab supplies the parent key for its sub-navigation even when the
                // tab itself had no URL and was not stored.
                PageTab pageTab = savePageTabInfo(element, null, "mainNavigation", Constants.APISourceID.HeaderFooterApi);
                JsonArray subNavigation = (navObject.has("subnavi") ? navObject.get("subnavi").getAsJsonArray() : new JsonArray());

                for (JsonElement subNavElement : subNavigation) {
                    savePageTabInfo(subNavElement, pageTab.key, "subnavi", Constants.APISourceID.HeaderFooterApi);
                }
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Builds a PageTab from a navigation object and stores it only when it has a URL. The tab is
     * returned either way, so callers can use its key.
     */
    private PageTab savePageTabInfo(JsonElement element, final String ptKey, final String typeKey, final String srcId) {
        final JsonObject navObject = element.getAsJsonObject();
        PageTab pageTab = new PageTab() {{
            title = (navObject.has("title") ? navObject.get("title").getAsString() : "");

            // Example: title "Lageplan" is shown as "Centerplan". The key line below still reads
            // the raw "Lageplan".
            if (pageTitleMapping.containsKey(title)) {
                title = pageTitleMapping.get(title);
            }

            key = (navObject.has("title") ? navObject.get("title").getAsString() : "");
            url = (navObject.has("url") ? navObject.get("url").getAsString() : "");
            sourceId = srcId;
            parentKey = ptKey;

            // A missing "hideInApp" means the tab is shown.
            hideInApp = (navObject.has("hideInApp") && navObject.get("hideInApp").getAsBoolean());

            pageType = typeKey;
        }};

        if (!StringUtils.isEmpty(pageTab.url)) {
            db.pageTabDao().insert(pageTab);
        }

        return pageTab;
    }

    /**
     * Publishes dark-site info from header.darksite. Blank title, text or button text fall back to
     * string resources.
     */
    private void parseDarkSiteInfo(JsonElement rootObject) {
        Context context = getApplication().getApplicationContext();
        DarkSiteInfo darkSiteInfo;

        if (rootObject == null) {
            return;
        }

        JsonObject header = rootObject.getAsJsonObject().has("header") ? rootObject.getAsJsonObject().get("header").getAsJsonObject() : new JsonObject();

        if (header == null) {
            return;
        }

        JsonObject darkSiteObject = header.has("darksite") ? header.get("darksite").getAsJsonObject() : new JsonObject();

        if (darkSiteObject == null) {
            return;
        }

        // Dark-site data is posted when "isActive" is true. An inactive or missing dark site posts
        // null, so an earlier active one is not shown again.
        boolean isActive = darkSiteObject.has("isActive") && darkSiteObject.getAsJsonObject().get("isActive").getAsBoolean();

        // Example: {"isActive":true,"text":"<b>Closed</b>"} produces the text "Closed" with HTML
        // stripped, plus the resource title and button text.
        if (isActive) {
            darkSiteInfo = new DarkSiteInfo();
            darkSiteInfo.title = darkSiteObject.has("title") ? darkSiteObject.getAsJsonObject().get("title").getAsString() : "";
            darkSiteInfo.text = darkSiteObject.has("text") ? darkSiteObject.getAsJsonObject().get("text").getAsString() : "";
            darkSiteInfo.buttonText = darkSiteObject.has("buttonText") ? darkSiteObject.getAsJsonObject().get("buttonText").getAsString() : "";

            if (StringUtils.isEmpty(darkSiteInfo.title)) {
                darkSiteInfo.title = context.getString(R.string.dark_site_title);
            }

            if (StringUtils.isEmpty(darkSiteInfo.text)) {
                darkSiteInfo.text = context.getString(R.string.dark_site_message);
            } else {
                darkSiteInfo.text = Html.fromHtml(darkSiteInfo.text).toString();
            }

            if (StringUtils.isEmpty(darkSiteInfo.buttonText)) {
                darkSiteInfo.buttonText = context.getString(R.string.dark_site_button_text);
            }

            darkSiteInfo.isActive = true;

            darkSiteInfoLiveData.postValue(darkSiteInfo);
        } else {
            darkSiteInfoLiveData.postValue(null);
        }
    }

    /**
     * Publishes cached shop hours immediately, then fetches. On success it rewrites the file,
     * republishes from it and stores the sync time.
     */
    public void loadShopsOpeningHours() {

        loadShopsOpeningsHoursFromCache();
        Call<JsonElement> responseData = api.getShops();

        responseData.enqueue(new TaskCallback(new ResponseListener() {
            @Override
            public void onSuccess(JsonElement result) {
                if (result != null) {
                    util.writeContent(getApplication(), result.toString(), "shopsList.txt");
                    loadShopsOpeningsHoursFromCache();
                    settingsUtil.setAPILastSyncOnValue(getApplication().getApplicationContext(), "API_SHOPS", new Date());
                }
            }

            @Override
            public void onError(String message) {
                if (message != null) {
                    // Uses setValue, so this callback must arrive on the main thread.
                    apiRequestError.setValue(message);
                }
            }

            @Override
            public void onFailure(Throwable tr) {
                apiRequestFailure.setValue(tr);
            }
        }));
    }

    /**
     * Builds one OpeningHoursInfo per shop that has an "openings" object, labelled with the shop's
     * "name". Shops without openings are skipped.
     */
    private void loadShopsOpeningsHoursFromCache() {
        String jsonString = util.readFromFile(getApplication().getApplicationContext(), "shopsList.txt");
        if (jsonString.isEmpty()) {
            return;
        }

        List<OpeningHoursInfo> openingHoursInfoList = new ArrayList<>();
        // The same shop cache as the shop list: a file that is not a JSON object is skipped.
        JsonObject rootObject = ShopsAndGastronomieViewModel.cachedObject(jsonString);
        if (rootObject == null) {
            return;
        }

        // Without a "shops" array the LiveData keeps its previous value. An empty array publishes
        // an empty list.
        if (rootObject.has("shops") && rootObject.get("shops").isJsonArray()) {
            JsonArray shops = rootObject.getAsJsonArray("shops");

            if (shops == null) {
                return;
            }

            for (int i = 0; i < shops.size(); i++) {
                JsonObject shopObject = shops.get(i).getAsJsonObject();
                JsonObject openingsObject = shopObject.getAsJsonObject("openings");

                if (openingsObject != null) {
                    OpeningHoursInfo openingHoursInfo = new OpeningHoursInfo();
                    openingHoursInfo.populateFromJSON(getApplication().getApplicationContext(), shopObject.get("name").getAsString(), openingsObject);
                    openingHoursInfoList.add(openingHoursInfo);
                }
            }

            shopsOpeningHoursInfo.setValue(openingHoursInfoList);
        }
    }

    /**
     * Example: a shop sync 10 minutes ago is 600,000 ms, which is at most 900,000, so only the
     * cache is read. After 16 minutes the shops are fetched again.
     */
    public void loadShopsOpeningHoursFromServiceOrFromCache() {
        Date currentDate = new Date();
        Date storedDate = settingsUtil.getAPILastSyncOnValue(getApplication().getApplicationContext(), "API_SHOPS");

        if ((storedDate == null) || ((currentDate.getTime() - storedDate.getTime()) > CACHE_TIMEOUT)) {
            loadShopsOpeningHours();
        } else {
            loadShopsOpeningsHoursFromCache();
        }
    }
}
