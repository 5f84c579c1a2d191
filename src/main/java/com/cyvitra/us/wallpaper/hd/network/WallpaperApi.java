/*
 * Issues the app's GET requests through Rx2AndroidNetworking. Each fetch method takes its address
 * from UrlBuilder, sets a request tag, attaches a client from buildClient and returns a Single
 * that parses the reply into one ListResponse subclass, which fixes the item type of the parsed
 * list. No state is shared between calls apart from the static instance field.
 */
package com.cyvitra.us.wallpaper.hd.network;

import com.cyvitra.us.wallpaper.hd.response.CategoryListResponse;
import com.cyvitra.us.wallpaper.hd.response.FeaturedListResponse;
import com.cyvitra.us.wallpaper.hd.response.PopularListResponse;
import com.cyvitra.us.wallpaper.hd.response.WallpaperListResponse;

import com.rx2androidnetworking.Rx2ANRequest.GetRequestBuilder;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Single;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class WallpaperApi {

    private static WallpaperApi instance;

    /**
     * Private, so objects come only through getInstance.
     */
    private WallpaperApi() {
    }

    // The field is never assigned, so a new instance is returned unless one was stored elsewhere.
    public static WallpaperApi getInstance() {
        return (instance != null ? instance : new WallpaperApi());
    }

    /**
     * Builds a new client on every call, so each fetch uses its own, with connect, read and write
     * timeouts of ten seconds each.
     */
    private OkHttpClient buildClient(){
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        return builder.build();
    }

    public Single<CategoryListResponse> fetchCategories(int pageIndex, int pageSize) {
        GetRequestBuilder request = Rx2AndroidNetworking.get(UrlBuilder.categoryListUrl(pageIndex, pageSize));
        request.setTag("getCategoryList");
        request.setOkHttpClient(buildClient());
        return request.build().getObjectSingle(CategoryListResponse.class);
    }

    /**
     * Items come back as SearchWallpaper, since WallpaperListResponse binds that type; the GIF
     * fetch shares the same response class.
     */
    public Single<WallpaperListResponse> fetchWallpapersByCategory(String categoryId, int pageIndex, int pageSize) {
        GetRequestBuilder request = Rx2AndroidNetworking.get(UrlBuilder.categoryWallpapersUrl(categoryId, pageIndex, pageSize));
        request.setTag("getImageListByCategory");
        request.setOkHttpClient(buildClient());
        return request.build().getObjectSingle(WallpaperListResponse.class);
    }

    /**
     * Parses into FeaturedListResponse, so each item is a FeaturedWallpaper.
     */
    public Single<FeaturedListResponse> fetchFeaturedWallpapers(int pageIndex, int pageSize) {
        GetRequestBuilder request = Rx2AndroidNetworking.get(UrlBuilder.featuredUrl(pageIndex, pageSize));
        request.setTag("getImageListByFeatures");
        request.setOkHttpClient(buildClient());
        return request.build().getObjectSingle(FeaturedListResponse.class);
    }

    /**
     * Parses into PopularListResponse; ordering comes from the sort parameter UrlBuilder adds.
     */
    public Single<PopularListResponse> fetchPopularWallpapers(int pageIndex, int pageSize) {
        GetRequestBuilder request = Rx2AndroidNetworking.get(UrlBuilder.popularUrl(pageIndex, pageSize));
        request.setTag("getImageListByPopular");
        request.setOkHttpClient(buildClient());
        return request.build().getObjectSingle(PopularListResponse.class);
    }

    public Single<WallpaperListResponse> fetchGifWallpapers(int pageIndex, int pageSize) {
        GetRequestBuilder request = Rx2AndroidNetworking.get(UrlBuilder.gifUrl(pageIndex, pageSize));
        request.setTag("downloadImageByVideo");
        request.setOkHttpClient(buildClient());
        return request.build().getObjectSingle(WallpaperListResponse.class);
    }
}
