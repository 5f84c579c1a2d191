/*
 * Loads the category list for the category screen and publishes each successful result through a
 * LiveData. loadCategories tries the saved copy first and falls back to the server as a first
 * load, while refresh goes straight to the server as a refresh. Both pipelines work on the io
 * scheduler, deliver on the ui scheduler and add their subscriptions to the base class's
 * disposables. Every failure reaches the view through onLoadFailed with the isRefresh flag, so
 * setView has to be called before any load starts.
 */
package com.cyvitra.us.wallpaper.hd.ui.list.category;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;
import com.cyvitra.us.wallpaper.hd.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryListViewModel extends BaseViewModel<CategoryListView> {

    /**
     * The only output the activity observes; it is set on the ui scheduler after a successful
     * load.
     */
    private MutableLiveData<List<Category>> categoriesLiveData;
    /**
     * Replaced with an empty list by clearCategories before every load, then appended to after
     * each successful one.
     */
    private List<Category> categories;

    public CategoryListViewModel(Application application) {
        super(application);
        this.categoriesLiveData = new MutableLiveData<>();
        this.categories = new ArrayList<>();
    }

    /**
     * isRefresh is passed through unchanged to onLoadFailed, so the view can tell a failed first
     * load from a failed refresh.
     */
    private void loadCategoriesFromServer(final boolean isRefresh) {
        // With no network, the failure is reported at once and no request is made.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            getView().onLoadFailed(isRefresh);
            return;
        }

        getDisposables()
                .add(getDataManager()
                        .getCategories(0, 1000)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(list -> {
                            // A null or empty result counts as a failure, the same as an error.
                            if (list != null && list.size() > 0) {
                                LogUtils.logDebugWithTag("CategoryListViewModel", "[CATEGORY] success loading categories from server ", list.size() + "");
                                categoriesLiveData.setValue(list);
                                categories.addAll(list);
                            } else {
                                notifyLoadFailed(isRefresh);
                            }
                        }, throwable -> {
                            LogUtils.logErrorWithTag("CategoryListViewModel", "[CATEGORY] fail loading categories from server", throwable.getMessage());
                            notifyLoadFailed(isRefresh);
                        })
                );
    }

    private void notifyLoadFailed(boolean isRefresh) {
        getView().onLoadFailed(isRefresh);
    }

    /**
     * Any miss or error here falls back to the server with isRefresh false. For example, a saved
     * list of 998 rows triggers a server load, and a failure there closes the first-load screen.
     */
    private void loadCategoriesFromDatabase() {
        LogUtils.logDebug("CategoryListViewModel", "[CATEGORY] data already saved. start loading categories from database");
        getDisposables().add(
                getDataManager().getSavedCategories()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(list -> {
                            // The local copy is used only when it holds exactly 1000 categories; otherwise the server is asked
                            if (list != null && list.size() == 1000) {
                                LogUtils.logDebugWithTag("CategoryListViewModel", "[CATEGORY] success loading categories from db", list.size() + "");
                                categoriesLiveData.setValue(list);
                                categories.addAll(list);
                            } else {
                                LogUtils.logErrorWithTag("CategoryListViewModel", "[CATEGORY] fail loading categories from db: ", "0 record");
                                loadCategoriesFromServer(false);
                            }
                        }, throwable -> {
                            LogUtils.logErrorWithTag("CategoryListViewModel", "[CATEGORY] fail loading categories from db: ", throwable.getMessage());
                            loadCategoriesFromServer(false);
                        })
        );
    }

    LiveData<List<Category>> getCategories() {
        return categoriesLiveData;
    }

    /**
     * The server is called directly, skipping the saved copy.
     */
    void refresh() {
        clearCategories();
        loadCategoriesFromServer(true);
    }

    /**
     * Assigns a new list rather than clearing the old one.
     */
    public void clearCategories() {
        categories = new ArrayList<>();
    }

    public void loadCategories() {
        clearCategories();
        loadCategoriesFromDatabase();
    }
}
