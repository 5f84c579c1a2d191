package com.cyvitra.us.wallpaper.hd.ui.image.detail;

/**
 * What ImageViewModel reports back to the wallpaper screen.
 */
public interface DetailView {
    /**
     * Below 0 the download failed, 0 to 99 is its progress, 100 means the file is saved.
     */
    void onDownloadProgress(int percent);

    void onLoadDataError(boolean finishOnError);

    void onSetWallpaperSuccess();

    void onSetWallpaperFail();
}
