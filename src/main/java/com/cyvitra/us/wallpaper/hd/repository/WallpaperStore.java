package com.cyvitra.us.wallpaper.hd.repository;

import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;

import d.a.b_2;
import d.a.f_2;

import java.util.List;

/**
 * Contract implemented by WallpaperRepositoryImpl. Local reads and writes return b_2 values,
 * remote fetches return f_2 values, and the remaining methods read or write stored preferences
 * directly.
 */
public interface WallpaperStore {
    b_2<List<PopularWallpaper>> loadCategories();

    b_2<List<FeaturedWallpaper>> loadSavedImages();

    b_2<List<Category>> loadImageList();

    b_2<List<LikedWallpaper>> loadCategoryList();

    b_2<Boolean> saveCategories(List<Category> features, boolean empty);

    b_2<Boolean> saveSavedImages(List<FeaturedWallpaper> categories, boolean empty);

    b_2<Boolean> saveImage(DownloadedWallpaper feature);

    b_2<Boolean> saveCategory(LikedWallpaper category);

    b_2<Boolean> removeImage(String id);

    b_2<Boolean> checkImage(String id);

    b_2<Boolean> isDatabaseEmpty();

    b_2<List<Boolean>> checkImages(List<String> ids);

    b_2<Boolean> saveImageList(List<PopularWallpaper> images, boolean clear);

    b_2<Category> getSavedImage(String image);

    /**
     * In WallpaperRepositoryImpl, each freshness check is true only within 100 seconds of its
     * matching mark call.
     */
    boolean isImageFeaturesFresh();

    boolean isCategoriesFresh();

    boolean isPopularFresh();

    b_2<Boolean> markImageUsed(String image_id);

    void markFeaturesFetched();

    void markCategoriesUpdated();

    void markPopularImagesFetched();

    f_2<List<FeaturedWallpaper>> fetchTrendingImages(int page, int limit);

    f_2<List<Category>> fetchFavoriteCategories(int page, int limit);

    f_2<List<PopularWallpaper>> fetchRecentWallpapers(int page, int limit);

    f_2<List<SearchWallpaper>> fetchPopularImages(int page, int limit);

    f_2<List<SearchWallpaper>> searchImages(String name, int page, int limit);

    /**
     * May return null; passing null to setLuckyWallpaper clears the stored record.
     */
    WallpaperRecord getLuckyWallpaper();

    void setLuckyWallpaper(WallpaperRecord wallpaperRecord);

    long getNumberUsingTime();

    void incrementUsingCount();

    void markLatestUsingTime();

    void setVideoPath(String newPath);

    boolean isVideoMuted();

    void setVideoMute(boolean mute);

    void setVideoScale(boolean scaled);

    int getTypeViewImage();

    void setTypeViewImage(int type);

    int getWallpaperPosition();

    void setWallpaperPosition(int position);

    String getWallpaperType();

    void setWallpaperType(String type);

    boolean isGuideShown(String name);

    void resetGuideCount(String name);

    void incrementGuideCount(String name);

    /**
     * Pairs with incrementGuideCount, which counts under the same name.
     */
    boolean isGuideUnderLimit(String name);

    boolean isVideoWarningShown();

    void resetVideoWarning();

    void markWallpaperStart();

    void markWallpaperStop();

    void setLiveWallpaperZoom(float zoom);

    void setWallpaperTimeDuration(int time);

    int getWallpaperTimeDuration();

}
