package com.cyvitra.us.wallpaper.hd.ui.search;

/**
 * Callbacks from SearchViewModel. onLoadResult is called only on failure, with true during the
 * initial load.
 */
public interface SearchContract {
	void showEmptyResult();

	void onLoadResult(boolean input);
}
