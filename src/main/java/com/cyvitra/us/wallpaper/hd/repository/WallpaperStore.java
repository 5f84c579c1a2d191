/*
 * Declares the repository operations the app calls. These cover cached lists and likes, freshness
 * checks with their mark methods, paged remote fetches, the lucky wallpaper record, and stored
 * settings for video wallpapers, guides and usage counts.
 */
package com.cyvitra.us.wallpaper.hd.repository;

import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Contract implemented by WallpaperRepositoryImpl. Local reads and writes return Observable values,
 * remote fetches return Single values, and the remaining methods read or write stored preferences
 * directly.
 */
public interface WallpaperStore {
    Observable<List<PopularWallpaper>> getSavedPopularWallpapers();

    Observable<List<FeaturedWallpaper>> getSavedFeaturedWallpapers();

    Observable<List<Category>> getSavedCategories();

    Observable<List<LikedWallpaper>> getLikedWallpapers();

    /**
     * The clear flag is handed to the local store's replace operation together with the list.
     */
    Observable<Boolean> saveCategories(List<Category> categories, boolean clear);

    Observable<Boolean> saveFeatureImages(List<FeaturedWallpaper> images, boolean clear);

    Observable<Boolean> saveImage(DownloadedWallpaper image);

    Observable<Boolean> saveLikedWallpaper(LikedWallpaper image);

    Observable<Boolean> deleteLikedWallpaper(String id);

    Observable<Boolean> isWallpaperLiked(String id);

    Observable<Boolean> deleteAllLikedWallpapers();

    Observable<List<Boolean>> checkLikedImages(List<String> ids);

    Observable<Boolean> savePopularImages(List<PopularWallpaper> images, boolean clear);

    Observable<Category> getCategoryById(String categoryId);

    /**
     * Each freshness check pairs with a mark method below: isImageFeaturesFresh with
     * markFeaturesFetched, isCategoriesFresh with markCategoriesUpdated, and isPopularFresh with
     * markPopularImagesFetched.
     */
    boolean isImageFeaturesFresh();

    boolean isCategoriesFresh();

    boolean isPopularFresh();

    Observable<Boolean> markImageUsed(String id);

    void markFeaturesFetched();

    void markCategoriesUpdated();

    void markPopularImagesFetched();

    /**
     * page and limit go to the remote API unchanged, and the result is the response's data list.
     */
    Single<List<FeaturedWallpaper>> getFeatureImages(int page, int limit);

    Single<List<Category>> getCategories(int page, int limit);

    Single<List<PopularWallpaper>> getPopularImages(int page, int limit);

    Single<List<SearchWallpaper>> getVideoImages(int page, int limit);

    Single<List<SearchWallpaper>> getImagesByCategory(String categoryId, int page, int limit);

    /**
     * May return null; passing null to saveLuckyWallpaper clears the stored record.
     */
    WallpaperRecord getLuckyWallpaper();

    void saveLuckyWallpaper(WallpaperRecord wallpaperRecord);

    /**
     * Starts at 0 and grows by one with each incrementUsingCount call.
     */
    long getUsingCount();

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

    /**
     * A guide reads as shown until hideGuide is called for the same name.
     */
    boolean isGuideShown(String name);

    void hideGuide(String name);

    void incrementGuideCount(String name);

    /**
     * True while incrementGuideCount has run fewer than two times for this name.
     */
    boolean isGuideUnderLimit(String name);

    boolean isVideoWarningShown();

    void resetVideoWarning();

    void markWallpaperStart();

    void markWallpaperStop();

    /**
     * Stored as a float; the implementation reads it back with a default of 1.0.
     */
    void setLiveWallpaperZoom(float zoom);

    /**
     * The implementation returns 5 when no duration was ever set.
     */
    void setWallpaperTimeDuration(int time);

    int getWallpaperTimeDuration();

}
