/*
 * Generic wrapper for list replies: the JSON "data" array is parsed into the list that getData
 * returns, which is null if the key is absent.
 */
package com.cyvitra.us.wallpaper.hd.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<T extends BaseModel> {
    @Expose
    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
