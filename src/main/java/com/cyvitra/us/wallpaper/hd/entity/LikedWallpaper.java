package com.cyvitra.us.wallpaper.hd.entity;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wallpaper copy extended with the time it was liked, in epoch milliseconds.
 */
public class LikedWallpaper extends Wallpaper {

    @Expose
    @SerializedName(value = "likedAt")
    private long likedAt;

    /**
     * Same copying as DownloadedWallpaper: getter defaults apply, so missing category fields
     * become "" and counts "0".
     */
    public static LikedWallpaper fromWallpaper(Wallpaper wallpaper) {
        LikedWallpaper downloadedWallpaper = new LikedWallpaper();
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
        // Copies the source flag as is; a liked copy is not automatically marked liked.
        downloadedWallpaper.setLiked(wallpaper.isLiked());
        downloadedWallpaper.setLikedAt(System.currentTimeMillis());
        return downloadedWallpaper;
    }

    public void setLikedAt(long likedAt) {
        this.likedAt = likedAt;
    }

    public long getLikedAt() {
        return likedAt;
    }
}
