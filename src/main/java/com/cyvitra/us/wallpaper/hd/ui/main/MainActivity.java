/*
 * Drives the home screen. onCreate connects MainViewModel, registers observers for the featured,
 * popular, category, section-image and banner data, requests the saved data and then builds the
 * views. Each emitted list gets a fresh adapter in one of five panel RecyclerViews, or fills the
 * banner ViewPager. The pager advances on a Timer that refreshData and onDestroy cancel. A drawer
 * with eight rows passes each row's position to startAnimationThen, except the lucky wallpaper
 * row, which opens an in-place panel whose state is kept in luckyImageOpened and updated through
 * onLuckyImageReady and onLuckyImageFailed.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.model.Category;
import com.cyvitra.us.wallpaper.hd.data.model.record.WallpaperRecord;
import com.cyvitra.us.wallpaper.hd.entity.FeaturedWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.PopularWallpaper;
import com.cyvitra.us.wallpaper.hd.entity.SearchWallpaper;
import com.cyvitra.us.wallpaper.hd.network.UrlBuilder;
import com.cyvitra.us.wallpaper.hd.d.HomeSectionBinding;
import com.cyvitra.us.wallpaper.hd.d.MainBinding;
import com.cyvitra.us.wallpaper.hd.d.MenuItemBinding;
import com.cyvitra.us.wallpaper.hd.utils.AnimationHelper;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.ScrollViewX;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import com.rd.draw.data.RtlMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity<MainBinding, MainViewModel> implements MainViewActions {

    /**
     * Set from getBinding in onCreate; the view lookups in this class go through it.
     */
    MainBinding mainBinding;
    /**
     * Replaced with a new instance on each featured or popular emission.
     */
    private HomeImageAdapter popularAdapter, featuredAdapter;
    private CategoryPagerAdapter bannerAdapter;
    /**
     * Built in setupLuckyPanel and shown by the lucky drawer row. onLuckyImageReady and
     * onLuckyImageFailed dismiss it only while it is showing.
     */
    private SweetAlertDialog loadingDialog;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private ActionBarDrawerToggle drawerToggle;
    private MainViewModel viewModel;
    /**
     * Index order is set in setupFeatureSections. Indexes 0 to 2 are the category sections filled
     * by bindCategorySections.
     */
    private List<HomeSectionBinding> sections = new ArrayList<>();
    /**
     * The drawer rows, in an order that maps them by index onto menuTitleIds and menuIconIds.
     */
    private List<MenuItemBinding> menuItems = new ArrayList<>();
    /**
     * Parallel to newFunctionKeys: the row at index i in this list uses the key at index i.
     */
    private List<MenuItemBinding> newFunctionItems = new ArrayList<>();
    /**
     * Makes the first onPageSelected after setupBannerPager leave the auto-scroll timer alone.
     */
    private boolean firstScrollPending = true;
    /**
     * startBannerAutoScroll cancels any previous timer first, so only one is scheduled at a time.
     */
    private Timer bannerTimer;
    private List<String> newFunctionKeys = new ArrayList<>();
    /**
     * Eight titles, one for each drawer row by position. For example, position 4 labels
     * menuItemFifth with the lucky wallpaper title, which is the position the click handler treats
     * specially.
     */
    private final List<Integer> menuTitleIds = Arrays.asList(R.string.menu_item_feature, R.string.menu_item_popular, R.string.menu_item_category,
            R.string.menu_item_video_wallpaper, R.string.menu_item_lucky_wallpaper, R.string.menu_item_favorite,
            R.string.menu_item_rate_us, R.string.menu_item_about);
    private final List<Integer> menuIconIds = Arrays.asList(R.drawable.ic_feature, R.drawable.ic_popular, R.drawable.ic_category,
            R.drawable.ic_video_wallpaper, R.drawable.ic_gift, R.drawable.ic_heart_done, R.drawable.ic_rate_us, R.drawable.ic_about);
    /**
     * True while menuLayout, the lucky panel, is open. It blocks onLuckyImageReady and makes back,
     * the drawer row and the options menu close the panel instead.
     */
    private boolean luckyImageOpened = false;

    // Moves the banner pager to the next page every six seconds, wrapping around at the end
    private void startBannerAutoScroll() {
        // The old timer is cancelled first, so restarting from onPageSelected or bindBannerList
        // never leaves two timers advancing the pager.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        bannerTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the timer's own thread, so the pager is touched only
                // inside runOnUiThread.
                runOnUiThread(() -> {
                    int currentItem = mainBinding.viewPager.getCurrentItem();
                    // Wraps to the first page after the last one. With four pages, current 3 gives
                    // 0 and current 1 gives 2.
                    int nextItem = currentItem == bannerAdapter.getCount() - 1 ? 0 : currentItem + 1;
                    mainBinding.viewPager.setCurrentItem(nextItem, true);
                });
            }
        }, 6000, 6000);
    }

    private void loadInitialData() {
        viewModel.loadAllFromDb();
    }

    /**
     * Auto-scroll stops during the refresh and restarts in bindBannerList when a new banner list
     * arrives. handleRefreshState stops the spinner.
     */
    private void refreshData() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        mainBinding.swipeRefresh.setRefreshing(true);
        viewModel.refreshAll();
    }

    /**
     * Does nothing while the panel is closed. The flag is cleared at once rather than when the
     * animation ends, so further calls during the animation return early.
     */
    private void hideLuckyPanel() {
        if (!luckyImageOpened) {
            return;
        }

        mainBinding.menuLayout.startAnimation(AnimationHelper.loadAnimationWithListener(getApplicationContext(), R.anim.hide_to_top_left, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes GONE only at the end, so the hide animation stays visible.
                mainBinding.menuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
        luckyImageOpened = false;
    }

    /**
     * Marks the lucky image hidden in the view model and shows the primary button, whose icon and
     * click action setLiked sets. The gift image fades out and ends INVISIBLE, so it keeps its
     * space in the layout. Afterwards both the header image and the secondary button navigate with
     * 9 and the lucky wallpaper, which is read from getLuckyImage at click time rather than
     * captured now.
     */
    @SuppressLint("RestrictedApi")
    final void openLuckyGift() {
        viewModel.markLuckyHidden();
        mainBinding.listTitle.setText(getString(R.string.lucky_image_close_now));
        mainBinding.floatingButtonPrimary.setVisibility(View.VISIBLE);
        mainBinding.floatingImage.startAnimation(AnimationHelper.loadAnimationWithListener(this, R.anim.fade_out, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainBinding.floatingImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));

        mainBinding.headerImage.setOnClickListener(v -> animateAndNavigate(9, viewModel.getLuckyImage().getWallpaper(), v, R.anim.blink_fast, -1));
        mainBinding.floatingButtonSecondary.setOnClickListener(v -> animateAndNavigate(9, viewModel.getLuckyImage().getWallpaper(), v, R.anim.blink_fast, -1));
    }

    /**
     * Creating loadingDialog here is what allows the lucky drawer row and onLuckyImageReady to
     * show and dismiss it later. Tapping listLayout closes the panel.
     */
    private void setupLuckyPanel() {
        luckyImageOpened = false;
        loadingDialog = DialogUtils.createProgressDialog(this, getString(R.string.loading_text));
        FontUtils.applySemiboldFont(mainBinding.floatingTitle, getAssets());
        FontUtils.applySemiboldFont(mainBinding.listTitle, getAssets());
        mainBinding.listLayout.setOnClickListener(v -> hideLuckyPanel());
    }

    /**
     * Connects the drawer toggle to the drawer, darkens the overlay by multiplying its background
     * with 0xcc000000, and labels each row by position.
     */
    private void setupDrawerMenu() {
        drawerToggle = new ActionBarDrawerToggle(this, mainBinding.drawerLayout, R.string.app_name, R.string.app_name);
        mainBinding.drawerLayout.addDrawerListener(drawerToggle);
        mainBinding.overlayLayout.getBackground().setColorFilter(0xcc000000, PorterDuff.Mode.MULTIPLY);

        // This order sets each row's position. menuItemFourth at 0 gets the feature title,
        // menuItemEighth at 3 gets video wallpaper (matching its new-function key below), and
        // menuItemFifth at 4 gets the lucky wallpaper.
        menuItems.add(mainBinding.menuItemFourth);
        menuItems.add(mainBinding.menuItemSixth);
        menuItems.add(mainBinding.menuItemSecond);
        menuItems.add(mainBinding.menuItemEighth);
        menuItems.add(mainBinding.menuItemFifth);
        menuItems.add(mainBinding.menuItemThird);
        menuItems.add(mainBinding.menuItemSeventh);
        menuItems.add(mainBinding.menuItemFirst);

        newFunctionItems.add(mainBinding.menuItemEighth);
        newFunctionKeys.add("new_function_video_wallpaper");

        int index = 0;
        for (final MenuItemBinding menuItemBinding : menuItems) {

            boolean isNewFunctionShown = false;
            String newFunctionKey = null;

            // The guide gif appears only on new-function rows whose key the view model still
            // reports as shown.
            if (newFunctionItems.contains(menuItemBinding)) {
                newFunctionKey = newFunctionKeys.get(newFunctionItems.indexOf(menuItemBinding));
                if (viewModel.isGuideShown(newFunctionKey)) {
                    isNewFunctionShown = true;
                }
            }

            menuItemBinding.txtNewFunction.setText(getString(menuTitleIds.get(index)));
            FontUtils.applyMediumFont(menuItemBinding.txtNewFunction, getAssets());
            menuItemBinding.icon.setBackground(getDrawable(menuIconIds.get(index)));

            if (isNewFunctionShown) {
                menuItemBinding.gifIcon.setVisibility(View.VISIBLE);
            }

            // Final copies are needed because lambdas can only capture effectively final locals,
            // and index changes on every pass.
            final int position = index;
            final boolean finalIsNewFunctionShown = isNewFunctionShown;
            final String finalNewFunctionKey = newFunctionKey;
            menuItemBinding.container.setOnClickListener(v -> {
                // Entry 4 is the lucky wallpaper, which opens in place instead of navigating
                if (position != 4) {
                    // The position doubles as the number passed to startAnimationThen.
                    // setupHeaderLinks passes the same 0, 1 and 2 for the feature, popular and
                    // category links.
                    startAnimationThen(position, v, R.anim.move_fast, R.anim.move_back_fast);
                } else {
                    if (!luckyImageOpened) {
                        // With isNewData true, onLuckyImageReady skips any cached record and calls
                        // loadLuckyWallpaper(true). While the panel is open, the same row closes
                        // it.
                        loadingDialog.show();
                        onLuckyImageReady(false, true);
                    } else {
                        hideLuckyPanel();
                    }
                }

                // After hideGuide, the gif is removed only if the view model no longer reports the
                // guide as shown.
                if (finalIsNewFunctionShown) {
                    viewModel.hideGuide(finalNewFunctionKey);
                    if (!viewModel.isGuideShown(finalNewFunctionKey)) {
                        menuItemBinding.gifIcon.setVisibility(View.GONE);
                    }
                }
            });

            index++;
        }
    }

    /**
     * The title and view-more links pass -1 as the second animation, while toolbarTitle passes
     * move_back_fast, like the drawer rows do.
     */
    private void setupHeaderLinks() {
        mainBinding.leftPanel.txtTitle.setOnClickListener(v -> startAnimationThen(0, v, R.anim.blink_fast, -1));
        mainBinding.leftPanel.txtViewMore.setOnClickListener(v -> startAnimationThen(0, v, R.anim.blink_fast, -1));
        mainBinding.topPanel.txtTitle.setOnClickListener(v -> startAnimationThen(1, v, R.anim.blink_fast, -1));
        mainBinding.topPanel.txtViewMore.setOnClickListener(v -> startAnimationThen(1, v, R.anim.blink_fast, -1));
        mainBinding.emptyText.setOnClickListener(v -> startAnimationThen(2, v, R.anim.blink_fast, -1));
        mainBinding.toolbarTitle.setOnClickListener(v -> startAnimationThen(2, v, R.anim.move_fast, R.anim.move_back_fast));
    }

    private void setupSwipeRefresh() {
        mainBinding.swipeRefresh.setOnRefreshListener(this::refreshData);
    }

    /**
     * The three category image streams map to sections 0, 1 and 2, which are the same indexes
     * bindCategorySections titles and loads.
     */
    private void observeData() {
        viewModel.getFeaturesLive().observe(this, this::bindFeaturedList);
        viewModel.getPopularLive().observe(this, this::bindPopularList);
        viewModel.getCategoriesLive().observe(this, this::bindCategorySections);
        viewModel.getCategoryImagesFirst().observe(this, dataImages -> bindSectionList(dataImages, 0));
        viewModel.getCategoryImagesSecond().observe(this, dataImages -> bindSectionList(dataImages, 1));
        viewModel.getCategoryImagesThird().observe(this, dataImages -> bindSectionList(dataImages, 2));
        viewModel.getHomeCategoriesLive().observe(this, this::bindBannerList);
        viewModel.dataReady().observe(this, this::handleRefreshState);
    }

    /**
     * Used for all five panels, so each panel scrolls sideways.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(false);
    }

    /**
     * The section index goes to the view model and comes back through whichever of the three image
     * LiveData streams observeData maps to that index.
     */
    private void loadCategorySection(Category category, int index) {
        viewModel.loadCategoryImages(category.getCategoryId(), index);
    }

    /**
     * Each emission installs a new adapter. index must be 0 to 2, and sections must already be
     * filled by setupFeatureSections.
     */
    private void bindSectionList(List<SearchWallpaper> wallpapers, int index) {
        HomeImageAdapter adapter = new HomeImageAdapter();
        adapter.setItems(wallpapers);
        sections.get(index).recyclerView.setAdapter(adapter);
    }

    /**
     * The insertion order gives rightPanel 0, bottomPanel 1, centerPanel 2, leftPanel 3 and
     * topPanel 4. Only leftPanel and topPanel get fixed titles; the first three get category names
     * later.
     */
    private void setupFeatureSections() {
        sections.add(mainBinding.rightPanel);
        sections.add(mainBinding.bottomPanel);
        sections.add(mainBinding.centerPanel);
        sections.add(mainBinding.leftPanel);
        sections.add(mainBinding.topPanel);
        for (HomeSectionBinding sectionBinding : sections) {
            FontUtils.applySemiboldFont(sectionBinding.txtTitle, getAssets());
            FontUtils.applyMediumItalicFont(sectionBinding.txtViewMore, getAssets());
            setupRecyclerView(sectionBinding.recyclerView);
        }
        mainBinding.leftPanel.txtTitle.setText(R.string.feature);
        mainBinding.topPanel.txtTitle.setText(R.string.popular);
        FontUtils.applySemiboldFont(mainBinding.toolbarTitle, getAssets());
    }

    private void setupBannerPager() {
        mainBinding.pageIndicator.setAnimationType(AnimationType.WORM);
        mainBinding.pageIndicator.setOrientation(Orientation.HORIZONTAL);
        mainBinding.pageIndicator.setRtlMode(RtlMode.Off);
        mainBinding.pageIndicator.setAutoVisibility(true);
        bannerAdapter = new CategoryPagerAdapter();
        mainBinding.viewPager.setAdapter(bannerAdapter);
        // Reset here so the first selection is skipped. After that, every selection, manual or
        // from the timer, restarts the timer, so the next advance comes six seconds after the
        // latest change.
        firstScrollPending = true;
        mainBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Restart the auto-scroll timer after every page change except the first one
                if (!firstScrollPending) {
                    startBannerAutoScroll();
                }
                firstScrollPending = false;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Fills up to three home sections: the sixth category, then the first "dope" one, then the first "gacha" one
    private void bindCategorySections(List<Category> categories) {
        // Section indexes shift when no sixth category exists. With eight categories, "Dope Art"
        // at 2 and "Gacha Girls" at 7, sections 0, 1 and 2 get index 5, Dope Art and Gacha Girls.
        // With four categories and only a dope one, that one takes section 0 and sections 1 and 2
        // are left as they were.
        int firstSection = 0;
        // A size above five is needed for index 5 to exist.
        if (categories.size() > 5) {
            final Category category = categories.get(5);
            sections.get(0).txtTitle.setText(category.getCategoryName());
            sections.get(0).txtTitle.setOnClickListener(v -> animateAndNavigate(8, category, v, R.anim.blink_fast, -1));
            sections.get(0).txtViewMore.setOnClickListener(v -> animateAndNavigate(8, category, v, R.anim.blink_fast, -1));
            loadCategorySection(category, 0);
            firstSection = 1;
        }

        int nextSection = firstSection;
        for (Category c : categories) {
            // Matching is on the lower-cased name, so "DOPE" and "Dope" both match.
            if (c.getCategoryName().toLowerCase().contains("dope")) {
                final Category category = c;
                sections.get(nextSection).txtTitle.setText(c.getCategoryName());
                sections.get(nextSection).txtTitle.setOnClickListener(v -> animateAndNavigate(8, category, v, R.anim.blink_fast, -1));
                sections.get(nextSection).txtViewMore.setOnClickListener(v -> animateAndNavigate(8, category, v, R.anim.blink_fast, -1));
                loadCategorySection(c, nextSection);
                nextSection++;
                break;
            }
        }

        for (Category c : categories) {
            if (c.getCategoryName().toLowerCase().contains("gacha")) {
                final Category category = c;
                sections.get(nextSection).txtTitle.setText(c.getCategoryName());
                sections.get(nextSection).txtTitle.setOnClickListener(v -> animateAndNavigate(8, category, v, R.anim.blink_fast, -1));
                sections.get(nextSection).txtViewMore.setOnClickListener(v -> animateAndNavigate(8, category, v, R.anim.blink_fast, -1));
                loadCategorySection(c, nextSection);
                break;
            }
        }
    }

    /**
     * leftPanel is section 3, so category binding never overwrites this list.
     */
    private void bindFeaturedList(List<FeaturedWallpaper> wallpapers) {
        featuredAdapter = new HomeImageAdapter();
        featuredAdapter.setItems(wallpapers);
        mainBinding.leftPanel.recyclerView.setAdapter(featuredAdapter);
    }

    private void bindPopularList(List<PopularWallpaper> wallpapers) {
        popularAdapter = new HomeImageAdapter();
        popularAdapter.setItems(wallpapers);
        mainBinding.topPanel.recyclerView.setAdapter(popularAdapter);
    }

    /**
     * Once data is ready the spinner stops, with a connection-error toast when the view model
     * reports that not all data loaded.
     */
    private void handleRefreshState(boolean isDataReady) {
        if (isDataReady) {
            mainBinding.swipeRefresh.setRefreshing(false);
            if (!viewModel.isAllDataLoaded()) {
                showConnectionError();
            }
        }
    }

    /**
     * The adapter is set on the pager again after its items change, and auto-scroll starts over
     * with the new list.
     */
    private void bindBannerList(List<Category> categories) {
        bannerAdapter.setItems(categories);
        mainBinding.viewPager.setAdapter(bannerAdapter);
        startBannerAutoScroll();
    }

    @Override
    protected void initView() {

    }

    /**
     * Order matters. setupDrawerMenu builds drawerToggle, setupLuckyPanel builds loadingDialog,
     * and setupFeatureSections fills sections before any list is bound.
     */
    protected void setupViews() {
        // requireNonNull throws here if the activity has no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        disableActionBarElevation();
        setupTransparentStatusBar();
        setupDrawerMenu();
        setRefreshOffset(true);
        setPaddingForOverlay(mainBinding.contentLayout);

        setupLuckyPanel();
        setupFeatureSections();
        setupBannerPager();
        setupSwipeRefresh();
        setupHeaderLinks();

        // The count is incremented before it is read, so the current launch is included.
        viewModel.incrementUsingCount();

        // Ask for a rating on every fifth count
        long rateCount = viewModel.getUsingCount();
        // A count of 10 prompts and 7 does not. The >= 5 check keeps a count of 0, which 0 % 5
        // would match, from prompting.
        if (rateCount >= 5 && rateCount % 5 == 0) {
            // The timer fires off the main thread, so the prompt is posted back with
            // runOnUiThread. Its one task run, the timer's thread is ended.
            final Timer rateTimer = new Timer();
            rateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    rateTimer.cancel();
                    runOnUiThread(() -> showRatePrompt());
                }
            }, getIntegerRes(R.integer.anim_medium_length));
        }

        viewModel.markLatestUsingTime();
    }

    /**
     * Acts only while the panel is closed. When isNewData is false and a cached record exists, it
     * dismisses the dialog, loads the image and sets up the gift state. It then either opens the
     * panel at once or schedules a delayed opening and returns. In every other case it asks the
     * view model to load a lucky wallpaper.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onLuckyImageReady(boolean isRefresh, boolean isNewData) {
        if (!luckyImageOpened) {
            if (!isNewData) {
                final WallpaperRecord imageRecord = viewModel.getLuckyImage();
                if (imageRecord != null) {
                    // The dialog is shown only by the drawer row, so on other calls it may not be
                    // showing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // Decoded at 420 by 700 pixels and center-cropped, with a placeholder while
                    // loading and a fallback image on error.
                    Glide
                            .with(getApplicationContext())
                            .load(UrlBuilder.imageUrl(imageRecord.getWallpaper()))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_loading_image)
                                    .error(R.drawable.ic_no_image)
                                    .centerCrop()
                                    .override(420, 700))
                            .into(mainBinding.headerImage);

                    // A downloaded image opens the gift directly. Otherwise a closed gift is
                    // shown, and tapping it or the secondary button opens it.
                    if (imageRecord.isDownloaded()) {
                        mainBinding.floatingImage.setImageDrawable(getDrawable(R.drawable.ic_gift));
                        mainBinding.listTitle.setText(getString(R.string.lucky_image_close_now));
                        openLuckyGift();
                    } else {
                        mainBinding.floatingButtonPrimary.setVisibility(View.GONE);
                        mainBinding.floatingImage.setVisibility(View.VISIBLE);
                        mainBinding.floatingImage.setImageDrawable(getDrawable(R.drawable.ic_gift_click_open));
                        mainBinding.listTitle.setText(getString(R.string.lucky_image_not_interest));
                        mainBinding.floatingImage.setOnClickListener(v -> openLuckyGift());
                        mainBinding.floatingButtonSecondary.setOnClickListener(v -> openLuckyGift());
                    }

                    // Not a refresh and already liked: the panel opens immediately with the footer
                    // visible and the floating buttons hidden, and no timer is used.
                    if (!isRefresh && imageRecord.isLiked()) {
                        luckyImageOpened = true;
                        mainBinding.footerLayout.setVisibility(View.VISIBLE);
                        mainBinding.floatingButtonLayout.setVisibility(View.GONE);
                        mainBinding.menuLayout.startAnimation(AnimationHelper.loadAnimationWithListener(getApplicationContext(), R.anim.open_from_top_left, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                mainBinding.menuLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        }));

                        if (!imageRecord.isLiked()) {
                            viewModel.markLuckyShown();
                        }

                        return;
                    }

                    // On a refresh the opening waits anim_fast_length; otherwise the delay is
                    // zero.
                    int animLength = getIntegerRes(R.integer.anim_fast_length);
                    final Timer luckyTimer = new Timer();
                    luckyTimer.schedule(new MainActivityTimer() {
                        @Override
                        public void run() {
                            luckyTimer.cancel();
                            runOnUiThread(() -> {
                                // Checked again on the UI thread because the panel may have been
                                // opened between scheduling and this run.
                                if (luckyImageOpened) {
                                    return;
                                }

                                if (!imageRecord.isLiked()) {
                                    viewModel.markLuckyShown();
                                }
                                luckyImageOpened = true;
                                mainBinding.menuLayout.setVisibility(View.VISIBLE);
                                mainBinding.footerLayout.setVisibility(View.GONE);
                                // Inside this lambda, this is the MainActivityTimer, which is what
                                // the listener and DelayedHideTask receive.
                                mainBinding.floatingButtonLayout.startAnimation(AnimationHelper.loadAnimationWithListener(getApplicationContext(), R.anim.open_from_top_left, new FloatingButtonAnimationListener(this)));

                                new Timer().schedule(new DelayedHideTask(this), getIntegerRes(R.integer.anim_long_length));
                            });
                        }
                    }, isRefresh ? animLength : 0);
                    return;
                }
            }
            // Reached when new data is requested or no cached record exists.
            viewModel.loadLuckyWallpaper(true);
        }
    }

    /**
     * The panel stays closed; only the loading dialog is cleared.
     */
    @Override
    public void onLuckyImageFailed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets the heart icon for the current state and binds the button to toggleLiked again on every
     * call.
     */
    @Override
    public void setLiked(boolean isLiked) {
        if (isLiked) {
            mainBinding.floatingButtonPrimary.setImageResource(R.drawable.ic_heart_done);
        } else {
            mainBinding.floatingButtonPrimary.setImageResource(R.drawable.ic_heart);
        }
        mainBinding.floatingButtonPrimary.setOnClickListener(v -> viewModel.toggleLiked());
    }

    public void showConnectionError() {
        ToastUtils.showConnectionError(getApplicationContext());
    }

    /**
     * With the panel closed, the whole task moves to the background instead of this activity
     * finishing.
     */
    @Override
    public void onBackPressed() {
        if (luckyImageOpened) {
            hideLuckyPanel();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle exists here because setupViews builds it during onCreate.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * setView runs before any load, so callbacks have a view. Observers registered here receive
     * values only once the activity is started, which is after setupViews has filled sections and
     * built bannerAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = getBinding();
        viewModel.setView(this);
        observeData();
        loadInitialData();
        setupViews();
    }

    /**
     * Expanding the search item makes the bar transparent and collapsing restores it. A submitted
     * query collapses the search and navigates with 10 and the query text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_actions, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setTransparent(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setTransparent(false);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                searchMenuItem.collapseActionView();
                navigate(10, query);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Cancelling ends the timer's thread, so nothing more is posted to the destroyed activity.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button. Opening the drawer or tapping search also closes the
        // lucky panel.
        if (drawerToggle.onOptionsItemSelected(item)) {
            hideLuckyPanel();
            return true;
        }

        if (item.getItemId() == R.id.action_search) {
            hideLuckyPanel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer state after the activity has been restored.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        // Only while the panel is open is the view model asked to recheck the lucky image's liked
        // state.
        if (luckyImageOpened) {
            viewModel.checkLuckyLiked();
        }
        super.onResume();
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public ScrollViewX getScrollView() {
        return mainBinding.scrollView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return mainBinding.swipeRefresh;
    }

    @Override
    public MainViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        return viewModel;
    }


    /**
     * The delayed opening of the lucky panel; the listener and the task it starts reach this
     * activity through it.
     */
    abstract class MainActivityTimer extends TimerTask {
        final MainActivity mainActivity = MainActivity.this;
    }
}
