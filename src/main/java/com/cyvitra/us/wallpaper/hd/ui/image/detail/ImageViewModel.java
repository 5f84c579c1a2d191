/*
 * Holds the state of one wallpaper on its detail screen and runs its background work.
 * setWallpaperDetail must come first: it stores the wallpaper every other method reads, seeds the
 * similar category and starts two lookups on the io scheduler, with results observed on the ui
 * scheduler. The crop and edit flags decide which of three derived file paths is shown and set as
 * wallpaper, and onImageLoaded resets both. Downloads and wallpaper setting report back through
 * the DetailView, and each subscription goes into the shared disposables.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.detail;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;
import com.cyvitra.us.wallpaper.hd.entity.DownloadedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageDownloader;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.WallpaperSetTask;

import java.io.File;

/**
 * One wallpaper on the wallpaper screen: its liked state, its files (downloaded, cropped, edited),
 * downloading it, setting it as wallpaper and its category for "see similar".
 */
public class ImageViewModel extends BaseViewModel<DetailView> {
    private static final String TAG = "ImageViewModel";

    /**
     * Written only by setLiked. The liked field mirrors it, so toggleLike can branch without
     * reading LiveData.
     */
    private final MutableLiveData<Boolean> likedState = new MutableLiveData<>();
    private final MutableLiveData<String> similarText = new MutableLiveData<>();
    private Wallpaper wallpaper;
    private Category similarCategory;
    private boolean liked;
    private boolean cropped;
    private boolean edited;

    public ImageViewModel(Application application) {
        super(application);
    }

    /**
     * Keeps the wallpaper, then reads whether it is liked and which category it belongs to.
     */
    public void setWallpaperDetail(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        // A fallback built from the wallpaper's own id and name, replaced if the database lookup
        // below finds the category.
        similarCategory = new Category(wallpaper.getCategoryId(), wallpaper.getCategoryName(), null);
        similarText.setValue(wallpaper.getCategoryName());
        // A failed lookup counts as not liked, so the next toggle tries to like.
        getDisposables().add(getDataManager().isWallpaperLiked(wallpaper.getId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::setLiked, e -> setLiked(false)));
        // On error the fallback category stays in place, so "see similar" still has a category to
        // open.
        getDisposables().add(getDataManager().getCategoryById(wallpaper.getCategoryId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(category -> similarCategory = category,
                        e -> LogUtils.logErrorWithTag(TAG, "[SIMILAR] category not in db", e.getMessage())));
    }

    /**
     * Reached through observeOn(ui), which matters because LiveData.setValue must run on the main
     * thread.
     */
    private void setLiked(boolean liked) {
        this.liked = liked;
        likedState.setValue(liked);
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    /**
     * Builds a new File from the path ImageUtils derives from the wallpaper on every call, so
     * setWallpaperDetail must have run first.
     */
    public File getDownloadFile() {
        return new File(ImageUtils.getOutputPath(wallpaper));
    }

    public File getCroppedFile() {
        return new File(ImageUtils.getCroppedOutputPath(wallpaper));
    }

    public File getEditedFile() {
        return new File(ImageUtils.getEditedOutputPath(wallpaper));
    }

    /**
     * The edited file when there is one, else the cropped one, else the download.
     */
    public File getDisplayFile() {
        // Edit wins over crop: with both flags set, the edited file is returned.
        if (edited) {
            return getEditedFile();
        }
        return cropped ? getCroppedFile() : getDownloadFile();
    }

    public boolean isDownloaded() {
        // Checks the disk each time rather than any flag kept here.
        return getDownloadFile().exists();
    }

    public void deleteDownloadedFile() {
        getDownloadFile().delete();
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void clearCrop() {
        cropped = false;
    }

    public void clearEdit() {
        edited = false;
    }

    /**
     * The original image is showing again: crop and edit no longer apply.
     */
    public void onImageLoaded() {
        clearCrop();
        clearEdit();
    }

    public void toggleLike() {
        // Branches on the last confirmed state. liked changes only when the database call
        // succeeds, so a second tap while one is running acts on the old state.
        if (liked) {
            getDisposables().add(getDataManager().deleteLikedWallpaper(wallpaper.getId())
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(done -> setLiked(false),
                            e -> LogUtils.logErrorWithTag(TAG, "[IMAGE FAVOURITE] fail delete liked image", e.getMessage())));
        } else {
            LikedWallpaper image = LikedWallpaper.fromWallpaper(wallpaper);
            // Marks the copy as liked before it is stored.
            image.setLiked(true);
            getDisposables().add(getDataManager().saveLikedWallpaper(image)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(done -> setLiked(true),
                            e -> LogUtils.logErrorWithTag(TAG, "[IMAGE FAVOURITE] fail save liked image", e.getMessage())));
        }
    }

    public LiveData<Boolean> getLikedState() {
        return likedState;
    }

    public LiveData<String> getSimilarText() {
        return similarText;
    }

    /**
     * The wallpaper's category, for the category list screen.
     */
    public Object getSimilarQuery() {
        return similarCategory;
    }

    public ImageDownloader getDownloader() {
        return ImageDownloader.getInstance();
    }

    /**
     * Downloads the image into the Downloads folder, adds it to the gallery and records the
     * download.
     */
    public void downloadImage() {
        final File file = getDownloadFile();
        ImageDownloader downloader = getDownloader();
        // The listener is set before download starts, so the first progress report reaches it.
        downloader.setListener(new ImageDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                getView().onDownloadProgress(progress);
            }

            @Override
            public void onResult(Object result) {
                // downloadTo writes the downloaded result into the target file. Progress reaches
                // 100 only after the file is saved, added to the gallery and its record queued.
                ImageDownloader.downloadTo(file, result, wallpaper, new ImageDownloader.DownloadSuccessListener() {
                    @Override
                    public void onSuccess() {
                        ImageUtils.insertImageToGallery(getApplication(), file);
                        // The record is written on io with no observeOn, as nothing here touches
                        // the ui. A failure is only logged, and the download still counts as done.
                        getDisposables().add(getDataManager().saveImage(DownloadedWallpaper.fromWallpaper(wallpaper))
                                .subscribeOn(getSchedulerProvider().io())
                                .subscribe(done -> { }, e -> LogUtils.logErrorWithTag(TAG, "[DOWNLOAD] not recorded", e.getMessage())));
                        getView().onDownloadProgress(100);
                    }

                    @Override
                    public void onError(ImageDownloader.DownloadError error) {
                        // -1 marks a failed save, the same value as a failed download below.
                        getView().onDownloadProgress(-1);
                    }
                }, true);
            }

            @Override
            public void onError(ImageDownloader.DownloadError error) {
                getView().onDownloadProgress(-1);
            }
        });
        downloader.download(wallpaper, true);
    }

    /**
     * target is "Home screen", "Lock screen" or "Home and lock screens".
     */
    public void setWallpaper(String target) {
        WallpaperSetTask task = new WallpaperSetTask(getApplication());
        task.setListener(new WallpaperSetTask.WallpaperSetListener() {
            @Override
            public void onSuccess() {
                // Recording the use runs on io and a failure is only logged. The view hears of
                // success at once, without waiting for the record.
                getDisposables().add(getDataManager().markImageUsed(wallpaper.getId())
                        .subscribeOn(getSchedulerProvider().io())
                        .subscribe(done -> { }, e -> LogUtils.logErrorWithTag(TAG, "[SET WALLPAPER] not recorded", e.getMessage())));
                getView().onSetWallpaperSuccess();
            }

            @Override
            public void onFailure() {
                getView().onSetWallpaperFail();
            }
        });
        // Uses whichever file getDisplayFile picks at call time, so a crop or edit made earlier is
        // what gets applied.
        task.execute(getDisplayFile().getAbsolutePath(), target);
    }

    /**
     * Keeps the downloaded GIF's path for GifWallpaperService.
     */
    public void prepareGifWallpaper() {
        // Stores the download path, not the display file, so a crop or edit never reaches the GIF
        // wallpaper.
        getDataManager().setVideoPath(getDownloadFile().getAbsolutePath());
    }
}
