/*
 * Pages wallpapers from one of four server sources chosen by categoryMode, publishing the first
 * page and later pages through separate LiveData. refresh resets paging and loads with reload
 * false, and loadNextPage continues with reload true. Every non-empty page passes through
 * handleLoadedImages, which advances pageIndex and loadedCount and asks the data manager which new
 * ids are liked, reported to the view through onLikesLoaded. setCategoryMode, and setCategoryId
 * for default mode, need to be called before refresh, since loadImages and loadCategoryById read
 * them. saveLikeState stores or deletes a like and confirms it through onLikeChanged.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.list;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;
import com.cyvitra.us.wallpaper.hd.base.BaseModel;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;
import com.cyvitra.us.wallpaper.hd.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageListViewModel extends BaseViewModel<ImageListView> {

    private static final String TAG = "ImageListViewModel";
    /**
     * Page size sent with every request; a page shorter than this ends paging.
     */
    private static final int MAX_ITEM_PER_PAGE = 15;
    public static final int CATEGORY_MODE_DEFAULT = 0;
    public static final int CATEGORY_MODE_FEATURE = 2;
    public static final int CATEGORY_MODE_TREND = 3;
    public static final int CATEGORY_MODE_VIDEO = 4;

    private MutableLiveData<List<Wallpaper>> imagesLiveData;
    private MutableLiveData<List<Wallpaper>> moreImagesLiveData;
    private MutableLiveData<Boolean> hasMoreLiveData;
    private MutableLiveData<String> categoryImageLiveData;
    /**
     * Set from each page result: true after a full page, false after a short or empty one. Errors
     * leave it unchanged.
     */
    private boolean canLoadMore;
    /**
     * Number of items published so far, which is also the adapter position of the next page's
     * first item.
     */
    private int loadedCount;
    private int pageIndex;
    /**
     * Set only when a later page comes back empty; it makes loadNextPage do nothing until
     * resetPaging clears it.
     */
    private boolean loadingFinished;
    private String categoryId;
    private int categoryMode;

    public ImageListViewModel(Application application) {
        super(application);
        imagesLiveData = new MutableLiveData<>();
        moreImagesLiveData = new MutableLiveData<>();
        hasMoreLiveData = new MutableLiveData<>();
        categoryImageLiveData = new MutableLiveData<>();
        canLoadMore = true;
        loadedCount = 0;
        pageIndex = 0;
        loadingFinished = false;
    }

    /**
     * All four loaders share this shape: fetch page pageIndex on the io scheduler and handle it on
     * the ui scheduler. A non-empty list is a page, a null or empty list goes to
     * handleLoadFailure, and an error goes straight to notifyFailure without touching paging
     * state.
     */
    private void loadCategoryImages(String categoryId, boolean reload) {
        LogUtils.logDebugWithTag(TAG, "[CATEGORY] get image of categories from server", categoryId + "");
        getDisposables().add(getDataManager().getImagesByCategory(categoryId, pageIndex, MAX_ITEM_PER_PAGE).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(list -> {
            if (list != null && list.size() > 0) {
                LogUtils.logDebugWithTag(TAG, "[CATEGORY] success loading images by category from server", list.size() + "");
                handleLoadedImages(list);
            } else {
                LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading images by category " + categoryId + " from server: ", "0 record");
                handleLoadFailure(reload);
            }
        }, throwable -> {
            LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading images by category from server: ", throwable.getMessage());
            notifyFailure(reload);
        }));
    }

    /**
     * The ids keep page order and map onto positions loadedCount to size - 1; with loadedCount 15
     * and 15 new images, likes are checked for start 15 and end 30. Page 0 goes to imagesLiveData,
     * later pages to moreImagesLiveData.
     */
    private void handleLoadedImages(List<? extends Wallpaper> list) {
        final List<Wallpaper> newImages = new ArrayList<>(list);
        int position = loadedCount;
        int size = position + newImages.size();
        List<String> ids = new ArrayList<>();
        for (BaseModel wallpaper : newImages) {
            ids.add(position - loadedCount, wallpaper.getId());
            position++;
        }
        // check which of the new images are liked
        checkLikedImages(ids, loadedCount, size);
        if (pageIndex == 0) {
            imagesLiveData.setValue(newImages);
            // request to loading name category
            if (categoryMode != CATEGORY_MODE_DEFAULT) {
                // Non-default modes take the header image from the first wallpaper. Default mode
                // loads the category's image by id in refresh instead.
                categoryImageLiveData.setValue(list.get(0).getImageUpload());
            }
        } else {
            moreImagesLiveData.setValue(newImages);
        }
        loadedCount += list.size();
        pageIndex++;
        // A full page of 15 keeps paging open; a page of 9 closes it and posts false to
        // hasMoreLiveData.
        if (list.size() < MAX_ITEM_PER_PAGE) {
            canLoadMore = false;
            hasMoreLiveData.setValue(false);
        } else {
            canLoadMore = true;
        }
    }

    /**
     * An empty first page is reported to the view as a failure, while an empty later page just
     * ends paging through loadingFinished without telling the view.
     */
    private void handleLoadFailure(boolean reload) {
        if (pageIndex == 0) {
            notifyFailure(reload);
        } else {
            loadingFinished = true;
        }
        canLoadMore = false;
        hasMoreLiveData.setValue(false);
    }

    /**
     * Mode values without a case, such as 1, start no load at all.
     */
    private void loadImages(boolean reload) {
        switch (categoryMode) {
            case CATEGORY_MODE_DEFAULT:
                loadCategoryImages(categoryId, reload);
                break;
            case CATEGORY_MODE_FEATURE:
                loadFeatureImages(reload);
                break;
            case CATEGORY_MODE_TREND:
                loadPopularImages(reload);
                break;
            case CATEGORY_MODE_VIDEO:
                loadVideoImages(reload);
                break;
        }
    }

    private void loadFeatureImages(boolean reload) {
        LogUtils.logDebug(TAG, "[IMAGE FEATURES] start loading images of features from server");
        getDisposables().add(getDataManager().getFeatureImages(pageIndex, MAX_ITEM_PER_PAGE).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(list -> {
            if (list != null && list.size() > 0) {
                LogUtils.logDebug(TAG, "[IMAGE FEATURES] success loading images by features from server: " + list.size());
                handleLoadedImages(list);
            } else {
                LogUtils.logErrorWithTag(TAG, "[IMAGE FEATURES] fail loading images by features from server", "0 record");
                handleLoadFailure(reload);
            }
        }, throwable -> {
            LogUtils.logErrorWithTag(TAG, "[IMAGE FEATURES] fail loading images by features from server", throwable.getMessage());
            notifyFailure(reload);
        }));
    }

    private void loadPopularImages(boolean reload) {
        LogUtils.logDebug(TAG, "[IMAGE POPULAR] start loading images popular from server");
        getDisposables().add(getDataManager().getPopularImages(pageIndex, MAX_ITEM_PER_PAGE).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(list -> {
            if (list != null && list.size() > 0) {
                LogUtils.logDebug(TAG, "[IMAGE POPULAR] success loading images popular from server: " + list.size());
                handleLoadedImages(list);
            } else {
                LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading images popular from server", "0 record");
                handleLoadFailure(reload);
            }
        }, throwable -> {
            LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading images popular from server", throwable.getMessage());
            notifyFailure(reload);
        }));
    }

    private void loadVideoImages(boolean reload) {
        LogUtils.logDebug(TAG, "[IMAGE POPULAR] start loading images video from server");
        getDisposables().add(getDataManager().getVideoImages(pageIndex, MAX_ITEM_PER_PAGE).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(list -> {
            if (list != null && list.size() > 0) {
                LogUtils.logDebug(TAG, "[IMAGE POPULAR] success loading images video from server: " + list.size());
                handleLoadedImages(list);
            } else {
                LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading images video from server", "0 record");
                handleLoadFailure(reload);
            }
        }, throwable -> {
            LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading images video from server", throwable.getMessage());
            notifyFailure(reload);
        }));
    }

    private void notifyFailure(boolean reload) {
        getView().onLoadFailed(reload);
    }

    /**
     * Used only in default mode, where the header image comes from the category record rather than
     * the first wallpaper; a null category leaves the header unchanged.
     */
    private void loadCategoryById() {
        getDisposables().add(getDataManager().getCategoryById(categoryId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(category -> {
            if (category != null) {
                LogUtils.logDebugWithTag(TAG, "[CATEGORY] success loading category by id from db", category.getId() + "");
                categoryImageLiveData.setValue(category.getCategoryImage());
            } else {
                LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading category by id from db: ", "0 record");
            }
        }, throwable -> LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading category by id from db: ", throwable.getMessage())));
    }

    /**
     * Called only from refresh, so the next result is treated as page 0 and replaces the list.
     */
    private void resetPaging() {
        pageIndex = 0;
        loadingFinished = false;
        loadedCount = 0;
        canLoadMore = true;
    }

    /**
     * A like saves a LikedWallpaper built from the wallpaper, and an unlike deletes by that
     * model's id. The view hears onLikeChanged only when done is true; a false result or an error
     * is only logged.
     */
    void saveLikeState(int index, Wallpaper wallpaper, boolean liked) {
        if (liked) {
            LogUtils.logDebugWithTag(TAG, "[IMAGE FAVOURITE] start saving liked image to db", wallpaper.getId());
            LikedWallpaper likeModel = LikedWallpaper.fromWallpaper(wallpaper);
            likeModel.setLiked(true);
            getDisposables().add(getDataManager().saveLikedWallpaper(likeModel).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(done -> {
                if (done) {
                    LogUtils.logDebug(TAG, "[IMAGE FAVOURITE] success saving liked image to db: ");
                    getView().onLikeChanged(index, true);
                } else {
                    LogUtils.logError(TAG, "[IMAGE FAVOURITE] fail saving liked image to db");
                }
            }, throwable -> LogUtils.logErrorWithTag(TAG, "[IMAGE FAVOURITE] fail saving liked image to db", throwable.getMessage())));
        } else {
            LogUtils.logDebugWithTag(TAG, "[IMAGE FAVOURITE] start delete liked image from db", wallpaper.getId());
            BaseModel likeModel = LikedWallpaper.fromWallpaper(wallpaper);
            getDisposables().add(getDataManager().deleteLikedWallpaper(likeModel.getId()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(done -> {
                if (done) {
                    LogUtils.logDebug(TAG, "[IMAGE FAVOURITE] success delete liked image from db: ");
                    getView().onLikeChanged(index, false);
                } else {
                    LogUtils.logError(TAG, "[IMAGE FAVOURITE] fail delete liked image from db");
                }
            }, throwable -> LogUtils.logErrorWithTag(TAG, "[IMAGE FAVOURITE] fail delete liked image from db", throwable.getMessage())));
        }
    }

    /**
     * The view gets flags for positions start to end - 1, read in the same order as ids; a null or
     * empty result reports nothing.
     */
    public void checkLikedImages(List<String> ids, int start, int end) {
        LogUtils.logDebug(TAG, "[IMAGE FAVOURITE] start check image liked from db");
        getDisposables().add(getDataManager().checkLikedImages(ids).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(list -> {
            if (list != null && list.size() > 0) {
                LogUtils.logDebugWithTag(TAG, "[IMAGE FAVOURITE] success check image liked from db: ", " " + list.size());
                getView().onLikesLoaded(list, start, end);
            }
        }, throwable -> LogUtils.logErrorWithTag(TAG, "[IMAGE FAVOURITE] fail check image liked from db", throwable.getMessage())));
    }

    public void setCategoryMode(int categoryMode) {
        this.categoryMode = categoryMode;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    void setGridOption(int option) {
        getDataManager().setTypeViewImage(option);
    }

    int getGridOption() {
        return getDataManager().getTypeViewImage();
    }

    LiveData<String> getCategoryImage() {
        return categoryImageLiveData;
    }

    LiveData<List<Wallpaper>> getImages() {
        return imagesLiveData;
    }

    LiveData<List<Wallpaper>> getMoreImages() {
        return moreImagesLiveData;
    }

    /**
     * Polled form of the paging flag; getHasMore only ever emits false, when paging ends.
     */
    boolean canLoadMore() {
        return canLoadMore;
    }

    LiveData<Boolean> getHasMore() {
        return hasMoreLiveData;
    }

    /**
     * Later pages pass reload true, so their failures reach the view as onLoadFailed(true).
     */
    void loadNextPage() {
        if (loadingFinished) {
            return;
        }
        loadImages(true);
    }

    /**
     * The offline check reports a failure with reload false but does not return, so the load below
     * still starts. In default mode the category image lookup runs alongside the first page.
     */
    void refresh() {
        resetPaging();
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            getView().onLoadFailed(false);
        }
        if (categoryMode == CATEGORY_MODE_DEFAULT) {
            loadCategoryById();
        }
        loadImages(false);
    }
}
