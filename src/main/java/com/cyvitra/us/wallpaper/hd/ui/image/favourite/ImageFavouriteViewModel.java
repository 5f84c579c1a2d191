/*
 * Loads liked wallpapers from the data manager into favouriteList and publishes a copy through
 * LiveData. It also saves or deletes single likes, deletes all likes, and downloads every
 * favourite to local storage in list order. Database work runs on the io scheduler and reports on
 * the ui scheduler to the attached ImageFavouriteView. The download run is a chain:
 * downloadFavourite starts one item, the nested callbacks write it to currentFile, and the save
 * callback calls downloadFavourite for the next index. The cancelled flag can stop the chain
 * between items. Wallpaper position, type, duration and grid option are read and written through
 * the data manager.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.favourite;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageDownloader;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFavouriteViewModel extends BaseViewModel<ImageFavouriteView> {
    /**
     * Replaced, not cleared, by each successful load. downloadFavourite and getFavouriteCount
     * index into it, so a reload during a download run changes which wallpaper a later index
     * names.
     */
    List<Wallpaper> favouriteList;
    /**
     * Target of the item being downloaded. downloadFavourite sets it and the save callback reads
     * it, so it only matches while a single download is in flight.
     */
    File currentFile;
    private MutableLiveData<List<Wallpaper>> favouriteImagesData;
    private MutableLiveData<Boolean> deleteAllResult;
    /**
     * Stops the download chain. It becomes true when a run reaches the end or cancelDownload runs,
     * and it is reset only when a run starts again at index 0.
     */
    private boolean cancelled;
    /**
     * Assigned only when a file actually has to be fetched; cancelDownload uses it to stop the
     * transfer.
     */
    private ImageDownloader downloader;

    public ImageFavouriteViewModel(Application application) {
        super(application);
        favouriteList = new ArrayList<>();
        favouriteImagesData = new MutableLiveData<>();
        deleteAllResult = new MutableLiveData<>();
        cancelled = false;
    }

    /**
     * A successful load publishes the list but does not call onLoadFinished. Only the error path
     * reports to the view, passing fromReload through.
     */
    private void loadFavourites(boolean fromReload) {
        LogUtils.logDebug("ImageFavouriteViewModel", "[IMAGE FEATURES] start loading images favourite from db");
        getDisposables().add(getDataManager().getLikedWallpapers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(wallpapers -> {
                    // An empty result empties favouriteList and is still published.
                    favouriteList = new ArrayList<>();
                    if (wallpapers != null && wallpapers.size() > 0) {
                        LogUtils.logDebug("ImageFavouriteViewModel", "[IMAGE FAVOURITE] success loading images favourite from db: " + wallpapers.size());
                        favouriteList.addAll(wallpapers);
                    } else
                        LogUtils.logErrorWithTag("ImageFavouriteViewModel", "[IMAGE FAVOURITE] empty image favourite from db", "0 record");
                    publishFavourites(wallpapers);
                }, throwable -> {
                    LogUtils.logErrorWithTag("ImageFavouriteViewModel", "[IMAGE FAVOURITE] fail loading images favourite from db", throwable.getMessage());
                    notifyLoadResult(fromReload);
                })
        );
    }

    /**
     * Copies into a new List<Wallpaper>, so the LiveData value has the base type and is a separate
     * list from the query result.
     */
    private void publishFavourites(List<? extends Wallpaper> wallpapers) {
        List<Wallpaper> favourites = new ArrayList<>(wallpapers);
        favouriteImagesData.setValue(favourites);
    }

    private void notifyLoadResult(boolean fromReload) {
        getView().onLoadFinished(fromReload);
    }

    /**
     * Liking builds a LikedWallpaper with the liked flag set and saves it. Unliking deletes by the
     * id of a LikedWallpaper built from the wallpaper. The view hears back through
     * onItemFavouriteChanged only when the save or delete returns true; false results and errors
     * are only logged.
     */
    public void setFavourite(int index, Wallpaper wallpaper, boolean liked) {
        if (liked) {
            LogUtils.logDebugWithTag("ImageFavouriteViewModel", "[IMAGE FAVOURITE] start saving liked image to db", wallpaper.getId());
            LikedWallpaper likedImage = LikedWallpaper.fromWallpaper(wallpaper);
            likedImage.setLiked(liked);

            getDisposables().add(getDataManager().saveLikedWallpaper(likedImage)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(saved -> {
                        if (saved) {
                            LogUtils.logDebug("ImageFavouriteViewModel", "[IMAGE FAVOURITE] success saving liked image to db: ");
                            getView().onItemFavouriteChanged(index, true);
                        } else
                            LogUtils.logError("ImageFavouriteViewModel", "[IMAGE FAVOURITE] fail saving liked image to db");
                    }, throwable -> LogUtils.logErrorWithTag("ImageFavouriteViewModel", "[IMAGE FAVOURITE] fail saving liked image to db", throwable.getMessage()))
            );
        } else {
            LogUtils.logDebugWithTag("ImageFavouriteViewModel", "[IMAGE FAVOURITE] start delete liked image from db", wallpaper.getId());
            LikedWallpaper likedImage = LikedWallpaper.fromWallpaper(wallpaper);

            getDisposables().add(getDataManager().deleteLikedWallpaper(likedImage.getId())
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(deleted -> {
                        if (deleted) {
                            LogUtils.logDebug("ImageFavouriteViewModel", "[IMAGE FAVOURITE] success delete liked image from db: ");
                            getView().onItemFavouriteChanged(index, false);
                        } else
                            LogUtils.logError("ImageFavouriteViewModel", "[IMAGE FAVOURITE] fail delete liked image from db");
                    }, throwable -> LogUtils.logErrorWithTag("ImageFavouriteViewModel", "[IMAGE FAVOURITE] fail delete liked image from db", throwable.getMessage()))
            );
        }
    }

    void setWallpaperPosition(int position) {
        getDataManager().setWallpaperPosition(position);
    }

    void setWallpaperType(String type) {
        getDataManager().setWallpaperType(type);
    }

    void setWallpaperTimeDuration(int minutes) {
        getDataManager().setWallpaperTimeDuration(minutes);
    }

    void setGridOption(int option) {
        getDataManager().setTypeViewImage(option);
    }

    // Downloads the favourites one after another, skipping files that already exist
    public void downloadFavourite(int index) {
        // Index 0 starts a new run and clears any earlier cancel. Later indexes come from the
        // chain and return early once the run is cancelled.
        if (index == 0)
            cancelled = false;

        if (cancelled)
            return;

        // Past the end, the run is marked finished and progress 100 is reported with index -2.
        // Example with three favourites where the first two files exist: it reports (100,0,3) and
        // (100,1,3), downloads index 2, the save callback reports (100,2,3), then index 3 reports
        // (100,-2,3).
        if (index >= favouriteList.size()) {
            cancelled = true;
            getView().onDownloadProgress(100, -2, favouriteList.size());
            return;
        }

        Wallpaper wallpaper = favouriteList.get(index);
        String imageOutputPath = ImageUtils.getOutputPath(wallpaper);
        currentFile = new File(imageOutputPath);
        // An existing file counts as done and the next index is tried in a direct recursive call.
        // Each consecutive present file adds one stack frame.
        if (currentFile.exists()) {
            getView().onDownloadProgress(100, index, favouriteList.size());
            downloadFavourite(index + 1);
        } else {
            downloader = ImageDownloader.getInstance();
            downloader.setListener(new FavouriteDownloadCallback(this, index, wallpaper));
            // The run continues only from FavouriteSaveCallback.onSuccess. A failed item ends the
            // run without advancing.
            downloader.download(wallpaper, true);
        }
    }

    /**
     * Returns true at the first favourite whose output file is absent, and false for an empty list
     * or when every file exists.
     */
    public boolean hasMissingFiles() {
        int count = favouriteList.size();
        if (count == 0)
            return false;
        for (Wallpaper wallpaper : favouriteList) {
            String imageOutputPath = ImageUtils.getOutputPath(wallpaper);
            File file = new File(imageOutputPath);
            if (!file.exists())
                return true;
        }
        return false;
    }

    public void deleteAllFavourites() {
        LogUtils.logDebug("ImageFavouriteViewModel", "[IMAGE FAVOURITE] start delete all favourite image from db");
        getDisposables().add(getDataManager().deleteAllLikedWallpapers()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(removed -> {
                    // On success, the deleteAllResult observers are told before the list reloads.
                    if (removed) {
                        LogUtils.logDebug("ImageFavouriteViewModel", "[IMAGE FAVOURITE] success delete all favourite image from db: ");
                        deleteAllResult.setValue(true);
                        reloadFavourites();
                    } else {
                        LogUtils.logError("ImageFavouriteViewModel", "[IMAGE FAVOURITE] fail delete all favourite image from db");
                        deleteAllResult.setValue(false);
                    }
                }, throwable -> {
                    LogUtils.logErrorWithTag("ImageFavouriteViewModel", "[IMAGE FAVOURITE] fail delete all favourite image from db", throwable.getMessage());
                    deleteAllResult.setValue(false);
                })
        );
    }

    int getGridOption() {
        return getDataManager().getTypeViewImage();
    }

    LiveData<Boolean> getDeleteAllResult() {
        return deleteAllResult;
    }

    int getWallpaperTimeDuration() {
        return getDataManager().getWallpaperTimeDuration();
    }

    LiveData<List<Wallpaper>> getFavouriteImages() {
        return favouriteImagesData;
    }

    int getFavouriteCount() {
        return favouriteList.size();
    }

    String getWallpaperType() {
        return getDataManager().getWallpaperType();
    }

    /**
     * The fromReload flag only reaches the view through onLoadFinished, which is called when the
     * load fails.
     */
    public void reloadFavourites() {
        loadFavourites(true);
    }

    void reloadFavouritesQuietly() {
        loadFavourites(false);
    }

    /**
     * Cancels the transfer and marks the run cancelled. A save callback that still completes then
     * calls downloadFavourite with a non-zero index, which returns at once. Further calls do
     * nothing until a new run starts at index 0.
     */
    public void cancelDownload() {
        if (!cancelled) {
            downloader.cancel();
            cancelled = true;
        }
    }

    /**
     * Binds one download to its list index and wallpaper. Progress is forwarded with that index, a
     * fetched image is written to the view model's currentFile, and a fetch error reports progress
     * -1 with index -1.
     */
    static class FavouriteDownloadCallback implements ImageDownloader.DownloadListener {
        final ImageFavouriteViewModel viewModel;
        final int position;
        final Wallpaper wallpaper;

        FavouriteDownloadCallback(ImageFavouriteViewModel viewModel, int position, Wallpaper wallpaper) {
            this.viewModel = viewModel;
            this.position = position;
            this.wallpaper = wallpaper;
        }

        @Override
        public void onProgress(int progress) {
            viewModel.getView().onDownloadProgress(progress, position, viewModel.getFavouriteCount());
        }

        @Override
        public void onResult(Object image) {
            ImageDownloader.downloadTo(viewModel.currentFile, image, wallpaper, new FavouriteSaveCallback(this), true);
        }

        @Override
        public void onError(ImageDownloader.DownloadError error) {
            viewModel.getView().onDownloadProgress(-1, -1, viewModel.getFavouriteCount());
        }

        /**
         * Fires after the image has been written. Success reports 100 for the item, adds the file
         * to the gallery, and only then advances the chain, because the next call overwrites
         * currentFile.
         */
        static class FavouriteSaveCallback implements ImageDownloader.DownloadSuccessListener {
            final FavouriteDownloadCallback parent;

            FavouriteSaveCallback(FavouriteDownloadCallback parent) {
                this.parent = parent;
            }

            @Override
            public void onError(ImageDownloader.DownloadError error) {
                parent.viewModel.getView().onDownloadProgress(-1, -1, parent.viewModel.getFavouriteCount());
            }

            @Override
            public void onSuccess() {
                parent.viewModel.getView().onDownloadProgress(100, parent.position, parent.viewModel.getFavouriteCount());
                ImageUtils.insertImageToGallery(parent.viewModel.getApplication(), parent.viewModel.currentFile);
                parent.viewModel.downloadFavourite(parent.position + 1);
            }
        }
    }
}
