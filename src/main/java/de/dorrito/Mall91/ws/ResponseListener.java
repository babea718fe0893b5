/*
 * Receives a call's outcome: JSON body, server error message, or thrown failure.
 */
package de.dorrito.Mall91.ws;

import com.google.gson.JsonElement;

public interface ResponseListener {
    void onSuccess(JsonElement res);
    void onError(String errorMessage);
    void onFailure(Throwable throwable);
}
