/*
 * Prepares the app's local data before the main screen opens. start() exits at once when there is
 * no network. Otherwise three fetches run side by side (featured images, popular images and
 * categories), and each result is saved to the database. Each successful save sets its flag and
 * calls checkAllSaved, which signals onReady once all three are stored; any fetch or save failure
 * signals onExitRequired instead. The loaded categories also drive a once-a-day lucky wallpaper,
 * which is picked and saved on its own and does not hold back onReady.
 */
package com.cyvitra.us.wallpaper.hd.ui.splash;

import android.app.Application;

import com.cyvitra.us.wallpaper.hd.base2.BaseViewModel;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.utils.LogUtils;
import com.cyvitra.us.wallpaper.hd.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SplashViewModel extends BaseViewModel<SplashContract> {

	/**
	 * Each flag becomes true after its save succeeds; startLoading clears them first.
	 */
	private boolean featuresSaved;
	private boolean popularSaved;
	private boolean categoriesSaved;
	private boolean forceReady;
	/**
	 * Filled by the category fetch and read by pickLuckyWallpaper.
	 */
	private List<Category> categories;

	public SplashViewModel(Application application) {
		super(application);
	}

	private void loadLuckyImage(String categoryId, int index, Date date) {
		getDisposables().add(getDataManager().getImagesByCategory(categoryId, index, 1)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(list -> {
					// A result is stored with the given date, which checkLuckyToday compares on
					// later starts. An empty result or an error is only logged and does not affect
					// the splash flow.
					if (list != null && list.size() > 0) {
						LogUtils.logDebugWithTag("SplashViewModel",
								"[LUCKY_WALLPAPAER] success loading lucky image by category from server",
								"" + list.get(0).getImageId());
						getDataManager().saveLuckyWallpaper(new WallpaperRecord(list.get(0), date, false, false));
					} else {
						LogUtils.logError("SplashViewModel",
								"[LUCKY_WALLPAPAER] fail loading lucky image by category from server: EMPTY");
					}
				}, e -> LogUtils.logErrorWithTag("SplashViewModel",
								"[LUCKY_WALLPAPAER] fail loading lucky image by category from server: ",
								e.getMessage())));
	}

	// Weighted random pick: a category is chosen with a chance proportional to its wallpaper count
	private void pickLuckyWallpaper(Date date) {
		if (categories.size() > 0) {
			List<Integer> list = new ArrayList<>();
			int count = 0, sum = 0;
			// list holds running totals starting at 0, so category i covers the numbers from
			// list[i]+1 to list[i+1].
			list.add(0);

			for (Category category : categories) {
				int total = 0;
				try {
					total = Integer.parseInt(category.getTotalWallpaper());
				} catch (Exception e) {
					// not a number: counts as 0
				}
				sum += total;
				list.add(sum);
			}

			// With no wallpapers counted there is nothing to pick, as with no categories.
			if (sum == 0) return;
			Random random = new Random();
			// luckyNumber falls in 1..sum. For example, totals 3, 0, 5 give list 0, 3, 3, 8 and
			// sum 8; luckyNumber 5 first fits under 8, at list index 3.
			int luckyNumber = random.nextInt(sum) + 1;
			for (int n : list) {
				if (luckyNumber <= n) {
					break;
				}
				count++;
			}

			// The list index is one past the category, so index 3 becomes category 2, the one with
			// 5 wallpapers. A zero-total category is never chosen, because the loop breaks at the
			// equal earlier total: luckyNumber 3 stops at index 1, which gives category 0.
			count--;

			LogUtils.logDebug("SplashViewModel", "[LUCKY_WALLPAPAER] random list: " + list.toString());
			Category category = categories.get(count);
			// Zero-based position within the chosen category: 5 - 3 - 1 gives image 1, the second
			// of its five.
			int imageIndex = luckyNumber - list.get(count) - 1;
			LogUtils.logDebug("SplashViewModel", "[LUCKY_WALLPAPAER] random index: " + luckyNumber + ", " +
					"chosen image: " + imageIndex + ", category index: " + count);

			LogUtils.logDebug("SplashViewModel",
					"[LUCKY_WALLPAPAER] start loading lucky image index "
							+ imageIndex + " by category "
							+ count + " - " + category.getCategoryName() + " from server");
			this.loadLuckyImage(category.getCategoryId(), imageIndex, date);
		}
	}

	private void notifyError(int code) {
		getView().onExitRequired();
	}

	private void saveCategories(List<Category> result) {
		LogUtils.logDebug("SplashViewModel", "[CATEGORY] now save categories to db");

		getDisposables().add(getDataManager().saveCategories(result, true)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(ok -> {
					// A false result from the save is treated like an error and requests an exit.
					if (ok) {
						LogUtils.logDebug("SplashViewModel", "[CATEGORY] save categories to db success");
						getDataManager().markCategoriesUpdated();
						this.categoriesSaved = true;
						checkAllSaved();
					} else {
						notifyError(3);
					}
				}, e -> {
					LogUtils.logErrorWithTag("SplashViewModel",
							"[CATEGORY] save categories to db fail",
							e.getMessage());
					notifyError(3);
				}));
	}

	private void saveFeatureImages(List<FeaturedWallpaper> result) {
		LogUtils.logDebug("SplashViewModel", "[IMAGE FEATURES] now save image by feature to db");

		getDisposables().add(getDataManager().saveFeatureImages(result, true)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(ok -> {
					if (ok) {
						LogUtils.logDebug("SplashViewModel",
								"[IMAGE FEATURES] save image by feature to db success");
						getDataManager().markFeaturesFetched();
						this.featuresSaved = true;
						checkAllSaved();
					} else {
						notifyError(1);
					}
				}, e -> {
					LogUtils.logErrorWithTag("SplashViewModel",
							"[IMAGE FEATURES] save image by feature to db fail",
							e.getMessage());
					notifyError(1);
				}));
	}

	private void savePopularImages(List<PopularWallpaper> result) {
		LogUtils.logDebug("SplashViewModel", "[IMAGE POPULAR] now save image popular to db");
		getDisposables().add(getDataManager().savePopularImages(result, true)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(ok -> {
					if (ok) {
						LogUtils.logDebug("SplashViewModel",
								"[IMAGE POPULAR] save image popular to db success");
						getDataManager().markPopularImagesFetched();
						this.popularSaved = true;
						checkAllSaved();
					} else {
						notifyError(2);
					}
				}, e -> {
					LogUtils.logErrorWithTag("SplashViewModel",
							"[IMAGE POPULAR] save image popular to db fail",
							e.getMessage());
					notifyError(2);
				}));
	}

	private void checkAllSaved() {
		// Only the save that finishes last sees all three flags set, so onReady comes once per
		// load unless forceReady is set.
		if ((featuresSaved && popularSaved && categoriesSaved) || forceReady) {
			getView().onReady();
		}
	}

	private void loadCategories() {
		LogUtils.logDebug("SplashViewModel", "[CATEGORY] start loading categories from server");
		getDisposables().add(getDataManager().getCategories(0, 50)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(list -> {
					LogUtils.logDebug("SplashViewModel", "[CATEGORY] success loading categories from server: "
							+ list.size());
					this.categories = new ArrayList<>();
					categories.addAll(list);

					// The lucky check runs on the freshly loaded list before saving, and
					// checkAllSaved does not wait for its image load.
					checkLuckyToday();
					saveCategories(list);
				}, e -> {
					LogUtils.logErrorWithTag("SplashViewModel",
							"[CATEGORY] fail loading categories from server",
							e.getMessage());
					notifyError(3);
				}));
	}

	private void startLoading() {
		// The flags are cleared so a repeated start waits for all three saves again.
		this.popularSaved = false;
		this.categoriesSaved = false;
		this.featuresSaved = false;

		// The three loads run concurrently; the order of these calls does not fix the order of
		// their results.
		loadFeatureImages();
		loadPopularImages();
		loadCategories();
	}

	private void loadFeatureImages() {
		LogUtils.logDebug("SplashViewModel","[IMAGE FEATURES] start loading images of features from server");
		getDisposables().add(getDataManager().getFeatureImages(0, 10)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(list -> {
					LogUtils.logDebug("SplashViewModel",
							"[IMAGE FEATURES] success loading images by features from server: "
									+ list.size());
					saveFeatureImages(list);
				}, e -> {
					LogUtils.logErrorWithTag("SplashViewModel",
							"[IMAGE FEATURES] fail loading images by features from server",
							e.getMessage());
					notifyError(1);
				}));
	}

	private void loadPopularImages() {
		LogUtils.logDebug("SplashViewModel", "[IMAGE POPULAR] start loading images popular from server");
		getDisposables().add(getDataManager().getPopularImages(0, 10)
				.subscribeOn(getSchedulerProvider().io())
				.observeOn(getSchedulerProvider().ui())
				.subscribe(list -> {
					LogUtils.logDebug("SplashViewModel",
							"[IMAGE POPULAR] success loading images popular from server: "
									+ list.size());
					savePopularImages(list);
				}, e -> {
					LogUtils.logErrorWithTag("SplashViewModel",
							"[IMAGE POPULAR] fail loading images popular from server",
							e.getMessage());
					notifyError(2);
				}));
	}

	// A new lucky wallpaper is picked only if none was stored today
	private void checkLuckyToday() {
		Date today = new Date(System.currentTimeMillis());
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		String strDate = sdf.format(today);

		WallpaperRecord record = getDataManager().getLuckyWallpaper();
		// Days are compared as yyyy/MM/dd strings, so a record stored earlier the same day counts
		// as today and nothing new is picked. With no stored record, a pick is attempted.
		if (record == null || !sdf.format(record.getDate()).equals(strDate)) {
			this.pickLuckyWallpaper(today);
		}
	}

	public void start() {
		// When offline, loading is skipped and the exit request is sent before this method
		// returns, while the screen is still in onCreate.
		if (!NetworkUtils.isNetworkAvailable(getApplication())) {
			getView().onExitRequired();
			return;
		}

		startLoading();
	}
}
