/*
 * Combines three sources behind the WallpaperStore contract: a local database store for saved
 * categories and for featured, popular, liked and downloaded wallpapers; a remote API for paged
 * fetches; and AppPreferences for small settings and timestamps. Local calls return the store's
 * Observable directly, while remote calls unwrap the response's data list into a Single. Freshness
 * checks compare a stored fetch time with the current clock, so callers should call the matching
 * mark method after a successful fetch has been saved. Boolean settings are kept as 0/1 ints in
 * preferences and converted to booleans at this layer.
 */
package com.cyvitra.us.wallpaper.hd.repository;

import android.content.Context;

import com.cyvitra.us.wallpaper.hd.repository.local.prefs.AppPreferences;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;
import com.cyvitra.us.wallpaper.hd.network.WallpaperApi;
import com.cyvitra.us.wallpaper.hd.data.local.db.WallpaperLocalStore;
import com.cyvitra.us.wallpaper.hd.utils.DateUtils;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public class WallpaperRepositoryImpl implements WallpaperStore {
    private static WallpaperRepositoryImpl instance;
    /**
     * Database-backed store behind every Observable-returning read, save and delete method here.
     */
    private final WallpaperLocalStore localDataSource;
    /**
     * Remote API used only by the paged fetch methods that return Single.
     */
    private final WallpaperApi remoteDataSource;
    /**
     * Preferences holding fetch timestamps, the lucky wallpaper record, counters and video and
     * guide settings.
     */
    private final AppPreferences prefs;

    private WallpaperRepositoryImpl(Context context) {
        localDataSource = WallpaperLocalStore.getInstance(context);
        prefs = AppPreferences.getInstance(context);
        remoteDataSource = WallpaperApi.getInstance();
    }

    /**
     * Builds the instance lazily. The context matters only on the first call, because later calls
     * return the stored instance and ignore their argument.
     */
    public static WallpaperRepositoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperRepositoryImpl(context);
        }
        return instance;
    }

    @Override
    public Observable<List<Category>> getSavedCategories() {
        // Local reads and writes below pass the store's Observable through unchanged, so emissions
        // and errors come straight from the local store.
        return localDataSource.getCategories();
    }

    @Override
    public Observable<List<PopularWallpaper>> getSavedPopularWallpapers() {
        return localDataSource.getPopular();
    }

    @Override
    public Observable<List<FeaturedWallpaper>> getSavedFeaturedWallpapers() {
        return localDataSource.getFeatured();
    }

    @Override
    public Observable<List<LikedWallpaper>> getLikedWallpapers() {
        return localDataSource.getFavourites();
    }

    @Override
    public Observable<Boolean> saveCategories(List<Category> categories, boolean clear) {
        // The clear flag goes to the local store's replace method as it is; featured and popular
        // saves do the same.
        return localDataSource.replaceCategories(categories, clear);
    }

    @Override
    public Observable<Boolean> saveFeatureImages(List<FeaturedWallpaper> images, boolean clear) {
        return localDataSource.replaceFeatured(images, clear);
    }

    @Override
    public Observable<Boolean> saveImage(DownloadedWallpaper image) {
        return localDataSource.insertDownload(image);
    }

    @Override
    public Observable<Boolean> saveLikedWallpaper(LikedWallpaper image) {
        return localDataSource.insertFavourite(image);
    }

    @Override
    public Observable<Boolean> deleteLikedWallpaper(String id) {
        return localDataSource.deleteFavourite(id);
    }

    @Override
    public Observable<Boolean> isWallpaperLiked(String id) {
        return localDataSource.hasFavourite(id);
    }

    @Override
    public Observable<Boolean> deleteAllLikedWallpapers() {
        return localDataSource.deleteAllFavourites();
    }

    @Override
    public Observable<List<Boolean>> checkLikedImages(List<String> ids) {
        return localDataSource.hasFavourites(ids);
    }

    @Override
    public Observable<Boolean> savePopularImages(List<PopularWallpaper> images, boolean clear) {
        return localDataSource.replacePopular(images, clear);
    }

    @Override
    public Observable<Category> getCategoryById(String categoryId) {
        return localDataSource.getCategory(categoryId);
    }

    // Data counts as fresh when it was downloaded within the last 100 seconds.
    @Override
    public boolean isImageFeaturesFresh() {
        // A time that was never written reads as 0, the epoch, so the check stays false until
        // markFeaturesFetched runs. Example: a time stored at 1,000,000 ms checked at 1,080,000
        // gives 80,000 ≤ 100,000, so it is fresh; checked at 1,150,000 it gives 150,000, so it is
        // stale.
        Date latest = prefs.getLatestDownloadImageFeatures();
        LogUtils.logDebug("getLatestDownloadImageFeatures ", DateUtils.formatDate(latest));
        long timestamp = latest.getTime();
        return System.currentTimeMillis() - timestamp <= 100 * 1000;
    }

    @Override
    public boolean isCategoriesFresh() {
        // Uses the same window as isImageFeaturesFresh, and markCategoriesUpdated resets it.
        Date latest = prefs.getLatestDownloadCategories();
        LogUtils.logDebug("getLatestDownloadCategories ", DateUtils.formatDate(latest));
        long timestamp = latest.getTime();
        return System.currentTimeMillis() - timestamp <= 100 * 1000;
    }

    @Override
    public boolean isPopularFresh() {
        // Uses the same window, and markPopularImagesFetched resets it.
        Date latest = prefs.getLatestDownloadImagePopular();
        LogUtils.logDebug("getLatestDownloadImagePopular ", DateUtils.formatDate(latest));
        long timestamp = latest.getTime();
        return System.currentTimeMillis() - timestamp <= 100 * 1000;
    }

    @Override
    public Observable<Boolean> markImageUsed(String id) {
        // Stamps the downloaded record for this id with the current wall-clock time in
        // milliseconds.
        return localDataSource.updateDownload(id, System.currentTimeMillis());
    }

    @Override
    public void markFeaturesFetched() {
        // Records the time that isImageFeaturesFresh measures against. Call it after the featured
        // list is stored, or the freshness check keeps failing.
        prefs.setLatestDownloadImageFeatures();
    }

    @Override
    public void markCategoriesUpdated() {
        prefs.setLatestDownloadCategories();
    }

    @Override
    public void markPopularImagesFetched() {
        prefs.setLatestDownloadImagePopular();
    }

    @Override
    public Single<List<FeaturedWallpaper>> getFeatureImages(int page, int limit) {
        // Unwraps the response envelope's data list. A failed request surfaces as the Single's
        // error, and the mapping never runs.
        return remoteDataSource.fetchFeaturedWallpapers(page, limit)
                .flatMap(json -> Single.just(json.getData()));
    }

    @Override
    public Single<List<Category>> getCategories(int page, int limit) {
        // Same unwrapping as getFeatureImages.
        return remoteDataSource.fetchCategories(page, limit)
                .flatMap(json -> Single.just(json.getData()));
    }

    @Override
    public Single<List<PopularWallpaper>> getPopularImages(int page, int limit) {
        return remoteDataSource.fetchPopularWallpapers(page, limit)
                .flatMap(json -> Single.just(json.getData()));
    }

    @Override
    public Single<List<SearchWallpaper>> getVideoImages(int page, int limit) {
        // Fetches through fetchGifWallpapers and returns that response's data list as
        // SearchWallpaper items.
        return remoteDataSource.fetchGifWallpapers(page, limit)
                .flatMap(json -> Single.just(json.getData()));
    }

    @Override
    public Single<List<SearchWallpaper>> getImagesByCategory(String categoryId, int page, int limit) {
        // categoryId, page and limit go to the API unchanged.
        return remoteDataSource.fetchWallpapersByCategory(categoryId, page, limit)
                .flatMap(json -> Single.just(json.getData()));
    }

    @Override
    public WallpaperRecord getLuckyWallpaper() {
        // Content is null both when nothing was saved and after saveLuckyWallpaper(null), because
        // the empty string written on clearing reads back as absent.
        Wallpaper content = prefs.getLuckyWallpaperContent();
        if (content == null) {
            return null;
        }
        long dateTimestamp = prefs.getLuckyWallpaperDate();
        Date date = new Date(dateTimestamp);
        // Flags are stored as ints, and only exactly 1 reads as true. The showed flag fills the
        // third constructor argument and the opened flag fills the fourth, the same positions
        // saveLuckyWallpaper reads from isLiked and isDownloaded.
        int showedInt = prefs.getLuckyWallpaperShowed();
        int openedInt = prefs.getLuckyWallpaperOpened();
        return new WallpaperRecord(content, date, showedInt == 1, openedInt == 1);
    }

    @Override
    public void saveLuckyWallpaper(WallpaperRecord record) {
        // Null resets every lucky-wallpaper key to its default, so the next getLuckyWallpaper
        // returns null.
        if (record == null) {
            prefs.clearLuckyWallpaperContent();
            prefs.setLuckyWallpaperDate(0);
            prefs.setLuckyWallpaperShowed(0);
            prefs.setLuckyWallpaperOpened(0);
        } else {
            prefs.setLuckyWallpaperContent(record.getWallpaper());

            Date date = record.getDate();
            // The record's date must be non-null, since getTime is called on it directly.
            prefs.setLuckyWallpaperDate(date.getTime());

            boolean liked = record.isLiked();
            // isLiked is stored under the showed key and isDownloaded under the opened key.
            prefs.setLuckyWallpaperShowed(liked ? 1 : 0);

            boolean downloaded = record.isDownloaded();
            prefs.setLuckyWallpaperOpened(downloaded ? 1 : 0);
        }

    }

    @Override
    public long getUsingCount() {
        return prefs.getNumberUsingTime();
    }

    @Override
    public void setWallpaperTimeDuration(int time) {
        prefs.setWallpaperTimeDuration(time);
    }

    @Override
    public int getWallpaperTimeDuration() {
        // Returns 5 when no duration was ever saved.
        return prefs.getWallpaperTimeDuration();
    }

    /**
     * Not part of WallpaperStore, so callers need this concrete type. It returns 1.0 when no zoom
     * was saved.
     */
    public float getLiveWallpaperZoom() {
        return prefs.getLiveWallpaperZoom();
    }

    @Override
    public void markWallpaperStart() {
        // Start and stop are stored as separate wall-clock millisecond values, and nothing here
        // computes a duration from them.
        long time = System.currentTimeMillis();
        prefs.setWallpaperTimeStart(time);
    }

    @Override
    public void markWallpaperStop() {
        long time = System.currentTimeMillis();
        prefs.setWallpaperTimeStop(time);
    }

    @Override
    public void incrementUsingCount() {
        // Reads, adds one and writes back. A stored count of 4 becomes 5, and a missing count
        // reads as 0 and becomes 1.
        long count = getUsingCount();
        count += 1;
        prefs.setNumberUsingTime(count);
    }

    @Override
    public void markLatestUsingTime() {
        long latestTime = System.currentTimeMillis();
        prefs.setLatestUsingTime(latestTime);
    }

    public boolean isRated() {
        // Any nonzero stored value counts as rated. markRated writes 1, and the default is 0.
        int rated = prefs.getRatingUs();
        return rated != 0;
    }

    public void markRated() {
        prefs.setRatingUs(1);
    }

    /**
     * Not in WallpaperStore. Returns null when no path was saved.
     */
    public String getVideoPath() {
        return prefs.getVideoWallpaperPath();
    }

    @Override
    public void setVideoPath(String newPath) {
        prefs.setVideoWallpaperPath(newPath);
    }

    @Override
    public boolean isVideoMuted() {
        // Only 1 means muted, so the default of 0 leaves video unmuted.
        int mute = prefs.getVideoWallpaperMute();
        return mute == 1;
    }

    @Override
    public void setVideoMute(boolean mute) {
        prefs.setVideoWallpaperMute(mute ? 1 : 0);
    }

    public boolean isVideoScaled() {
        // Not in WallpaperStore. Only 1 means scaled, and the default is 0.
        int scale = prefs.getVideoWallpaperScale();
        return scale == 1;
    }

    @Override
    public void setVideoScale(boolean scaled) {
        prefs.setVideoWallpaperScale(scaled ? 1 : 0);
    }

    @Override
    public int getTypeViewImage() {
        // Returns 2 when no view type was ever saved.
        return prefs.getTypeViewImage();
    }

    @Override
    public void setTypeViewImage(int type) {
        prefs.setTypeViewImage(type);
    }

    @Override
    public int getWallpaperPosition() {
        // Returns 0 when no position was ever saved.
        return prefs.getWallpaperCurrentPosition();
    }

    @Override
    public void setWallpaperPosition(int position) {
        prefs.setWallpaperCurrentPosition(position);
    }

    @Override
    public String getWallpaperType() {
        // Returns "Home screen" when no type was ever saved.
        return prefs.getWallpaperType();
    }

    @Override
    public void setWallpaperType(String type) {
        prefs.setWallpaperType(type);
    }

    /**
     * The stored default is 1, so a guide counts as shown until hideGuide writes 0 for that
     * name.
     */
    @Override
    public boolean isGuideShown(String name) {
        int guide = prefs.getVideoGuide(name);
        return guide == 1;
    }

    @Override
    public void hideGuide(String name) {
        // Writes 0 under the guide key for this name, so isGuideShown returns false for that name
        // from then on.
        prefs.setVideoGuide(name, 0);
    }

    @Override
    public void incrementGuideCount(String name) {
        // The count key is the bare name, while the guide flag key carries a prefix, so the two
        // values for one name sit under different keys.
        int count = prefs.getCount(name);
        prefs.setCount(count + 1, name);
    }

    @Override
    public boolean isGuideUnderLimit(String name) {
        int count = prefs.getCount(name);
        // True for counts 0 and 1. Example: after one incrementGuideCount the count is 1 and the
        // result is true; after a second it is 2 and the result is false.
        return count < 2;
    }

    @Override
    public boolean isVideoWarningShown() {
        // The default is 1, so the warning counts as shown until resetVideoWarning writes 0.
        // Nothing in this class sets it back to 1.
        int warning = this.prefs.getVideoWallpaperWarning();
        return warning == 1;
    }

    @Override
    public void resetVideoWarning() {
        this.prefs.setVideoWallpaperWarning(0);
    }

    @Override
    public void setLiveWallpaperZoom(float zoom) {
        this.prefs.setLiveWallpaperZoom(zoom);
    }
}
