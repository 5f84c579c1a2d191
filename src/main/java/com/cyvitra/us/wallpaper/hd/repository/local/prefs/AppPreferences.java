/*
 * Reads and writes every app setting and timestamp in one private SharedPreferences file, with one
 * key constant per value. Getters supply a default when a key is absent. Setters write through
 * apply, which updates the in-memory values at once and saves to disk in the background. Booleans
 * are kept as 0/1 ints, times as millisecond longs, and the lucky wallpaper as a Gson JSON string,
 * and WallpaperRepositoryImpl turns these raw values into booleans, dates and records.
 */
package com.cyvitra.us.wallpaper.hd.repository.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.utils.DateUtils;

import java.util.Date;

public class AppPreferences {
    /**
     * Key names persist on devices, so renaming one loses the stored value on existing installs.
     * Storing a different type under an existing key makes the typed getter throw
     * ClassCastException.
     */
    private static final String PREF_NAME_LATEST_DOWNLOAD_CATEGORIES =
            "pref_name_latest_download_categories";
    private static final String PREF_NAME_LATEST_DOWNLOAD_IMAGE_FEATURES =
            "pref_name_latest_download_image_features";
    private static final String PREF_NAME_LATEST_DOWNLOAD_IMAGE_POPULAR =
            "pref_name_latest_download_image_popular";
    private static final String PREF_NAME_LUCKY_WALLPAPER_IMAGE_CONTENT =
            "pref_name_lucky_wallpaper_image_content";
    private static final String PREF_NAME_LUCKY_WALLPAPER_DATE =
            "pref_name_lucky_wallpaper_date";
    private static final String PREF_NAME_LUCKY_WALLPAPER_SHOWED =
            "pref_name_lucky_wallpaper_showed";
    private static final String PREF_NAME_LUCKY_WALLPAPER_OPENED =
            "pref_name_lucky_wallpaper_opened";
    private static final String PREF_NAME_NUMBER_USING_TIME =
            "pref_name_number_using_time";
    private static final String PREF_NAME_LATEST_USING_TIME =
            "pref_name_latest_using_time";
    private static final String PREF_NAME_RATING_US =
            "pref_name_rating_us";
    private static final String PREF_NAME_VIDEO_WALLPAPER_PATH =
            "pref_name_video_wallpaper_path";
    private static final String PREF_NAME_VIDEO_WALLPAPER_MUTE =
            "pref_name_video_wallpaper_mute";
    private static final String PREF_NAME_VIDEO_WALLPAPER_SCALE =
            "pref_name_video_wallpaper_scale";
    private static final String PREF_NAME_TYPE_VIEW_IMAGE =
            "pref_name_type_view_image";
    private static final String PREF_NAME_SET_WALLPAPER_CURRENT_POSITION =
            "pref_name_set_wallpaper_current_position";
    private static final String PREF_NAME_SET_WALLPAPER_TYPE =
            "pref_name_set_wallpaper_type";
    /**
     * Used as a prefix: the guide name is appended to it to form a separate key for each guide.
     */
    private static final String PREF_NAME_VIDEO_WALLPAPER_GUIDE =
            "pref_name_video_wallpaper_guide";
    private static final String PREF_NAME_VIDEO_WALLPAPER_WARNING =
            "pref_name_video_wallpaper_warning";
    private static final String PREF_NAME_SET_WALLPAPER_TIME_STOP =
            "pref_name_set_wallpaper_time_stop";
    private static final String PREF_NAME_SET_WALLPAPER_TIME_START =
            "pref_name_set_wallpaper_time_start";
    private static final String PREF_NAME_LIVE_WALLPAPER_ZOOM =
            "pref_name_live_wallpaper_zoom";
    private static final String PREF_NAME_SET_WALLPAPER_TIME_DURATION =
            "pref_name_set_wallpaper_time_duration";

    private static AppPreferences instance = null;

    /**
     * The file is opened by name, so every wrapper sees the same values, and a write through one
     * instance is visible through another.
     */
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        // Private mode keeps the file readable only by this app.
        preferences = context.getSharedPreferences("prox_wallpaper", Context.MODE_PRIVATE);
    }

    // The instance is never stored, so each call without one wraps the preferences anew.
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            return new AppPreferences(context);
        }
        return instance;
    }

    public Date getLatestDownloadCategories() {
        // A missing value reads as 0 and becomes the epoch Date, which the repository's freshness
        // checks treat as stale.
        long timestamp = preferences.getLong(PREF_NAME_LATEST_DOWNLOAD_CATEGORIES, 0L);
        return new Date(timestamp);
    }

    public Date getLatestDownloadImageFeatures() {
        long timestamp = preferences.getLong(PREF_NAME_LATEST_DOWNLOAD_IMAGE_FEATURES, 0L);
        return new Date(timestamp);
    }

    public Date getLatestDownloadImagePopular() {
        long timestamp = preferences.getLong(PREF_NAME_LATEST_DOWNLOAD_IMAGE_POPULAR, 0L);
        return new Date(timestamp);
    }

    public void setLatestDownloadCategories() {
        // Stores DateUtils.now() as milliseconds since the epoch, the same unit the getters turn
        // back into a Date.
        Date today = DateUtils.now();
        long timestamp = today.getTime();
        preferences.edit().putLong(PREF_NAME_LATEST_DOWNLOAD_CATEGORIES, timestamp).apply();
    }

    public void setLatestDownloadImageFeatures() {
        Date today = DateUtils.now();
        long timestamp = today.getTime();
        preferences.edit().putLong(PREF_NAME_LATEST_DOWNLOAD_IMAGE_FEATURES, timestamp).apply();
    }

    public void setLatestDownloadImagePopular() {
        Date today = DateUtils.now();
        long timestamp = today.getTime();
        preferences.edit().putLong(PREF_NAME_LATEST_DOWNLOAD_IMAGE_POPULAR, timestamp).apply();
    }

    public Wallpaper getLuckyWallpaperContent() {
        Gson gson = new Gson();
        // A null or an empty string both mean no saved wallpaper, which covers the empty string
        // written by clearLuckyWallpaperContent.
        String wallpaperJson = preferences.getString(PREF_NAME_LUCKY_WALLPAPER_IMAGE_CONTENT, null);
        if (wallpaperJson == null || wallpaperJson.length() == 0) {
            return null;
        }
        // Parses the JSON back into a Wallpaper with a new Gson; a malformed string makes Gson
        // throw.
        return gson.fromJson(wallpaperJson, Wallpaper.class);
    }

    public void setLuckyWallpaperContent(Wallpaper wallpaper) {
        // Serialises the wallpaper to JSON with Gson so that it fits in a single string value.
        String wallpaperJson = new Gson().toJson(wallpaper);
        preferences.edit().putString(PREF_NAME_LUCKY_WALLPAPER_IMAGE_CONTENT, wallpaperJson).apply();
    }

    public void clearLuckyWallpaperContent() {
        // Writes an empty string rather than removing the key; the getter treats both the same
        // way.
        preferences.edit().putString(PREF_NAME_LUCKY_WALLPAPER_IMAGE_CONTENT, "").apply();
    }

    public long getLuckyWallpaperDate() {
        return preferences.getLong(PREF_NAME_LUCKY_WALLPAPER_DATE, 0);
    }

    public void setLuckyWallpaperDate(long timestamp) {
        preferences.edit().putLong(PREF_NAME_LUCKY_WALLPAPER_DATE, timestamp).apply();
    }

    public int getLuckyWallpaperShowed() {
        // The ints in this group hold 0/1 flags, which the repository converts to booleans.
        return preferences.getInt(PREF_NAME_LUCKY_WALLPAPER_SHOWED, 0);
    }

    public void setLuckyWallpaperShowed(int showed) {
        preferences.edit().putInt(PREF_NAME_LUCKY_WALLPAPER_SHOWED, showed).apply();
    }

    public int getLuckyWallpaperOpened() {
        return preferences.getInt(PREF_NAME_LUCKY_WALLPAPER_OPENED, 0);
    }

    public void setLuckyWallpaperOpened(int opened) {
        preferences.edit().putInt(PREF_NAME_LUCKY_WALLPAPER_OPENED, opened).apply();
    }

    public long getNumberUsingTime() {
        // A long count of uses that defaults to 0.
        return preferences.getLong(PREF_NAME_NUMBER_USING_TIME, 0);
    }

    public void setNumberUsingTime(long newTime) {
        preferences.edit().putLong(PREF_NAME_NUMBER_USING_TIME, newTime).apply();
    }

    public void setLatestUsingTime(long newTimestamp) {
        preferences.edit().putLong(PREF_NAME_LATEST_USING_TIME, newTimestamp).apply();
    }

    public int getRatingUs() {
        // 0 means not yet rated; the repository treats any other value as rated.
        return preferences.getInt(PREF_NAME_RATING_US, 0);
    }

    public void setRatingUs(int rating) {
        preferences.edit().putInt(PREF_NAME_RATING_US, rating).apply();
    }

    public String getVideoWallpaperPath() {
        // Null when no video path has been saved.
        return preferences.getString(PREF_NAME_VIDEO_WALLPAPER_PATH, null);
    }

    public void setVideoWallpaperPath(String newPath) {
        preferences.edit().putString(PREF_NAME_VIDEO_WALLPAPER_PATH, newPath).apply();
    }

    public int getVideoWallpaperMute() {
        return preferences.getInt(PREF_NAME_VIDEO_WALLPAPER_MUTE, 0);
    }

    public void setVideoWallpaperMute(int mute) {
        preferences.edit().putInt(PREF_NAME_VIDEO_WALLPAPER_MUTE, mute).apply();
    }

    public int getVideoWallpaperScale() {
        return preferences.getInt(PREF_NAME_VIDEO_WALLPAPER_SCALE, 0);
    }

    public void setVideoWallpaperScale(int scale) {
        preferences.edit().putInt(PREF_NAME_VIDEO_WALLPAPER_SCALE, scale).apply();
    }

    public int getTypeViewImage() {
        // Defaults to 2 when no view type was ever chosen.
        return preferences.getInt(PREF_NAME_TYPE_VIEW_IMAGE, 2);
    }

    public void setTypeViewImage(int type) {
        preferences.edit().putInt(PREF_NAME_TYPE_VIEW_IMAGE, type).apply();
    }

    public int getWallpaperCurrentPosition() {
        return preferences.getInt(PREF_NAME_SET_WALLPAPER_CURRENT_POSITION, 0);
    }

    public void setWallpaperCurrentPosition(int position) {
        preferences.edit().putInt(PREF_NAME_SET_WALLPAPER_CURRENT_POSITION, position).apply();
    }

    public String getWallpaperType() {
        // Returns the default string until a type is saved.
        return preferences.getString(PREF_NAME_SET_WALLPAPER_TYPE, "Home screen");
    }

    public void setWallpaperType(String type) {
        preferences.edit().putString(PREF_NAME_SET_WALLPAPER_TYPE, type).apply();
    }

    public int getVideoGuide(String name) {
        // The key is the guide prefix plus the name, so the name "home" gives
        // pref_name_video_wallpaper_guidehome. The default of 1 means shown.
        return preferences.getInt(PREF_NAME_VIDEO_WALLPAPER_GUIDE + name, 1);
    }

    public void setVideoGuide(String name, int guide) {
        preferences.edit().putInt(PREF_NAME_VIDEO_WALLPAPER_GUIDE + name, guide).apply();
    }

    public int getCount(String name) {
        // Uses the caller's name as the key with no prefix. A name must not equal any other key in
        // this file, or the two values would overwrite each other.
        return preferences.getInt(name, 0);
    }

    public void setCount(int count, String name) {
        preferences.edit().putInt(name, count).apply();
    }

    public int getVideoWallpaperWarning() {
        // Defaults to 1, so the warning reads as shown until 0 is written.
        return preferences.getInt(PREF_NAME_VIDEO_WALLPAPER_WARNING, 1);
    }

    public void setVideoWallpaperWarning(int warning) {
        preferences.edit().putInt(PREF_NAME_VIDEO_WALLPAPER_WARNING, warning).apply();
    }

    public void setWallpaperTimeStart(long time) {
        // Start and stop times are stored as millisecond longs under separate keys.
        preferences.edit().putLong(PREF_NAME_SET_WALLPAPER_TIME_START, time).apply();
    }

    public void setWallpaperTimeStop(long time) {
        preferences.edit().putLong(PREF_NAME_SET_WALLPAPER_TIME_STOP, time).apply();
    }

    public void setLiveWallpaperZoom(float zoom) {
        preferences.edit().putFloat(PREF_NAME_LIVE_WALLPAPER_ZOOM, zoom).apply();
    }

    public float getLiveWallpaperZoom() {
        // Returns 1.0 when no zoom was saved.
        return preferences.getFloat(PREF_NAME_LIVE_WALLPAPER_ZOOM, 1.0f);
    }

    public void setWallpaperTimeDuration(int time) {
        preferences.edit().putInt(PREF_NAME_SET_WALLPAPER_TIME_DURATION, time).apply();
    }

    public int getWallpaperTimeDuration() {
        // Returns 5 when no duration was saved.
        return preferences.getInt(PREF_NAME_SET_WALLPAPER_TIME_DURATION, 5);
    }

}
