/*
 * Copies crash-report context into Crashlytics so that later crash and non-fatal reports carry it:
 * the last failed web request, user session flags, app state with locale, connectivity, beacon
 * status and rating. Each method fetches the shared FirebaseCrashlytics instance and overwrites
 * one or more custom keys. Keys are never removed here; they are blanked with empty strings
 * instead. setWebResponseData and clearWebResponseKeys work on the same five request keys.
 */
package com.veldazo.crashlogging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Response;

class CrashlyticsErrorMetadataReporter implements ErrorMetadataReporter {

    private static final String LAST_FAILED_REQUEST_HTTP_RESPONSE_CODE = "LFR_HTTP_CODE";
    private static final String LAST_FAILED_REQUEST_HTTP_RESPONSE_MESSAGE = "LFR_HTTP_MESSAGE";
    private static final String LAST_FAILED_REQUEST_HTTP_RESPONSE_URL = "LFR_HTTP_URL";
    private static final String LAST_FAILED_REQUEST_WEB_API_ERROR_DATA = "LFR_WEB_API_ERROR_DATA";
    private static final String LAST_FAILED_REQUEST_WEB_REAUTHENTICATION = "LFR_WEB_REAUTHENTICATION";
    private static final String LOCALE = "USER_LOCALE";
    private static final String USER_LOGGED_IN = "USER_LOGGED_IN";
    private static final String USER_GUEST_MODE = "USER_GUEST_MODE";
    private static final String USER_SCOPE_OPEN = "USER_SCOPE_OPEN";
    private static final String APP_STATE = "APP_STATE";
    private static final String CONNECTIVITY_STATUS = "CONNECTIVITY_STATUS";
    private static final String APP_NORMAL_START = "APP_NORMAL_START";
    private static final String BEACONS_CONTROLLER_ENABLED = "BEACON_CORE_STARTED";

    private static final String RATING = "RATING";

    /**
     * The five keys that setWebResponseData writes, so clearWebResponseKeys blanks exactly that
     * set; a new request key must be added here as well.
     */
    private static final String[] WEB_RESPONSE_KEYS = {
            LAST_FAILED_REQUEST_HTTP_RESPONSE_CODE, LAST_FAILED_REQUEST_HTTP_RESPONSE_MESSAGE, LAST_FAILED_REQUEST_HTTP_RESPONSE_URL,
            LAST_FAILED_REQUEST_WEB_API_ERROR_DATA, LAST_FAILED_REQUEST_WEB_REAUTHENTICATION
    };

    @Inject
    CrashlyticsErrorMetadataReporter() {
    }

    @Override
    public void setWebResponseData(final Response response, final ApiException apiException) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // With no response, code, message and URL are blanked so that values from an earlier
        // failure do not sit beside this call's error data.
        if (response != null) {
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_HTTP_RESPONSE_CODE, response.code());
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_HTTP_RESPONSE_MESSAGE, response.message());
            // The URL comes from the request this response answers.
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_HTTP_RESPONSE_URL, response.request().url().toString());
        } else {
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_HTTP_RESPONSE_CODE, "");
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_HTTP_RESPONSE_MESSAGE, "");
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_HTTP_RESPONSE_URL, "");
        }

        // Error data and the reauthentication flag are written together, and only when the error
        // data is non-empty. Otherwise both become "", so the reauthentication key holds a boolean
        // in one case and a string in the other. An exception whose error data is "" blanks both
        // keys.
        if (apiException != null && isNotEmpty(apiException.getErrorData())) {
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_WEB_API_ERROR_DATA, apiException.getErrorData());
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_WEB_REAUTHENTICATION, apiException.isReAuthentication());
        } else {
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_WEB_API_ERROR_DATA, "");
            crashlytics.setCustomKey(LAST_FAILED_REQUEST_WEB_REAUTHENTICATION, "");
        }
    }

    /**
     * True only for a non-null string of at least one character.
     */
    private boolean isNotEmpty(final String s) {
        return s != null && s.length() > 0;
    }

    @Override
    public void setUserId(final String userId) {
        // The raw id is not sent; its String.hashCode is formatted with an "MM" prefix, so "a"
        // (hash 97) becomes "MM97" and a negative hash keeps its sign, as in "MM-5". A null id
        // clears the user id with "".
        FirebaseCrashlytics.getInstance().setUserId(userId != null ? String.format("MM%d", userId.hashCode()) : "");
    }

    @Override
    public void setUserLoggedIn(final boolean loggedIn) {
        // Stored as the strings "true" or "false", unlike setAppNormalStart and
        // setBeaconsControllerStatus, which use the boolean overload.
        FirebaseCrashlytics.getInstance().setCustomKey(USER_LOGGED_IN, String.valueOf(loggedIn));
    }

    @Override
    public void setUserGuestMode(boolean isEnabled) {
        FirebaseCrashlytics.getInstance().setCustomKey(USER_GUEST_MODE, String.valueOf(isEnabled));
    }

    @Override
    public void setUserScopeOpen(boolean userScopeOpen) {
        FirebaseCrashlytics.getInstance().setCustomKey(USER_SCOPE_OPEN, String.valueOf(userScopeOpen));
    }

    @Override
    public void setAppState(final String state) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey(APP_STATE, state);
        // The locale is refreshed on every app state change, so it reflects the default at that
        // moment.
        crashlytics.setCustomKey(LOCALE, Locale.getDefault().toString());
    }

    @Override
    public void setConnectivityStatus(final String status) {
        FirebaseCrashlytics.getInstance().setCustomKey(CONNECTIVITY_STATUS, status);
    }

    @Override
    public void setAppNormalStart(final boolean isNormalStart) {
        FirebaseCrashlytics.getInstance().setCustomKey(APP_NORMAL_START, isNormalStart);
    }

    @Override
    public void setBeaconsControllerStatus(boolean isStarted) {
        FirebaseCrashlytics.getInstance().setCustomKey(BEACONS_CONTROLLER_ENABLED, isStarted);
    }

    @Override
    public void setKeyValue(final String key, final String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    @Override
    public void setKeyValues(final Map<String, String> keyValues) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // keyValues must not be null, since iterating it would throw NullPointerException; an
        // empty map sets nothing.
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            crashlytics.setCustomKey(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void clearWebResponseKeys() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        for (String key : WEB_RESPONSE_KEYS) {
            // Each request key is overwritten with "" rather than removed.
            crashlytics.setCustomKey(key, "");
        }
    }

    @Override
    public void setRating(int rating) {
        // Stored with the int overload, so the value keeps its numeric type.
        FirebaseCrashlytics.getInstance().setCustomKey(RATING, rating);
    }
}
