/*
 * Turns a keyword into search results in two remote steps. It loads the category list and picks
 * the category whose name is most similar to the keyword, then loads that category's images. The
 * category and the images go out through LiveData; empty results and failures go through the
 * SearchContract view. The initialLoad flag from the latest load call is passed to every
 * onLoadFailed so the screen can tell the first load from later searches.
 */
package com.cyvitra.us.wallpaper.hd.ui.search;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;
import com.cyvitra.us.wallpaper.hd.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel extends BaseViewModel<SearchContract> {

	private MutableLiveData<Category> categoryLiveData = new MutableLiveData<>();
	private MutableLiveData<List<SearchWallpaper>> imagesLiveData = new MutableLiveData<>();
	private String keyword;
	/**
	 * Set by each load call and read later by the asynchronous callbacks; it starts as true.
	 */
	private boolean initialLoad;
	private List<Category> categories;

	public SearchViewModel(Application application) {
		super(application);
		this.initialLoad = true;
		this.categories = new ArrayList<>();
	}

	private void loadCategories() {
		LogUtils.logDebug("SearchViewModel", "[CATEGORY] start loading categories from server");
		getDisposables().add(getDataManager().getCategories(0, 50)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(list -> {
					// An empty or null category list counts as a failure, unlike an empty image
					// list.
					if (list != null && list.size() > 0) {
						LogUtils.logDebugWithTag(
								"SearchViewModel",
								"[CATEGORY] success loading categories from server", "" + list.size());
						this.categories = new ArrayList<>();
						categories.addAll(list);
						selectBestCategory();
					} else {
						LogUtils.logErrorWithTag(
								"SearchViewModel",
								"[CATEGORY] fail loading categories from server",
								"(0 record)");
						getView().onLoadFailed(initialLoad);
					}
				}, e -> {
					LogUtils.logErrorWithTag(
							"SearchViewModel",
							"[CATEGORY] fail loading categories from server",
							e.getMessage());
					getView().onLoadFailed(initialLoad);
				}));
	}

	// Picks the category whose name is most similar to the keyword (similarity of at least 0.5)
	private void selectBestCategory() {
		double maxSimilar = 0.5;
		int foundIndex = -1, count = 0;
		for (Category category : categories) {
			String name = category.getCategoryName();
			double similar = StringUtils.similarity(name, keyword);
			LogUtils.logDebug("SearchViewModel", "Similar of " + name + " and " + keyword + " is " + similar);

			// Using >= lets each match raise the bar, and a later equal score replaces an earlier
			// one. Scores 0.4, 0.7, 0.7 pick index 2; if no score reaches 0.5, foundIndex stays
			// -1.
			if (similar >= maxSimilar) {
				maxSimilar = similar;
				foundIndex = count;
			}

			count++;
		}

		if (foundIndex != -1) {
			// The category is published before its images load, so its name can reach the header
			// first.
			categoryLiveData.setValue(categories.get(foundIndex));
			loadImagesByCategory(categories.get(foundIndex).getCategoryId());
		} else {
			getView().showEmptyResult();
		}
	}

	/**
	 * Fetches the categories anew on each call, so every search matches against the server's
	 * current list.
	 */
	void load(boolean initialLoad) {
		this.initialLoad = initialLoad;
		loadCategories();
	}

	void loadImagesByCategory(String categoryId) {
		getDisposables().add(getDataManager().getImagesByCategory(categoryId, 0, 50)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(list -> {
					LogUtils.logDebugWithTag(
							"SearchViewModel",
							"[CATEGORY] success loading images by category from server", "" + list.size());
					// No images counts as an empty result, not a failure; only errors reach
					// onLoadFailed.
					if (list != null && list.size() > 0) {
						imagesLiveData.setValue(list);
					} else {
						getView().showEmptyResult();
					}
				}, e -> {
					LogUtils.logErrorWithTag(
							"SearchViewModel",
							"[CATEGORY] fail loading images by category from server: ", e.getMessage());
					getView().onLoadFailed(initialLoad);
				}));
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	LiveData<Category> getCategoryLiveData() {
		return categoryLiveData;
	}

	public String getKeyword() {
		return keyword;
	}

	LiveData<List<SearchWallpaper>> getImagesLiveData() {
		return imagesLiveData;
	}
}
