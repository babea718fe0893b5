/*
 * Declares the REST endpoints as Retrofit GET requests resolved against the Retrofit base URL; a
 * Call of JsonElement returns raw JSON for the caller to parse, for example through TaskCallback.
 */
package de.dorrito.Mall91.ws;

import com.google.gson.JsonElement;

import de.dorrito.Mall91.model.messages.ContentPages;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Api {
    @GET("reclaim/app-contents")
    Call<JsonElement> loadAppContent();

    @GET("cos/get-blog-entries/")
    Call<JsonElement> getBlogEntries();

    @GET("cos/get-shops/")
    Call<JsonElement> getShops();

    @GET("cos/get-shop-categories/")
    Call<JsonElement> getShopCategories();

    /**
     * This is the one Observable return, so the Retrofit instance needs an RxJava call adapter and
     * a converter producing ContentPages.
     */
    @GET("cos/get-page-contents/")
    Observable<ContentPages> getContentPages();

    @GET("cos/get-header-footer/")
    Call<JsonElement> getHeaderFooter();

    @GET("cos/get-content-teasers/")
    Call<JsonElement> loadTeasers();

    @GET("cos/get-events/")
    Call<JsonElement> loadEvents();

    @GET("cos/get-coupons/")
    Call<JsonElement> loadCoupons();

    @GET("cos/get-offers/")
    Call<JsonElement> loadOffers();

    @GET("cos/get-news/")
    Call<JsonElement> loadNews();
}
