/*
 * Extends Wallpaper with a likedAt time; fromWallpaper copies each field from a source wallpaper
 * and stamps likedAt with the current epoch milliseconds.
 */
package com.cyvitra.us.wallpaper.hd.entity;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikedWallpaper extends Wallpaper {

    @Expose
    @SerializedName(value = "likedAt")
    private long likedAt;

    /**
     * Copies through getters, so a null or empty categoryId or categoryName becomes "" and null or
     * empty counts become "0". The liked flag is copied from the source as it is, not forced to
     * true, and any field added to Wallpaper must also be copied here.
     */
    public static LikedWallpaper fromWallpaper(Wallpaper wallpaper) {
        LikedWallpaper likedWallpaper = new LikedWallpaper();
        likedWallpaper.setId(wallpaper.getId());
        likedWallpaper.setCreatedAt(wallpaper.getCreatedAt());
        likedWallpaper.setUpdatedAt(wallpaper.getUpdatedAt());
        likedWallpaper.setImageId(wallpaper.getImageId());
        likedWallpaper.setCategoryId(wallpaper.getCategoryId());
        likedWallpaper.setCategoryName(wallpaper.getCategoryName());
        likedWallpaper.setDownloadCount(wallpaper.getDownloadCount());
        likedWallpaper.setViewCount(wallpaper.getViewCount());
        likedWallpaper.setFeatured(wallpaper.getFeatured());
        likedWallpaper.setTags(wallpaper.getTags());
        likedWallpaper.setTagId(wallpaper.getTagId());
        likedWallpaper.setType(wallpaper.getType());
        likedWallpaper.setImageUpload(wallpaper.getImageUpload());
        likedWallpaper.setImageUrl(wallpaper.getImageUrl());
        likedWallpaper.setNo(wallpaper.getNo());
        likedWallpaper.setLiked(wallpaper.isLiked());
        likedWallpaper.setLikedAt(System.currentTimeMillis());
        return likedWallpaper;
    }

    public void setLikedAt(long likedAt) {
        this.likedAt = likedAt;
    }

    public long getLikedAt() {
        return likedAt;
    }
}
