/*
 * Callbacks MainViewModel sends its view about the lucky wallpaper and its liked state.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

public interface MainViewActions {

    void onLuckyImageReady(boolean isRefresh, boolean isNewData);

    void onLuckyImageFailed();

    void setLiked(boolean liked);
}
