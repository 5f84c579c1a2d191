package com.cyvitra.us.wallpaper.hd.ui.search;

/**
 * Callbacks from SearchViewModel. onLoadFailed gets true during the initial load.
 */
public interface SearchContract {
	void showEmptyResult();

	void onLoadFailed(boolean initialLoad);
}
