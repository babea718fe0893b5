/*
 * ErrorMetadataReporter in which every method returns without doing anything, so code written
 * against the interface can run with crash metadata turned off.
 */
package com.veldazo.crashlogging;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.Response;

public class NoOpErrorMetadataReporter implements ErrorMetadataReporter {

    /**
     * A package-private constructor marked for injection, so instances come from the injector or
     * from this package.
     */
    @Inject
    NoOpErrorMetadataReporter() {
    }

    /**
     * Null arguments are accepted and ignored here, whereas the Crashlytics version throws for a
     * null map in setKeyValues.
     */
    @Override
    public void setWebResponseData(Response response, ApiException apiException) {
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setUserLoggedIn(boolean loggedIn) {

    }

    @Override
    public void setUserGuestMode(boolean isEnabled) {

    }

    @Override
    public void setUserScopeOpen(boolean isOpened) {

    }

    @Override
    public void setAppState(String s) {

    }

    @Override
    public void setConnectivityStatus(String status) {

    }

    @Override
    public void setAppNormalStart(boolean isNormalStart) {

    }

    @Override
    public void setBeaconsControllerStatus(boolean isStarted) {

    }

    @Override
    public void setKeyValue(String key, String value) {

    }

    @Override
    public void setKeyValues(Map<String, String> keyValues) {

    }

    @Override
    public void clearWebResponseKeys() {

    }

    @Override
    public void setRating(int rating) {

    }
}
