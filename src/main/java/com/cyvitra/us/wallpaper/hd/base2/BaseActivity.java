/*
 * Provides a shared base for the app's screens. It inflates a data-binding layout, binds a view
 * model made by the subclass, then posts initView to the main-thread handler so subclasses set up
 * views after the binding exists. Navigation enters through handleMenuAction and navigate, which
 * map integer codes to screen launches. Most launches go through showAdThen, so an interstitial ad
 * may be loaded and shown first. The ad flow shares the adLoading flag, the loading dialog and the
 * ToggleState singleton, whose toggle() each showAdThen call invokes.
 */
package com.cyvitra.us.wallpaper.hd.base2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;
import com.cyvitra.us.wallpaper.hd.ui.about.AboutActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.detail.ImageActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.favourite.ImageFavouriteActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.list.ImageListActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.list.ImageListViewModel;
import com.cyvitra.us.wallpaper.hd.ui.list.category.CategoryListActivity;
import com.cyvitra.us.wallpaper.hd.ui.search.SearchActivity;
import com.cyvitra.us.wallpaper.hd.ui.video.create.VideoCreateActivity;
import com.cyvitra.us.wallpaper.hd.ui.video.edit.VideoEditActivity;
import com.cyvitra.us.wallpaper.hd.utils.AnimationHelper;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.ScrollViewX;
import com.cyvitra.us.wallpaper.hd.utils.SystemUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToggleState;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * T is the binding class generated for getLayoutRes, and V is the view model stored in the layout
 * variable named by getBindingVariable.
 */
public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel>
        extends AppCompatActivity {
    private T binding;
    protected Handler handler;
    private V viewModel;
    protected InterstitialAd interstitialAd;
    /**
     * True from the moment loadAd starts a request until a listener reports loaded or error;
     * loadAd returns early while it is set, so overlapping requests are not issued.
     */
    protected boolean adLoading;
    protected SweetAlertDialog loadingDialog;
    /**
     * While true, scroll events no longer change the action bar alpha; set through setTransparent.
     */
    private boolean transparent;
    /**
     * Action bar background alpha on a 0 to 255 scale; onCreate sets 255 and
     * setupTransparentStatusBar sets 55.
     */
    private int alpha;

    /**
     * Default listener that only clears adLoading; showAdThen swaps in its own listener and
     * restores this one through attachAdListener after the ad is dismissed or fails.
     */
    protected InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            adLoading = false;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            adLoading = false;
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Handler on the main looper, used by onCreate to defer initView.
     */
    public BaseActivity() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null here; a subclass that calls setupTransparentStatusBar must override it, because
     * that method registers a listener on the result without a null check.
     */
    public ScrollViewX getScrollView() {
        return null;
    }

    /**
     * Returns null here; a subclass that calls setRefreshOffset must override it.
     */
    public SwipeRefreshLayout getSwipeRefresh() {
        return null;
    }

    public int getGridOption() {
        return 0;
    }


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupBinding();
        alpha = 255;
        transparent = false;
        // Posted rather than called, so initView runs after onCreate returns, once the binding and
        // view model are in place.
        handler.post(this::initView);
    }

    /**
     * Hides the home icon in the action bar; the theme must supply a support action bar, or this
     * throws.
     */
    protected void disableActionBarElevation() {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    private void setupBinding() {
        binding = DataBindingUtil.setContentView(BaseActivity.this, getLayoutRes());
        // Reuses a view model that is already set; otherwise asks the subclass to create one.
        this.viewModel = viewModel == null ? createViewModel() : viewModel;
        binding.setVariable(getBindingVariable(), viewModel);
        // Applies the view model variable to the views now instead of on the next frame.
        binding.executePendingBindings();
    }

    /**
     * Id of the layout variable that receives the view model.
     */
    public abstract int getBindingVariable();

    public abstract int getLayoutRes();

    public abstract V createViewModel();


    protected abstract void initView();


    /**
     * Must run before loadAd, which calls the ad without a null check; showAdThen calls it lazily
     * the first time an ad is needed.
     */
    protected void createInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        adLoading = false;
        // Progress dialog shown while an ad loads; showLoading and dismissLoading do nothing until
        // it exists.
        loadingDialog = DialogUtils.createProgressDialog(this, getString(R.string.loading_ads_text));
        attachAdListener();
    }

    protected void attachAdListener() {
        interstitialAd.setAdListener(adListener);
    }


    /**
     * Gives the action bar a black background at alpha 55 of 255. On each scroll event the alpha
     * is set back to 55 unless setTransparent(true) is in effect.
     */
    protected void setupTransparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color

        getWindow().setStatusBarColor(getColor(R.color.black_totally));

        final ActionBar actionBar = getSupportActionBar();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ColorDrawable drawable = new ColorDrawable(getColor(R.color.black_totally));
        alpha = 55;
        actionBar.setBackgroundDrawable(drawable);
        drawable.setAlpha(alpha);
        // Needs getScrollView overridden to return a non-null view.
        getScrollView().setOnScrollViewListener(new ScrollViewX.OnScrollViewListener() {
            @Override
            public void onScrollPosition(ScrollViewX scrollView, int l, int t, int oldL, int oldT) {
                alpha = alphaValue();
                if (!transparent) {
                    drawable.setAlpha(alpha);
                }
            }

            private int alphaValue() {
                return 55;
            }
        });
    }

    /**
     * Opaque black status bar and action bar; it clears the translucent navigation flag that
     * setupTransparentStatusBar or setupFullscreen may have added.
     */
    protected void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(getColor(R.color.black_totally));

        final ActionBar actionBar = getSupportActionBar();
        ColorDrawable drawable = new ColorDrawable(getColor(R.color.black_totally));

        actionBar.setBackgroundDrawable(drawable);
    }

    /**
     * Lets the window lay out under the system bars, with translucent navigation.
     */
    protected void setupFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    protected void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The flag is cleared by whichever listener is attached when the load finishes or fails.
     */
    protected void loadAd() {
        if (adLoading) {
            return;
        }
        adLoading = true;
        interstitialAd.loadAd();
    }

    /**
     * Runs the action, possibly after an interstitial. When ToggleState is active, the ad is
     * created if needed and the loading dialog is shown. A one-shot listener then runs the action
     * after the ad is dismissed or fails to load, and reattaches the default listener. When
     * ToggleState is inactive, the action runs at once. toggle() is called in both branches.
     */
    protected void showAdThen(Runnable runnable) {
        if (ToggleState.getInstance().isActive()) {
            if (interstitialAd == null) {
                createInterstitialAd();
            }
            if (interstitialAd != null) {
                showLoading();
                ToggleState.getInstance().toggle();
                interstitialAd.setAdListener(
                        new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The action runs only after the user closes the ad.
                                runnable.run();
                                attachAdListener();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.d("ads_debug", adError.getErrorMessage());
                                // On a load error the action still runs, so an ad failure does not
                                // block navigation.
                                adLoading = false;
                                dismissLoading();
                                runnable.run();
                                attachAdListener();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                adLoading = false;
                                dismissLoading();
                                // The dialog is dismissed first, then the ad is shown as soon as
                                // it has loaded.
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        }
                );
                loadAd();
            } else {
                runnable.run();
            }
        } else {
            runnable.run();
            ToggleState.getInstance().toggle();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestAppPermissions(String[] permissions, int requestCode) {
        // Below API 23, permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Compares the wallpaper's id with the id of the repository's lucky wallpaper. It returns
     * false when that record, its wallpaper or its id is missing. With equal ids on both, it
     * returns true.
     */
    public boolean isCurrentItem(Wallpaper wallpaper) {
        WallpaperRecord luckyWallpaper = WallpaperRepositoryImpl.getInstance(this).getLuckyWallpaper();
        if (luckyWallpaper != null && luckyWallpaper.getWallpaper() != null && luckyWallpaper.getWallpaper().getId() != null) {
            return luckyWallpaper.getWallpaper().getId().equals(wallpaper.getId());
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        // checkSelfPermission exists from API 23 on.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        // Releases the ad and closes the dialog before the activity goes away, so the dialog does
        // not outlive its window.
        if (interstitialAd != null) interstitialAd.destroy();
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }

    protected void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }


    public int getColorCompat(int color) {
        // Resolves the color resource against the current theme.
        return getResources().getColor(color, getTheme());
    }

    public int getIntegerRes(int resId) {
        return getResources().getInteger(resId);
    }


    public T getBinding() {
        return binding;
    }

    /**
     * Replaces the action bar background with a new black drawable. When b is true, the drawable
     * keeps the color's own alpha. When b is false, the stored alpha is applied, for example 55
     * after setupTransparentStatusBar. The flag also stops scroll updates from changing the alpha.
     */
    public void setTransparent(boolean b) {
        transparent = b;
        ColorDrawable drawable = new ColorDrawable(getColor(R.color.black_totally));
        if (!b) {
            drawable.setAlpha(alpha);
        }
        getSupportActionBar().setBackgroundDrawable(drawable);
    }

    /**
     * Codes: 0 featured list, 1 popular list, 2 categories, 3 video create, 5 favourites, 6 rate,
     * 7 about, 12 video list. Any other code does nothing. Favourites, about and rate open without
     * an ad; the others go through showAdThen.
     */
    public void handleMenuAction(int id) {
        switch (id) {
            case 0:
                openFeatureImageList();
                break;
            case 3:
                openVideoCreate();
                break;
            case 2:
                openCategoryList();
                break;
            case 5:
                openFavourite();
                break;
            case 6:
                rateApp();
                break;
            case 7:
                openAbout();
                break;
            case 1:
                openPopularImageList();
                break;
            case 12:
                openVideoImageList();
                break;
        }
    }

    private void rateApp() {
        final String packageName = this.getPackageName();
        // Marks the app as rated before launching, so showRatePrompt stops appearing even if the
        // store cannot be opened.
        WallpaperRepositoryImpl.getInstance(this).markRated();

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of the back stack once it is left; NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void openAbout() {
        Intent aboutIntent = new Intent(BaseActivity.this, AboutActivity.class);
        startActivityAndFinish(aboutIntent, false);
    }

    private void openFavourite() {
        Intent favoriteActIntent = new Intent(BaseActivity.this, ImageFavouriteActivity.class);
        startActivityAndFinish(favoriteActIntent, false);
    }

    private void openVideoImageList() {
        showAdThen(() -> {
            Intent intent = new Intent(this, ImageListActivity.class);
            // EXTRA_TYPE_IMAGE_PAGE tells ImageListActivity which list mode to show.
            intent.putExtra("EXTRA_TYPE_IMAGE_PAGE", ImageListViewModel.CATEGORY_MODE_VIDEO);
            startActivityAndFinish(intent, false);
        });
    }

    private void openPopularImageList() {
        showAdThen(() -> {
            Intent intent = new Intent(this, ImageListActivity.class);
            intent.putExtra("EXTRA_TYPE_IMAGE_PAGE", ImageListViewModel.CATEGORY_MODE_TREND);
            startActivityAndFinish(intent, false);
        });
    }

    private void openCategoryList() {
        showAdThen(() -> {
            Intent intent = new Intent(this, CategoryListActivity.class);
            startActivityAndFinish(intent, false);
        });
    }

    private void openFeatureImageList() {
        showAdThen(() -> {
            Intent intent = new Intent(this, ImageListActivity.class);
            intent.putExtra("EXTRA_TYPE_IMAGE_PAGE", ImageListViewModel.CATEGORY_MODE_FEATURE);
            startActivityAndFinish(intent, false);
        });
    }

    private void openVideoCreate() {
        showAdThen(() -> {
            Intent intent = new Intent(this, VideoCreateActivity.class);
            startActivityAndFinish(intent, false);
        });
    }

    /**
     * Moves the pull-to-refresh spinner's start and end offsets down by 50 dp when more is true,
     * then converts them to pixels. For example, if the resources held 20 and 80, more gives 70
     * and 130 dp. Needs getSwipeRefresh overridden.
     */
    public void setRefreshOffset(boolean more) {
        int extraOffset = more ? 50 : 0;
        getSwipeRefresh().setProgressViewOffset(false, (int) SystemUtils.dpToPx(getIntegerRes(R.integer.pull_refresh_margin_top) + extraOffset, getApplicationContext()), (int) SystemUtils.dpToPx(getIntegerRes(R.integer.pull_refresh_max_range) + extraOffset, getApplicationContext()));
    }

    /**
     * Finishes this activity only when finish is true; every caller here passes false, so the
     * current screen stays on the back stack.
     */
    protected void startActivityAndFinish(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Plays animResId on the view and runs the menu action when it ends, then plays animResEndId
     * unless it is -1.
     */
    public void startAnimationThen(int action, View view, int animResId, int animResEndId) {
        view.startAnimation(AnimationHelper.loadAnimationWithListener(getApplicationContext(), animResId, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handleMenuAction(action);
                if (animResEndId != -1) {
                    view.startAnimation(AnimationHelper.loadAnimation(getApplicationContext(), animResEndId));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
    }

    /**
     * Codes: 9 image, 8 category, 11 video edit, 10 search. ob must be the type each target casts
     * to (Wallpaper, Category, String, String), or a ClassCastException is thrown. Any other code
     * does nothing.
     */
    public void navigate(int action, Object ob) {

        switch (action) {
            case 9:
                openImage(ob);
                break;
            case 8:
                openCategory(ob);
                break;
            case 11:
                openVideoEdit(ob);
                break;
            case 10:
                openSearch(ob);
                break;
        }
    }

    /**
     * Same as startAnimationThen, but ends by calling navigate with ob instead of a menu action.
     */
    public void animateAndNavigate(int action, Object ob, View view, int animResId, int animResEndId) {

        view.startAnimation(AnimationHelper.loadAnimationWithListener(getApplicationContext(), animResId, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigate(action, ob);
                if (animResEndId != -1) {
                    view.startAnimation(AnimationHelper.loadAnimation(getApplicationContext(), animResEndId));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
    }

    /**
     * Search opens without an ad; ob is passed on as the ELEMENT_NAME string.
     */
    private void openSearch(Object ob) {


        Intent intent = new Intent(BaseActivity.this, SearchActivity.class);
        intent.putExtra("ELEMENT_NAME", (String) ob);
        startActivityAndFinish(intent, false);
    }

    /**
     * Puts the category's id, name and image into extras for ImageListActivity in default mode.
     */
    private void openCategory(Object ob) {
        showAdThen(() -> {
            Intent intent = new Intent(BaseActivity.this, ImageListActivity.class);
            intent.putExtra("EXTRA_TYPE_IMAGE_PAGE", ImageListViewModel.CATEGORY_MODE_DEFAULT);
            intent.putExtra("CATEGORY_ID", ((Category) ob).getCategoryId());
            intent.putExtra("ELEMENT_NAME", ((Category) ob).getCategoryName());
            intent.putExtra("CATEGORY_AVATAR", ((Category) ob).getCategoryImage());
            startActivityAndFinish(intent, false);
        });
    }

    private void openVideoEdit(Object ob) {
        showAdThen(() -> {
            Intent intent = new Intent(BaseActivity.this, VideoEditActivity.class);
            intent.putExtra("ELEMENT_NAME", (String) ob);
            startActivityAndFinish(intent, false);
        });
    }


    /**
     * The lucky wallpaper opens directly; any other wallpaper goes through showAdThen first.
     */
    private void openImage(Object ob) {

        if (isCurrentItem((Wallpaper) ob)) {
            Intent intent = new Intent(BaseActivity.this, ImageActivity.class);
            intent.putExtra("ELEMENT_NAME", (Wallpaper) ob);
            startActivityAndFinish(intent, false);
        } else {
            showAdThen(() -> {
                Intent intent = new Intent(BaseActivity.this, ImageActivity.class);
                intent.putExtra("ELEMENT_NAME", (Wallpaper) ob);
                startActivityAndFinish(intent, false);
            });
        }
    }

    /**
     * Shown only while the repository reports the app as not rated; confirming runs code 6, which
     * marks it rated and opens the store.
     */
    protected void showRatePrompt() {
        if (!WallpaperRepositoryImpl.getInstance(this).isRated()) {
            SweetAlertDialog sweetAlertDialog = DialogUtils.createAgreementDialog(this, getString(R.string.menu_item_rate_us), getString(R.string.rate_us_please));
            sweetAlertDialog.setCancelClickListener(Dialog::dismiss);
            sweetAlertDialog.setConfirmClickListener(dialog -> {
                handleMenuAction(6);
                dialog.dismiss();
            });
            sweetAlertDialog.show();
        }
    }

    /**
     * Top padding is the status bar height plus the action bar height plus common_margin_top;
     * bottom padding is the navigation bar height plus common_margin_top. For example, 24 + 56 + 8
     * gives 88 px on top. A system dimen that is not found counts as 0.
     */
    public void setPaddingForOverlay(View view) {
        int result = 0;

        // status bar height
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");

        if (resourceId > 0) {
            result += getResources().getDimensionPixelSize(resourceId);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            result += ab.getHeight();
        }


        int navBarHeight = 0;
        resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // The float dimension is added through +=, so the int sum is truncated.
        result += getResources().getDimension(R.dimen.common_margin_top);

        view.setPadding(0, result, 0, (int) (navBarHeight + getResources().getDimension(R.dimen.common_margin_top)));
    }
}
