/*
 * Callbacks through which the favourites view model reports like changes, download progress and
 * load completion.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.favourite;

public interface ImageFavouriteView {
    void onItemFavouriteChanged(int position, boolean liked);

    void onDownloadProgress(int progress, int index, int favouriteCount);

    void onLoadFinished(boolean fromReload);
}
