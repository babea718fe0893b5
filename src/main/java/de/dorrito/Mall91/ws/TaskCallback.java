/*
 * Turns Retrofit results into ResponseListener calls: a 2xx body goes to onSuccess, a non-2xx
 * error body's message field goes to onError, and a thrown failure is logged and then passed to
 * onFailure.
 */
package de.dorrito.Mall91.ws;

import com.google.gson.JsonElement;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TaskCallback implements Callback<JsonElement> {

    private final ResponseListener mCallback;

    public TaskCallback(ResponseListener callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        if (response.isSuccessful()) {
            mCallback.onSuccess(response.body());
        } else {
            ResponseBody errorBody = response.errorBody();
            // When a non-2xx response has no error body, no listener method is called.
            if (errorBody != null) {
                try {
                    JSONObject jObjErrorRes = new JSONObject(errorBody.string());
                    String errMsg = jObjErrorRes.getString("message");
                    mCallback.onError(errMsg);
                } catch (Exception e) {
                    Timber.e(e);
                    mCallback.onError("Something went wrong!");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        Timber.e(throwable);
        mCallback.onFailure(throwable);
    }
}
