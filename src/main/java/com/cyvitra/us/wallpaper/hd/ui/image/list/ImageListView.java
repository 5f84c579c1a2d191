/*
 * Callbacks the list view model uses to report like flags, like changes and load failures.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.list;

import java.util.List;

public interface ImageListView {

    void onLikesLoaded(List<Boolean> list, int start, int end);

    void onLikeChanged(int index, boolean liked);

    void onLoadFailed(boolean reload);
}
