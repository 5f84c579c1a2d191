/*
 * Loads the home screen's featured, popular and category sections and keeps a lucky wallpaper
 * picked once per day. loadAllFromDb reads each section from the local store when the data manager
 * calls it fresh and it holds at least ten rows; otherwise it falls back to the server, while
 * refreshAll goes straight to the server for all three. Only the server paths set the per-section
 * flags, and once all three have answered, with data or not, dataReady becomes true. A categories
 * result also rebuilds the five home categories and starts the weighted lucky pick. Results reach
 * the UI through LiveData or MainViewActions callbacks on the ui scheduler.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.LikedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainViewModel extends BaseViewModel<MainViewActions> {

    private static final String TAG = "MainViewModel";

    private MutableLiveData<List<FeaturedWallpaper>> featuresLive = new MutableLiveData<>();
    private MutableLiveData<List<PopularWallpaper>> popularLive = new MutableLiveData<>();
    /**
     * Full category list as last received from the store or the server; the five-item home subset
     * lives in homeCategories.
     */
    private MutableLiveData<List<Category>> categoriesLive = new MutableLiveData<>();
    // Images by category
    private MutableLiveData<List<SearchWallpaper>> categoryImagesFirst = new MutableLiveData<>();
    private MutableLiveData<List<SearchWallpaper>> categoryImagesSecond = new MutableLiveData<>();
    private MutableLiveData<List<SearchWallpaper>> categoryImagesThird = new MutableLiveData<>();
    /**
     * Holds at most the first five entries of categories, rebuilt by updateHomeCategories each
     * time a categories result arrives.
     */
    private MutableLiveData<List<Category>> homeCategories = new MutableLiveData<>();
    /**
     * Own copy of the latest category list, read by pickRandomLuckyImage and updateHomeCategories.
     * It stays empty until categories arrive, so a lucky pick before then does nothing.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Null until loadLuckyWallpaper or loadLuckyImage sets it. markLuckyShown, markLuckyHidden and
     * toggleLiked dereference it directly, so they must run only after a lucky wallpaper exists.
     */
    private WallpaperRecord luckyImage;
    /**
     * Whether the lucky wallpaper is in the liked store, as last reported by checkLuckyLiked or a
     * successful toggleLiked; toggleLiked reads it to choose between saving and deleting.
     */
    private boolean liked;
    /**
     * Set only to true, by notifyIfAllLoaded; it holds no value until the first full round of
     * server answers.
     */
    private MutableLiveData<Boolean> dataReady = new MutableLiveData<>();
    // Section loaded flags
    private boolean popularLoaded;
    /**
     * Each Loaded flag means that section's server request has finished, whether or not it
     * returned data. Each Fetched flag means it returned at least one item. markSectionFailed sets
     * Loaded while clearing Fetched.
     */
    private boolean categoriesLoaded;
    private boolean featuresLoaded;
    private boolean popularFetched;
    private boolean categoriesFetched;
    private boolean featuresFetched;
    /**
     * Guards refreshAll against overlapping rounds. It is cleared only when notifyIfAllLoaded sees
     * all three sections answered, so a request that never completes keeps later refreshes
     * dropped.
     */
    private boolean refreshing = false;

    public MainViewModel(Application app) {
        super(app);
    }

    /**
     * Called after every server outcome, including failures through markSectionFailed. Example: if
     * features and popular have answered but categories has not, nothing happens; the categories
     * answer then sets dataReady and clears refreshing, so refreshAll accepts a new request.
     */
    private void notifyIfAllLoaded() {
        if (featuresLoaded && categoriesLoaded && popularLoaded) {
            dataReady.setValue(true);
            refreshing = false;
        }
    }

    /**
     * Shows the lucky wallpaper automatically only from the second use on and while its
     * liked flag, which markLuckyShown sets, is still clear. After that it is not shown again
     * automatically.
     */
    private void showLuckyWhenReady() {
        if (getUsingCount() > 1 && !luckyImage.isLiked()) {
            // Passes isRefresh true, unlike the forced paths in loadLuckyImage and
            // loadLuckyWallpaper, which pass false; isNewData is false in every call in this
            // class.
            getView().onLuckyImageReady(true, false);
        }
    }

    /**
     * Calls getCategories with 0 and 50. A non-empty result updates the LiveData, the cache, the
     * lucky pick and the home subset, while an empty list or an error goes to
     * markSectionFailed(3).
     */
    private void loadCategoriesFromServer() {
        LogUtils.logDebug(TAG,  "[CATEGORY] start loading categories from server");
        getDisposables().add(
                getDataManager().getCategories(0, 50)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                data -> {
                                    // An empty or null list counts as a failure, so the section
                                    // still reports as loaded but not fetched.
                                    if (data != null && data.size() > 0) {
                                        LogUtils.logDebugWithTag(TAG,  "[CATEGORY] success loading categories from server", "" + data.size());
                                        categoriesLive.setValue(data);
                                        // A fresh list with copied elements, so later changes to
                                        // the cache do not alter the list already posted to
                                        // categoriesLive.
                                        categories = new ArrayList<>();
                                        // Cache data for pick random lucky image
                                        categories.addAll(data);
                                        categoriesLoaded = true;
                                        categoriesFetched = true;
                                        // Runs after the cache is filled because
                                        // pickRandomLuckyImage reads categories. The unforced call
                                        // shows the result only under showLuckyWhenReady's rules.
                                        loadLuckyWallpaper(false);
                                        updateHomeCategories();
                                        // The flags above must be set before this call, or this
                                        // section would not count toward dataReady.
                                        notifyIfAllLoaded();
                                    } else {
                                        LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading categories from server", "(0 record)");
                                        markSectionFailed(3);
                                    }
                                },
                                e -> {
                                    LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading categories from server", e.getMessage());
                                    markSectionFailed(3);
                                }
                        )
        );
    }

    /**
     * Same flow as the categories request, for featured images: it calls getFeatureImages with 0
     * and 10 and reports failure as section 1. Success only updates featuresLive and the flags.
     */
    private void loadFeaturesFromServer() {
        LogUtils.logDebug(TAG, "[IMAGE FEATURES] start loading images of features from server");
        getDisposables().add(
                getDataManager().getFeatureImages(0, 10)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                data -> {
                                    if (data != null && data.size() > 0) {
                                        LogUtils.logDebugWithTag(TAG, "[IMAGE FEATURES] success loading images by features from server", "" + data.size());
                                        featuresLive.setValue(data);
                                        featuresLoaded = true;
                                        featuresFetched = true;
                                        notifyIfAllLoaded();
                                    } else {
                                        LogUtils.logErrorWithTag(TAG, "[IMAGE FEATURES] fail loading images by features from server", "(0 record)");
                                        markSectionFailed(1);
                                    }
                                },
                                e -> {
                                    LogUtils.logErrorWithTag(TAG, "[IMAGE FEATURES] fail loading images by features from server", e.getMessage());
                                    markSectionFailed(1);
                                }
                        )
        );
    }

    /**
     * Same flow for popular images: it calls getPopularImages with 0 and 10 and reports failure as
     * section 2.
     */
    private void loadPopularFromServer() {
        LogUtils.logDebug(TAG, "[IMAGE POPULAR] start loading images popular from server");
        getDisposables().add(
                getDataManager().getPopularImages(0, 10)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                data -> {
                                    if (data != null && data.size() > 0) {
                                        LogUtils.logDebugWithTag(TAG, "[IMAGE POPULAR] success loading images popular from server", "" + data.size());
                                        popularLive.setValue(data);
                                        popularLoaded = true;
                                        popularFetched = true;
                                        notifyIfAllLoaded();
                                    } else {
                                        LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading images popular from server", "(0 record)");
                                        markSectionFailed(2);
                                    }
                                },
                                e -> {
                                    LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading images popular from server", e.getMessage());
                                    markSectionFailed(2);
                                }
                        )
        );
    }

    /**
     * Reads saved categories only when isCategoriesFresh says so. A stale result, a read error or
     * fewer than ten rows sends the request to loadCategoriesFromServer instead.
     */
    private void loadCategoriesFromDb() {
        if (getDataManager().isCategoriesFresh()) {
            LogUtils.logDebug(TAG, "[CATEGORY] data already saved. start loading categories from database");
            getDisposables().add(
                    getDataManager().getSavedCategories()
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    data -> {
                                        // Example: nine saved rows fall back to the server, while
                                        // ten or more are used. This success path sets no Loaded
                                        // or Fetched flag and does not call notifyIfAllLoaded, so
                                        // it cannot raise dataReady.
                                        if (data != null && data.size() >= 10) {
                                            LogUtils.logDebugWithTag(TAG, "[CATEGORY] success loading categories from db", "" + data.size());
                                            categoriesLive.setValue(data);
                                            categories = new ArrayList<>();
                                            // Cache data for pick random lucky image
                                            categories.addAll(data);
                                            // Same order as the server path: the cache is filled
                                            // first, then its readers run.
                                            loadLuckyWallpaper(false);
                                            updateHomeCategories();
                                        } else {
                                            LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading categories from db: ", "0 record");
                                            loadCategoriesFromServer();
                                        }
                                    },
                                    e -> {
                                        LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading categories from db: ", e.getMessage());
                                        loadCategoriesFromServer();
                                    }
                            )
            );
        } else {
            LogUtils.logError(TAG, "[IMAGE POPULAR] categories data is expired");
            loadCategoriesFromServer();
        }
    }

    /**
     * Same freshness check and ten-row minimum as loadCategoriesFromDb, for featured wallpapers;
     * on success it only posts to featuresLive.
     */
    private void loadFeaturesFromDb() {
        if (getDataManager().isImageFeaturesFresh()) {
            LogUtils.logDebug(TAG, "[IMAGE FEATURES] data already saved. start loading image by features from database");
            getDisposables().add(
                    getDataManager().getSavedFeaturedWallpapers()
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    data -> {
                                        if (data != null && data.size() >= 10) {
                                            LogUtils.logDebugWithTag(TAG, "[IMAGE FEATURES] success loading image by features from db", "" + data.size());
                                            featuresLive.setValue(data);
                                        } else {
                                            LogUtils.logErrorWithTag(TAG, "[IMAGE FEATURES] fail loading image by features from db: ", "0 record");
                                            loadFeaturesFromServer();
                                        }
                                    },
                                    e -> {
                                        LogUtils.logErrorWithTag(TAG, "[IMAGE FEATURES] fail loading image by features from db: ", e.getMessage());
                                        loadFeaturesFromServer();
                                    }
                            )
            );
        } else {
            LogUtils.logError(TAG, "[IMAGE FEATURES] features data is expired");
            loadFeaturesFromServer();
        }
    }

    /**
     * Same pattern for popular wallpapers, posting to popularLive on success.
     */
    private void loadPopularFromDb() {
        if (getDataManager().isPopularFresh()) {
            LogUtils.logDebug(TAG,  "[IMAGE POPULAR] data already saved. start loading image popular from database");
            getDisposables().add(
                    getDataManager().getSavedPopularWallpapers()
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    data -> {
                                        if (data != null && data.size() >= 10) {
                                            LogUtils.logDebugWithTag(TAG, "[IMAGE POPULAR] success loading image popular from db", "" + data.size());
                                            popularLive.setValue(data);
                                        } else {
                                            LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading image popular from db: ", "0 record");
                                            loadPopularFromServer();
                                        }
                                    },
                                    e -> {
                                        LogUtils.logErrorWithTag(TAG, "[IMAGE POPULAR] fail loading image popular from db: ", e.getMessage());
                                        loadPopularFromServer();
                                    }
                            )
            );
        } else {
            LogUtils.logError(TAG, "[IMAGE POPULAR] popular data is expired");
            loadPopularFromServer();
        }
    }

    /**
     * Takes categories in list order up to five. With three categories the home list has three;
     * with twelve it has the first five. The counter keeps increasing past five, but nothing more
     * is added.
     */
    private void updateHomeCategories() {
        List<Category> sublist = new ArrayList<>();
        int i = 0;
        for (Category c : categories) {
            if (i < 5) {
                sublist.add(c);
            }
            i++;
        }
        homeCategories.setValue(sublist);
    }

    /**
     * Passes cateId, chosenImage and 1 to getImagesByCategory and keeps the first result as the
     * lucky record, stamped with date.
     */
    private void loadLuckyImage(String cateId, int chosenImage, Date date, boolean force) {
        getDisposables().add(
                getDataManager().getImagesByCategory(cateId, chosenImage, 1)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                data -> {
                                    if (data != null && data.size() > 0) {
                                        LogUtils.logDebugWithTag(TAG, "[LUCKY_WALLPAPAER] success loading lucky image by category from server", "" + data.get(0).getImageId());
                                        // The date stored here is what loadLuckyWallpaper later
                                        // compares with today to decide whether to pick again.
                                        luckyImage = new WallpaperRecord(data.get(0), date, false, false);
                                        // A forced request tells the view directly; an unforced
                                        // one goes through showLuckyWhenReady's use-count and flag
                                        // rules.
                                        if (force) {
                                            getView().onLuckyImageReady(false, false);
                                        } else {
                                            showLuckyWhenReady();
                                        }
                                        // Saved after the view is notified. The stored record lets
                                        // later calls on the same day reuse it without a new
                                        // network pick.
                                        getDataManager().saveLuckyWallpaper(luckyImage);
                                    } else {
                                        LogUtils.logError(TAG, "[LUCKY_WALLPAPAER] fail loading lucky image by category from server: EMPTY");
                                        // Only forced requests report failure. An unforced failure
                                        // leaves luckyImage as it was, which may still be null.
                                        if (force) {
                                            getView().onLuckyImageFailed();
                                        }
                                    }
                                },
                                e -> {
                                    LogUtils.logErrorWithTag(TAG, "[LUCKY_WALLPAPAER] fail loading lucky image by category from server: ", e.getMessage());
                                    if (force) {
                                        getView().onLuckyImageFailed();
                                    }
                                }
                        )
        );
    }

    /**
     * Picks a category with probability proportional to its wallpaper count, then a zero-based
     * image index inside it, and hands both to loadLuckyImage. Does nothing when categories is
     * empty.
     */
    private void pickRandomLuckyImage(Date date, boolean force) {
        if (categories.size() > 0) {
            int target = 0;
            int current = 0;
            // Running totals of wallpaper counts per category
            List<Integer> rand = new ArrayList<>();
            rand.add(current);
            for (Category cate : categories) {
                int num = 0;
                try {
                    // A total that is missing or not a number counts as zero, so that category
                    // adds no range and cannot be chosen. Example: counts [0, 4] give rand [0, 0,
                    // 4], and randomNumber 1 passes both zeros and lands in the second category.
                    num = Integer.parseInt(cate.getTotalWallpaper());
                } catch (Exception ignored) {
                    //
                }
                current = current + num;
                rand.add(current);
            }

            // With no wallpapers counted there is nothing to pick, as with no categories.
            if (current == 0) return;
            // Get random number from 1 to the total count
            Random r = new Random();
            // Example: counts [3, 5] give rand [0, 3, 8] and current 8, so randomNumber falls in
            // 1..8.
            int randomNumber = r.nextInt(current) + 1;

            // Counts how many running totals lie below randomNumber. Example with rand [0, 3, 8]:
            // randomNumber 5 exceeds 0 and 3 but not 8, giving 2, while randomNumber 3 exceeds
            // only 0, giving 1.
            int cateIndex = 0;
            for (int num : rand) {
                if (randomNumber > num) {
                    cateIndex++;
                } else {
                    break;
                }
            }

            // The leading 0 in rand makes the count one too high, so 2 becomes category index 1
            // and 1 becomes index 0.
            cateIndex = cateIndex - 1;

            LogUtils.logDebug(TAG, "[LUCKY_WALLPAPAER] random list: " + rand.toString());
            Category chosenCate = categories.get(cateIndex);
            // Position within the chosen category, counted from 0. Example: randomNumber 5 with
            // range start 3 gives 1, and randomNumber 3 with start 0 gives 2, the last of three.
            target = randomNumber - rand.get(cateIndex) - 1;

            LogUtils.logDebug(TAG, "[LUCKY_WALLPAPAER] random index: " + randomNumber + ", chosen image: " +
                    target + ", category index: " + cateIndex);
            LogUtils.logDebug(TAG, "[LUCKY_WALLPAPAER] start loading lucky image index " + target +
                    " by category " + cateIndex + " - " + chosenCate.getCategoryName() + " from server");
            loadLuckyImage(chosenCate.getCategoryId(), target, date, force);
        }
    }

    /**
     * Section 1 is features, 2 is popular and 3 is categories. The section counts as answered, so
     * dataReady can still fire, but its Fetched flag is cleared, so isAllDataLoaded reports false.
     * Any other number changes no flag and only rechecks.
     */
    private void markSectionFailed(int section) {
        switch (section) {
            case 1:
                featuresLoaded = true;
                featuresFetched = false;
                break;

            case 2:
                popularLoaded = true;
                popularFetched = false;
                break;

            case 3:
                categoriesLoaded = true;
                categoriesFetched = false;
                break;

            default:
                break;
        }
        notifyIfAllLoaded();
    }

    /**
     * Sets the record's liked flag, which showLuckyWhenReady checks, and persists the whole record
     * so the rule still holds when the stored record is reloaded the same day.
     */
    public void markLuckyShown() {
        luckyImage.setLiked(true);
        getDataManager().saveLuckyWallpaper(luckyImage);
    }

    public void markLatestUsingTime() {
        getDataManager().markLatestUsingTime();
    }

    /**
     * Calls getImagesByCategory with cateId, 0 and 10 and fills one of three slots: position 0
     * fills the first, 1 the second, and any other value the third. An empty result leaves the
     * slot unchanged, and errors are only logged.
     */
    void loadCategoryImages(String cateId, final int position) {
        getDisposables().add(
                getDataManager().getImagesByCategory(cateId, 0, 10)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                data -> {
                                    LogUtils.logDebugWithTag(TAG, "[CATEGORY] success loading images by category from server", "" + data.size());
                                    if (data != null && data.size() > 0) {
                                        if (position == 0) {
                                            categoryImagesFirst.setValue(data);
                                        } else if (position == 1) {
                                            categoryImagesSecond.setValue(data);
                                        } else {
                                            categoryImagesThird.setValue(data);
                                        }
                                    }

                                },
                                e -> {
                                    LogUtils.logErrorWithTag(TAG, "[CATEGORY] fail loading images by category from server: ", e.getMessage());
                                }
                        )
        );
    }

    /**
     * Compares the stored lucky record's day with today, both formatted as year/month/day in the
     * device's default time zone. No record, or one from an earlier day, triggers a new weighted
     * pick; a record from today is reused, so the lucky wallpaper stays the same all day.
     */
    public void loadLuckyWallpaper(boolean force) {
        Date date = new Date(System.currentTimeMillis());
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String today  = sdf.format(date);

        WallpaperRecord image = getDataManager().getLuckyWallpaper();
        if (image == null || !sdf.format(image.getDate()).equals(today)) {
            pickRandomLuckyImage(date, force);
        } else {
            // Reusing today's record skips the network; force chooses the callback exactly as in
            // loadLuckyImage.
            luckyImage = image;
            if (force) {
                getView().onLuckyImageReady(false, false);
            } else {
                showLuckyWhenReady();
            }
        }
    }

    public boolean isGuideShown(String key)
    {
        return getDataManager().isGuideShown(key);
    }

    public void hideGuide(String key)
    {
        getDataManager().hideGuide(key);
    }

    /**
     * Asks the store whether the lucky wallpaper is liked and pushes the answer to the view. With
     * no lucky record it returns without any callback, and an error is treated as not liked.
     */
    public void checkLuckyLiked() {
        if (luckyImage == null) {
            return;
        }
        String imageId = luckyImage.getWallpaper().getId();
        LogUtils.logDebugWithTag(TAG, "[LUCKY_WALLPAPAER] start check image liked from db", imageId);
        getDisposables().add(
                getDataManager().isWallpaperLiked(imageId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                res -> {
                                    LogUtils.logDebugWithTag(TAG, "[LUCKY_WALLPAPAER] success check image liked from db: ", " " + res);
                                    liked = res;
                                    getView().setLiked(liked);
                                },
                                e -> {
                                    LogUtils.logErrorWithTag(TAG, "[LUCKY_WALLPAPAER] fail check image liked from db", e.getMessage());
                                    liked = false;
                                    getView().setLiked(false);
                                }
                        )
        );
    }

    /**
     * Starts three independent async reads. Their results may arrive in any order, and each
     * section falls back to the server on its own.
     */
    public void loadAllFromDb() {
        loadFeaturesFromDb();
        loadPopularFromDb();
        loadCategoriesFromDb();
    }

    /**
     * Drops the request while a previous refresh has not yet heard back from all three sections.
     * Clearing every flag before starting makes notifyIfAllLoaded wait for three new answers
     * instead of reusing earlier ones.
     */
    void refreshAll() {
        if (refreshing) {
            LogUtils.logDebug(TAG, "[REFRESH DATA] drop request because something is running");
            return;
        }
        refreshing = true;
        LogUtils.logDebug(TAG, "[REFRESH DATA] start loading all data from server");
        popularLoaded = false;
        categoriesLoaded = false;
        featuresLoaded = false;
        popularFetched = false;
        categoriesFetched = false;
        featuresFetched = false;
        loadFeaturesFromServer();
        loadPopularFromServer();
        loadCategoriesFromServer();
    }

    LiveData<Boolean> dataReady() {
        return dataReady;
    }

    /**
     * True only when the latest server answer of each section carried data; database loads do not
     * change these flags.
     */
    boolean isAllDataLoaded() {
        return featuresFetched && categoriesFetched && popularFetched;
    }

    /**
     * Starts an async liked check as a side effect and returns the current record at once, before
     * that check finishes; the result may be null.
     */
    public WallpaperRecord getLuckyImage() {
        checkLuckyLiked();
        return luckyImage;
    }

    LiveData<List<Category>> getCategoriesLive() {
        return categoriesLive;
    }

    LiveData<List<SearchWallpaper>> getCategoryImagesFirst() {
        return categoryImagesFirst;
    }

    LiveData<List<SearchWallpaper>> getCategoryImagesSecond() {
        return categoryImagesSecond;
    }

    LiveData<List<SearchWallpaper>> getCategoryImagesThird() {
        return categoryImagesThird;
    }

    LiveData<List<FeaturedWallpaper>> getFeaturesLive() {
        return featuresLive;
    }

    LiveData<List<PopularWallpaper>> getPopularLive() {
        return popularLive;
    }

    LiveData<List<Category>> getHomeCategoriesLive() {
        return homeCategories;
    }

    public long getUsingCount() {
        return getDataManager().getUsingCount();
    }

    public void incrementUsingCount() {
        getDataManager().incrementUsingCount();
    }

    /**
     * Saves the lucky wallpaper to the liked store when liked is false and deletes it otherwise.
     * liked and the view change only when the store returns true; a false result or an error
     * leaves both as they were.
     */
    public void toggleLiked() {
        // Built from the lucky record's wallpaper on every call; the delete branch uses only its
        // id.
        LikedWallpaper image = LikedWallpaper.fromWallpaper(luckyImage.getWallpaper());
        if (!liked) {
            LogUtils.logDebugWithTag(TAG, "[IMAGE FAVOURITE] start saving liked image to db", image.getId());
            image.setLiked(true);
            getDisposables().add(
                    getDataManager().saveLikedWallpaper(image)
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    res -> {
                                        if (res) {
                                            LogUtils.logDebug(TAG, "[IMAGE FAVOURITE] success saving liked image to db: ");
                                            liked = true;
                                            getView().setLiked(liked);
                                        } else {
                                            LogUtils.logError(TAG, "[IMAGE FAVOURITE] fail saving liked image to db");
                                        }
                                    },
                                    e -> {
                                        LogUtils.logErrorWithTag(TAG, "[IMAGE FAVOURITE] fail saving liked image to db", e.getMessage());
                                    }
                            )
            );
        } else {
            LogUtils.logDebugWithTag(TAG, "[IMAGE FAVOURITE] start delete liked image from db", image.getId());
            getDisposables().add(
                    getDataManager().deleteLikedWallpaper(image.getId())
                            .subscribeOn(getSchedulerProvider().io())
                            .observeOn(getSchedulerProvider().ui())
                            .subscribe(
                                    res -> {
                                        if (res) {
                                            LogUtils.logDebug(TAG, "[IMAGE FAVOURITE] success delete liked image from db: ");
                                            liked = false;
                                            getView().setLiked(liked);
                                        } else {
                                            LogUtils.logError(TAG, "[IMAGE FAVOURITE] fail delete liked image from db");
                                        }
                                    },
                                    e -> {
                                        LogUtils.logErrorWithTag(TAG, "[IMAGE FAVOURITE] fail delete liked image from db", e.getMessage());
                                    }
                            )
            );
        }
    }

    /**
     * Sets the record's downloaded flag and persists the whole record, as markLuckyShown does for
     * the liked flag.
     */
    public void markLuckyHidden() {
        luckyImage.setDownloaded(true);
        getDataManager().saveLuckyWallpaper(luckyImage);
    }

}
