package com.cyvitra.us.wallpaper.hd.ui.image.edit;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * filter defaults to a new Filter; the original-image item sets it to null.
 */
public class ThumbnailItem {
    //Khởi tạo bitmap
    public Bitmap bitmap = null;
    //Khởi tạo bộ lọc ảnh
    public Filter filter = new Filter();
    //khởi tạo tên bộ lọc ảnh
    public String name = "";
}
