package com.cyvitra.us.wallpaper.hd.ui.image.edit;

import com.zomato.photofilters.imageprocessors.Filter;

// LÀ MỘT INTERFACE (GIAO DIÊN), KHI NÀO BẠN BẤM VÀO MỘT BỘ LỌC
// THÌ INTERFACE SẼ GỌI PICTURE CỦA BẠN VÀ ÁP DỤNG BỘ LỌC ĐÓ.
public interface FilterListener {
    /**
     * Called with null for the original-image thumbnail, meaning show the unfiltered image.
     */
    void onFilterSelected(Filter filter);
}
