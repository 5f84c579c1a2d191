/*
 * Lets the view model report a failed first load or refresh.
 */
package com.cyvitra.us.wallpaper.hd.ui.list.category;

public interface CategoryListView {

    void onLoadFailed(boolean isRefresh);

}
