/*
 * Wallpaper item parsed from list replies, holding image names, category data, counts and a liked
 * flag under snake_case JSON keys. Several getters normalise missing text, and the fromWallpaper
 * copies in the entity subclasses read through these getters, so their results carry the defaults
 * rather than the raw nulls.
 */
package com.cyvitra.us.wallpaper.hd.model;

import com.cyvitra.us.wallpaper.hd.base.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wallpaper extends BaseModel implements Serializable {
    @SerializedName("no")
    @Expose
    private float no;
    @SerializedName("tagId")
    @Expose
    private String tagId;
    @SerializedName("image_id")
    @Expose
    private float imageId;
    @SerializedName("image_upload")
    @Expose
    private String imageUpload;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Counts are kept as the text received; getViewCount and getDownloadCount turn null or empty
     * into "0" but do not check that the text is numeric.
     */
    @SerializedName("view_count")
    @Expose
    private String viewCount;
    @SerializedName("download_count")
    @Expose
    private String downloadCount;
    /**
     * featured and tags are returned as stored, including null, unlike the normalised getters.
     */
    @SerializedName("featured")
    @Expose
    private String featured;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Defaults to false when the reply has no is_liked key, since parsing leaves an absent field
     * at its initializer.
     */
    @SerializedName("is_liked")
    @Expose
    private boolean liked = false;

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setImageId(float imageId) {
        this.imageId = imageId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns "" for null or empty, so callers can compare or concatenate without null checks; a
     * missing category_id gives "".
     */
    public String getCategoryId() {
        return (categoryId == null || categoryId.length() == 0) ? "" : categoryId;
    }

    public void setNo(float no) {
        this.no = no;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getCategoryName() {
        return (categoryName == null || categoryName.length() == 0) ? "" : categoryName;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    /**
     * Same rule with "0" as the fallback: null or "" gives "0", while "15" is returned as "15".
     */
    public String getDownloadCount() {
        return (downloadCount == null || downloadCount.length() == 0) ? "0" : downloadCount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFeatured() {
        return this.featured;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public float getImageId() {
        return this.imageId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getNo() {
        return this.no;
    }

    public void setImageUpload(String imageUpload) {
        this.imageUpload = imageUpload;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTagId() {
        return this.tagId;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getType() {
        return this.type;
    }

    public String getImageUpload() {
        return this.imageUpload;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getViewCount() {
        return (viewCount == null || viewCount.length() == 0) ? "0" : viewCount;
    }

    /**
     * Reflects is_liked from the reply or the last setLiked call.
     */
    public boolean isLiked() {
        return this.liked;
    }
}
