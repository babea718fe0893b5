/*
 * Builds one Retrofit implementation of Api from the injected OkHttp client and the base URL,
 * which is read once during construction.
 */
package de.dorrito.Mall91.core.network.api

import de.dorrito.Mall91.ws.Api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WebServiceApi(
    okHttpInitializer: OkHttpInitializer,
    baseUrlHolder: BaseUrlHolder
) {
    /**
     * Created eagerly at construction: Gson decodes the bodies and the RxJava3 adapter lets Api
     * methods return Rx types.
     */
    val api: Api = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrlHolder.get())
        .client(okHttpInitializer.httpClient)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(Api::class.java)
}
