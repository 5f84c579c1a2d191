/*
 * Saves the zoom level chosen on the live wallpaper screen through the data manager that
 * BaseViewModel provides.
 */
package com.cyvitra.us.wallpaper.hd.ui.video.live;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;

public class LiveWallpaperViewModel extends BaseViewModel<Object> {
    public LiveWallpaperViewModel(@NonNull Application application) {
        super(application);
    }

    public void setZoom(float zoom) {
        getDataManager().setLiveWallpaperZoom(zoom);
    }
}
