package com.cyvitra.us.wallpaper.hd.network;

import com.cyvitra.us.wallpaper.hd.response.CategoryListResponse;
import com.cyvitra.us.wallpaper.hd.response.FeaturedListResponse;
import com.cyvitra.us.wallpaper.hd.response.PopularListResponse;
import com.cyvitra.us.wallpaper.hd.response.WallpaperListResponse;

import c.d.a_2.a_3;
import c.d.b_2;

import d.a.f_2;

import f.x;

import java.util.concurrent.TimeUnit;

public class WallpaperApi {

    private static WallpaperApi instance;

    private WallpaperApi() {
    }

    // The field is never assigned, so a new instance is returned unless one was stored elsewhere.
    public static WallpaperApi getInstance() {
        return (instance != null ? instance : new WallpaperApi());
    }

    /**
     * Called once per fetch, so every request builds and uses its own client with 10-second
     * values.
     */
    private x buildClient(){
        x.b_2 builder = new x().s();
        builder.a(10, TimeUnit.SECONDS);
        builder.b(10, TimeUnit.SECONDS);
        builder.c(10, TimeUnit.SECONDS);
        return builder.a();
    }

    /**
     * Every fetch follows the same sequence: build the URL, set the name string, attach a fresh
     * client, then parse into the response class.
     */
    public f_2<CategoryListResponse> fetchCategories(int pageIndex, int pageSize) {
        a_3 request = (a_3) b_2.a(UrlBuilder.categoryListUrl(pageIndex, pageSize));
        request.a("getCategoryList");
        request.a(buildClient());
        return request.a().b(CategoryListResponse.class);
    }

    /**
     * Passes categoryId straight into the URL; the result is parsed as WallpaperListResponse.
     */
    public f_2<WallpaperListResponse> fetchWallpapersByCategory(String categoryId, int pageIndex, int pageSize) {
        a_3 request = (a_3) b_2.a(UrlBuilder.categoryWallpapersUrl(categoryId, pageIndex, pageSize));
        request.a("getImageListByCategory");
        request.a(buildClient());
        return request.a().b(WallpaperListResponse.class);
    }

    public f_2<FeaturedListResponse> fetchFeaturedWallpapers(int pageIndex, int pageSize) {
        a_3 request = (a_3) b_2.a(UrlBuilder.featuredUrl(pageIndex, pageSize));
        request.a("getImageListByFeatures");
        request.a(buildClient());
        return request.a().b(FeaturedListResponse.class);
    }

    public f_2<PopularListResponse> fetchPopularWallpapers(int pageIndex, int pageSize) {
        a_3 request = (a_3) b_2.a(UrlBuilder.popularUrl(pageIndex, pageSize));
        request.a("getImageListByPopular");
        request.a(buildClient());
        return request.a().b(PopularListResponse.class);
    }

    /**
     * GIF results share WallpaperListResponse with category searches, so items are SearchWallpaper
     * instances.
     */
    public f_2<WallpaperListResponse> fetchGifWallpapers(int pageIndex, int pageSize) {
        a_3 request = (a_3) b_2.a(UrlBuilder.gifUrl(pageIndex, pageSize));
        request.a("downloadImageByVideo");
        request.a(buildClient());
        return request.a().b(WallpaperListResponse.class);
    }
}
