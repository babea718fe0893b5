/*
 * Contract for attaching context to crash reports: CrashlyticsErrorMetadataReporter writes each
 * call to Crashlytics custom keys, while NoOpErrorMetadataReporter ignores every call, so callers
 * depend only on this interface.
 */
package com.veldazo.crashlogging;

import java.util.Map;

import okhttp3.Response;

public interface ErrorMetadataReporter {
    void setWebResponseData(Response response, ApiException ex);

    void setUserId(String userId);

    void setUserLoggedIn(boolean loggedIn);

    void setUserGuestMode(boolean isEnabled);

    void setUserScopeOpen(boolean isOpened);

    void setAppState(String state);

    void setConnectivityStatus(String status);

    void setAppNormalStart(boolean isNormalStart);

    void setBeaconsControllerStatus(boolean isStarted);

    void setKeyValue(String key, String value);

    void setKeyValues(Map<String, String> keyValues);

    /**
     * Blanks the keys that setWebResponseData sets.
     */
    void clearWebResponseKeys();

    void setRating(int rating);
}
