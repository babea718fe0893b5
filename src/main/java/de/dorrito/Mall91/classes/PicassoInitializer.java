/*
 * Lazily provides one cached Picasso per initializer. When
 * ServiceCredentials.UseServiceCredentials is set, it builds one that downloads through
 * OkHttpInitializer's client; otherwise it reuses Picasso.get().
 */
package de.dorrito.Mall91.classes;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.dorrito.Mall91.core.network.api.OkHttpInitializer;
import de.dorrito.Mall91.ws.ServiceCredentials;

public class PicassoInitializer {
    private final OkHttpInitializer okHttpInitializer;
    private Picasso _instance;

    public PicassoInitializer(OkHttpInitializer okHttpInitializer) {
        this.okHttpInitializer = okHttpInitializer;
    }

    public Picasso getPicassoInstance(Context context) {
        // The flag is read only on the first call; changing it later does not replace the cached
        // instance.
        if (_instance == null) {
            if (ServiceCredentials.UseServiceCredentials) {
                _instance = new Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpInitializer.getHttpClient())).build();
            } else {
                _instance = Picasso.get();
            }
        }

        return _instance;
    }
}
