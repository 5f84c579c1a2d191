/*
 * Category record parsed from the category list, holding an id, a name, an image file name and a
 * wallpaper total, all as strings.
 */
package com.cyvitra.us.wallpaper.hd.model;

import com.cyvitra.us.wallpaper.hd.base.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category extends BaseModel {

    @SerializedName("total_wallpaper")
    @Expose
    private String totalWallpaper;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;

    /**
     * Leaves totalWallpaper null, so getTotalWallpaper reports "0" until setTotalWallpaper or
     * parsing fills it.
     */
    public Category(String categoryId, String categoryName, String categoryImage) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public void setTotalWallpaper(String totalWallpaper) {
        this.totalWallpaper = totalWallpaper;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryImage() {
        return this.categoryImage;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    /**
     * Falls back to "0" for null or empty text, so a reply without total_wallpaper yields "0"; any
     * other text, even non-numeric, is returned unchanged.
     */
    public String getTotalWallpaper() {
        if (this.totalWallpaper != null && this.totalWallpaper.length() != 0) {
            return this.totalWallpaper;
        }
        return "0";
    }
}
