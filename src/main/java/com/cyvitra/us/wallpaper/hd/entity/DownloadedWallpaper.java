/*
 * Extends Wallpaper with two long timestamps for a downloaded copy. fromWallpaper builds one from
 * any Wallpaper by copying each field through its getter and setter, then stamps downloadedAt with
 * the current time in epoch milliseconds and sets wallpaperSetAt to -1.
 */
package com.cyvitra.us.wallpaper.hd.entity;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadedWallpaper extends Wallpaper {

    @Expose
    @SerializedName(value = "downloadedAt")
    private long downloadedAt;
    /**
     * Stored under the JSON key "setWallpaperAt", which differs from the field name, so renaming
     * the field leaves the key unchanged.
     */
    @Expose
    @SerializedName(value = "setWallpaperAt")
    private long wallpaperSetAt;

    /**
     * Copies through getters, so normalised values are stored: a null or empty categoryId or
     * categoryName becomes "", and a null or empty view or download count becomes "0". A field
     * added to Wallpaper is not carried over unless a line is added here.
     */
    public static DownloadedWallpaper fromWallpaper(Wallpaper wallpaper) {
        DownloadedWallpaper downloadedWallpaper = new DownloadedWallpaper();
        downloadedWallpaper.setId(wallpaper.getId());
        downloadedWallpaper.setCreatedAt(wallpaper.getCreatedAt());
        downloadedWallpaper.setUpdatedAt(wallpaper.getUpdatedAt());
        downloadedWallpaper.setImageId(wallpaper.getImageId());
        downloadedWallpaper.setCategoryId(wallpaper.getCategoryId());
        downloadedWallpaper.setCategoryName(wallpaper.getCategoryName());
        downloadedWallpaper.setDownloadCount(wallpaper.getDownloadCount());
        downloadedWallpaper.setViewCount(wallpaper.getViewCount());
        downloadedWallpaper.setFeatured(wallpaper.getFeatured());
        downloadedWallpaper.setTags(wallpaper.getTags());
        downloadedWallpaper.setTagId(wallpaper.getTagId());
        downloadedWallpaper.setType(wallpaper.getType());
        downloadedWallpaper.setImageUpload(wallpaper.getImageUpload());
        downloadedWallpaper.setImageUrl(wallpaper.getImageUrl());
        downloadedWallpaper.setNo(wallpaper.getNo());
        downloadedWallpaper.setLiked(wallpaper.isLiked());
        downloadedWallpaper.setDownloadedAt(System.currentTimeMillis());
        downloadedWallpaper.setWallpaperSetAt(-1);
        return downloadedWallpaper;
    }

    public void setDownloadedAt(long downloadedAt) {
        this.downloadedAt = downloadedAt;
    }

    public void setWallpaperSetAt(long wallpaperSetAt) {
        this.wallpaperSetAt = wallpaperSetAt;
    }

    public long getDownloadedAt() {
        return downloadedAt;
    }

    public long getWallpaperSetAt() {
        return wallpaperSetAt;
    }
}
