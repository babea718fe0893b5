/*
 * Builds one OkHttp client lazily for each initializer object and returns that same client on
 * every later call. The client has a 30-second connect timeout and a 120-second read timeout. When
 * the ServiceCredentials flag is set, it also has an authenticator that answers an auth challenge
 * by resending the request with a Basic Authorization header.
 */
package de.dorrito.Mall91.core.network.api;

import de.dorrito.Mall91.ws.ServiceCredentials;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

public class OkHttpInitializer {

    private OkHttpClient _instance;

    public OkHttpClient getHttpClient() {
        if (_instance == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

            httpClientBuilder
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS);


            // The flag is read only when the client is first built, so a later change to it does
            // not affect the cached client.
            if (ServiceCredentials.UseServiceCredentials) {
                // Add Authorization Header
                httpClientBuilder.authenticator(
                        (route, response) -> {

                            String credentials = Credentials.basic(
                                    "USERNAME_PLACEHOLDER",
                                    "PASSWORD_PLACEHOLDER");

                            // The returned request is built from the one that got the challenge,
                            // so OkHttp retries it with the same URL and body plus the
                            // Authorization header.
                            return response
                                    .request()
                                    .newBuilder()
                                    .header("Authorization", credentials)
                                    .build();
                        }
                );
            }

            _instance = httpClientBuilder.build();
        }
        return _instance;
    }
}
