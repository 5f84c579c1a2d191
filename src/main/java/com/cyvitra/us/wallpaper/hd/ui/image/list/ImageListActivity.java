/*
 * Shows a paged grid of wallpapers for one mode chosen by the EXTRA_TYPE_IMAGE_PAGE extra:
 * FEATURE, TREND, VIDEO, or DEFAULT for a category given by id. onCreate checks the extras,
 * configures ImageListViewModel, observes its LiveData, shows a progress dialog and asks for the
 * first page before building the views. More pages are requested when the list rests at the
 * bottom, and the loading flag blocks repeat requests until a page or a failure arrives. A
 * floating menu picks one to four columns, and the choice is stored in the view model and returned
 * by getGridOption.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.list;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.d.ImageDetailBinding;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.SystemUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ImageListActivity extends BaseActivity<ImageDetailBinding, ImageListViewModel> implements ImageListView {
    private ImageListViewModel viewModel;
    private ImageDetailBinding binding;
    private ImageListAdapter adapter;
    /**
     * Shown once in onCreate before the first refresh. It is dismissed by onImagesLoaded and by
     * onLoadFailed for any failure, including failed page loads.
     */
    private SweetAlertDialog firstLoadDialog;
    /**
     * Toolbar title: a fixed string for the FEATURE, TREND and VIDEO modes, or the ELEMENT_NAME
     * extra for the DEFAULT mode.
     */
    private String categoryName;
    /**
     * Column count; each case in selectGridOption sets it to selectedOption + 1.
     */
    private int spanCount;
    /**
     * True from loadNextPage until a page arrives or the load fails. The scroll listener sends no
     * request while it is set.
     */
    private boolean loading = false;
    /**
     * Option index 0 to 3, meaning one to four columns. It starts at 0 until restoreGridOption
     * applies the stored value.
     */
    private int selectedOption;
    private GridLayoutManager gridLayoutManager;

    private Animation fabOpenAnim, fabCloseAnim, textOpenAnim, textCloseAnim, rotateLockAnim, rotateAntilockAnim;
    TextView textView1x1, textView2x2, textView3x3, textView4x4;
    /**
     * Whether the size menu is open. Menu clicks are ignored while it is false.
     */
    Boolean expanded = false;

    private FloatingActionButton optionFab, fab1x1, fab2x2, fab3x3, fab4x4;

    @Override
    protected void initView() {

    }

    @Override
    public ImageListViewModel createViewModel() {
        // onCreate dereferences viewModel right after super.onCreate, so this must have run by
        // then.
        viewModel = ViewModelProviders.of(this).get(ImageListViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_image_list;
    }

    /**
     * Any missing mode or category id ends in showDataErrorAndFinish and returns before
     * observeViewModel and setupViews run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        viewModel.setView(this);
        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent, and it leads to the error branch at the
        // end.
        int mode = intent.getIntExtra("EXTRA_TYPE_IMAGE_PAGE", -1);
        if (mode != -1) {
            categoryName = null;
            String categoryId = null;
            switch (mode) {
                case ImageListViewModel.CATEGORY_MODE_FEATURE:
                    categoryName = getString(R.string.feature_image);
                    break;
                case ImageListViewModel.CATEGORY_MODE_TREND:
                    categoryName = getString(R.string.popular_image);
                    break;
                case ImageListViewModel.CATEGORY_MODE_VIDEO:
                    categoryName = getString(R.string.video_wallpapers);
                    break;
                case ImageListViewModel.CATEGORY_MODE_DEFAULT:
                    // Only the DEFAULT mode reads CATEGORY_ID; the other modes pass a null id to
                    // the view model. A missing id closes the screen. A missing avatar only skips
                    // loading it here, since the category image LiveData can still supply one.
                    categoryId = intent.getStringExtra("CATEGORY_ID");
                    String avatarUrl = intent.getStringExtra("CATEGORY_AVATAR");
                    if (categoryId == null) {
                        showDataErrorAndFinish();
                        return;
                    }
                    if (avatarUrl != null)
                        loadCategoryAvatar(avatarUrl);
                    categoryName = intent.getStringExtra("ELEMENT_NAME");
                    break;
                default:
                    showDataErrorAndFinish();
                    return;
            }

            viewModel.setCategoryMode(mode);
            viewModel.setCategoryId(categoryId);
            observeViewModel();
            // onImagesLoaded dismisses this dialog, so it must exist before refresh() can
            // deliver images.
            firstLoadDialog = DialogUtils.createProgressDialog(this, getString(R.string.loading_text));
            firstLoadDialog.show();
            viewModel.refresh();
            setupViews();
        } else
            showDataErrorAndFinish();
    }

    /**
     * Builds the adapter, toolbar and status bar, and the size menu. It then applies the stored
     * grid option, which sets the layout manager, and finally installs paging on scroll.
     */
    protected void setupViews() {
        adapter = new ImageListAdapter();
        binding.listImages.setAdapter(adapter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        CollapsingToolbarLayout appBarLayout = findViewById(R.id.collapsing_toolbar);
        appBarLayout.setTitle(categoryName);
        appBarLayout.setCollapsedTitleTypeface(FontUtils.loadSemiboldFont(getAssets()));
        appBarLayout.setExpandedTitleTypeface(FontUtils.loadSemiboldFont(getAssets()));
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_totally));

        setupFabMenu();

        // Goes through selectGridOption with fromFabMenu true, so the stored option is applied
        // even though the menu is closed.
        restoreGridOption(viewModel.getGridOption());

        binding.loadMoreImageGif.setVisibility(View.GONE);
        binding.listImages.setNestedScrollingEnabled(true);
        binding.listImages.setItemViewCacheSize(20);
        // Loads the next page once the list is scrolled to the bottom and idle
        binding.listImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the bottom edge. Waiting for
                // SCROLL_STATE_IDLE and checking loading means one settled scroll asks for at most
                // one page.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
                    if (viewModel.canLoadMore())
                        loadNextPage();
                }
            }
        });
    }

    /**
     * Shows the footer spinner and sets loading before asking the view model, so another bottom
     * event during the request is ignored.
     */
    private void loadNextPage() {
        binding.loadMoreImageGif.setVisibility(View.VISIBLE);
        loading = true;
        viewModel.loadNextPage();
    }

    /**
     * Maps each label and button to option 0 to 3 (1x1 to 4x4). It runs each time the menu opens;
     * setOnClickListener replaces the previous listener, so a click is not handled twice.
     */
    private void attachOptionListeners() {
        textView1x1.setOnClickListener(v -> onOptionClicked(0));
        textView2x2.setOnClickListener(v -> onOptionClicked(1));
        textView3x3.setOnClickListener(v -> onOptionClicked(2));
        textView4x4.setOnClickListener(v -> onOptionClicked(3));
        fab1x1.setOnClickListener(v -> onOptionClicked(0));
        fab2x2.setOnClickListener(v -> onOptionClicked(1));
        fab3x3.setOnClickListener(v -> onOptionClicked(2));
        fab4x4.setOnClickListener(v -> onOptionClicked(3));
    }

    /**
     * Looks up the main button, the four size buttons and their labels inside fabLayout, and
     * preloads the open, close and rotate animations. The size listeners are first attached when
     * the menu is first opened.
     */
    private void setupFabMenu() {
        optionFab = binding.fabLayout.findViewById(R.id.fab_view_option);
        fab1x1 = binding.fabLayout.findViewById(R.id.fab1x1);
        fab2x2 = binding.fabLayout.findViewById(R.id.fab2x2);
        fab3x3 = binding.fabLayout.findViewById(R.id.fab3x3);
        fab4x4 = binding.fabLayout.findViewById(R.id.fab4x4);

        fabCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        textOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_open);
        textCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_close);
        rotateLockAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_lock);
        rotateAntilockAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_antilock);

        textView1x1 = binding.fabLayout.findViewById(R.id.textview_1x1);
        textView2x2 = binding.fabLayout.findViewById(R.id.textview_2x2);
        textView3x3 = binding.fabLayout.findViewById(R.id.textview_3x3);
        textView4x4 = binding.fabLayout.findViewById(R.id.textview_4x4);

        optionFab.setOnClickListener(view -> {
            // expanded is flipped before animateOptions, which reads it to choose clickability
            // and animation.
            if (expanded) {
                expanded = false;
                animateOptions();
                optionFab.startAnimation(rotateAntilockAnim);
            } else {
                expanded = true;
                animateOptions();
                optionFab.startAnimation(rotateLockAnim);
                attachOptionListeners();
            }
        });
    }

    private void showDataErrorAndFinish() {
        ToastUtils.showDataError(getApplicationContext());
        finish();
    }

    /**
     * The first page replaces the list and later pages append. The has-more flag can hide the
     * footer, and a category image URL reloads the toolbar picture.
     */
    private void observeViewModel() {
        viewModel.getImages().observe(this, this::onImagesLoaded);
        viewModel.getMoreImages().observe(this, this::onMoreImagesLoaded);
        viewModel.getHasMore().observe(this, this::onHasMoreChanged);
        viewModel.getCategoryImage().observe(this, this::loadCategoryAvatar);
    }

    /**
     * When expanded is true the eight size controls become clickable and play the open animations;
     * otherwise they stop taking clicks and play the close animations.
     */
    private void animateOptions() {
        fab1x1.setClickable(expanded);
        fab2x2.setClickable(expanded);
        fab3x3.setClickable(expanded);
        fab4x4.setClickable(expanded);
        textView1x1.setClickable(expanded);
        textView2x2.setClickable(expanded);
        textView3x3.setClickable(expanded);
        textView4x4.setClickable(expanded);

        Animation textAnimation = expanded ? textOpenAnim : textCloseAnim;
        Animation fabAnimation = expanded ? fabOpenAnim : fabCloseAnim;

        textView1x1.startAnimation(textAnimation);
        textView2x2.startAnimation(textAnimation);
        textView3x3.startAnimation(textAnimation);
        textView4x4.startAnimation(textAnimation);
        fab1x1.startAnimation(fabAnimation);
        fab2x2.startAnimation(fabAnimation);
        fab3x3.startAnimation(fabAnimation);
        fab4x4.startAnimation(fabAnimation);
    }

    /**
     * Appends a page and clears loading so the scroll listener can ask for the next one.
     */
    private void onMoreImagesLoaded(List<Wallpaper> wallpapers) {
        binding.loadMoreImageGif.setVisibility(View.GONE);
        loading = false;
        adapter.addItems(wallpapers);
    }

    @Override
    public void onLikesLoaded(List<Boolean> likeList, int startIndex, int end) {
        // A startIndex of -1 means there is nothing to apply; otherwise the adapter updates the
        // likes for the range from startIndex to end.
        if (startIndex != -1)
            adapter.updateLikes(likeList, startIndex, end);
    }

    @Override
    public void onLoadFailed(boolean recoverable) {
        // Both cases show the network error and end the load, so the next page can be asked for;
        // only a non-recoverable failure closes the screen.
        binding.loadMoreImageGif.setVisibility(View.GONE);
        loading = false;
        firstLoadDialog.dismiss();
        if (recoverable)
            ToastUtils.showNetworkError(getApplicationContext());
        else {
            ToastUtils.showNetworkError(getApplicationContext());
            finish();
        }
    }

    /**
     * Called by ImageFavouriteViewHolder's heart tap when it is hosted here. The row is not
     * changed here; it is updated later through onLikeChanged.
     */
    public void setFavourite(int position, Wallpaper wallpaper, boolean liked) {
        viewModel.saveLikeState(position, wallpaper, liked);
    }

    @Override
    public void onLikeChanged(int position, boolean liked) {
        adapter.setLiked(position, liked);
    }

    /**
     * Replaces all items with the first page, clears loading and closes the first-load dialog.
     */
    private void onImagesLoaded(List<Wallpaper> wallpapers) {
        binding.loadMoreImageGif.setVisibility(View.GONE);
        loading = false;
        adapter.setItems(wallpapers);
        firstLoadDialog.dismiss();
    }

    /**
     * Menu clicks pass fromFabMenu false and are ignored while the menu is closed or when they
     * repeat the current option; restoreGridOption passes true and skips both checks. Example:
     * with option 2 (3x3) chosen, tapping 3x3 again returns early, while tapping 2x2 resets the
     * styles, stores 1 and switches to two columns.
     */
    private void selectGridOption(int option, boolean fromFabMenu) {
        if (!fromFabMenu) {
            if (!expanded) {
                return;
            }
        }

        if (!fromFabMenu) {
            if (selectedOption == option)
                return;
        }

        // Clears the highlight on all four options first, so only the new choice ends up
        // highlighted.
        resetFabStyles();

        // Assigned first because getGridOption() returns it to adapters sizing new rows.
        selectedOption = option;
        // Stores the choice in the view model, which setupViews reads back through
        // viewModel.getGridOption on the next creation of this screen.
        viewModel.setGridOption(option);

        int textSize = SystemUtils.dimenToDp(R.dimen.fab_text_choosen_size, getApplicationContext());
        int selectedColor = getColorCompat(R.color.colorPremium);
        ColorStateList colorStateList = ColorStateList.valueOf(getColorCompat(R.color.colorPremium));

        // Each case highlights its option, swaps in a GridLayoutManager with option + 1 columns
        // and sets the adapter again, so the list lays out its rows under the new column count.
        switch (selectedOption) {
            case 0:
                textView1x1.setTextSize(textSize);
                textView1x1.setTextColor(selectedColor);
                fab1x1.setBackgroundTintList(colorStateList);
                spanCount = 1;
                gridLayoutManager = new GridLayoutManager(this, spanCount);
                binding.listImages.setLayoutManager(gridLayoutManager);
                binding.listImages.setAdapter(adapter);
                break;
            case 1:
                textView2x2.setTextSize(textSize);
                textView2x2.setTextColor(selectedColor);
                fab2x2.setBackgroundTintList(colorStateList);
                spanCount = 2;
                gridLayoutManager = new GridLayoutManager(this, spanCount);
                binding.listImages.setLayoutManager(gridLayoutManager);
                binding.listImages.setAdapter(adapter);
                break;
            case 2:
                textView3x3.setTextSize(textSize);
                textView3x3.setTextColor(selectedColor);
                fab3x3.setBackgroundTintList(colorStateList);
                spanCount = 3;
                gridLayoutManager = new GridLayoutManager(this, spanCount);
                binding.listImages.setLayoutManager(gridLayoutManager);
                binding.listImages.setAdapter(adapter);
                break;
            case 3:
                textView4x4.setTextSize(textSize);
                textView4x4.setTextColor(selectedColor);
                fab4x4.setBackgroundTintList(colorStateList);
                spanCount = 4;
                gridLayoutManager = new GridLayoutManager(this, spanCount);
                binding.listImages.setLayoutManager(gridLayoutManager);
                binding.listImages.setAdapter(adapter);
                break;
        }

        // Keeps items in top-to-bottom order on the manager the case just created.
        gridLayoutManager.setReverseLayout(false);
    }

    /**
     * Returns all four labels and buttons to the normal text size and white colours before
     * selectGridOption highlights the chosen one.
     */
    private void resetFabStyles() {
        int textSize = SystemUtils.dimenToDp(R.dimen.fab_text_size, getApplicationContext());
        int normalTextColor = getColorCompat(R.color.white_totally);
        ColorStateList normalBackgroundColor = ColorStateList.valueOf(getColorCompat(R.color.white_totally));

        textView1x1.setTextSize(textSize);
        textView2x2.setTextSize(textSize);
        textView3x3.setTextSize(textSize);
        textView4x4.setTextSize(textSize);

        textView1x1.setTextColor(normalTextColor);
        textView2x2.setTextColor(normalTextColor);
        textView3x3.setTextColor(normalTextColor);
        textView4x4.setTextColor(normalTextColor);

        fab1x1.setBackgroundTintList(normalBackgroundColor);
        fab2x2.setBackgroundTintList(normalBackgroundColor);
        fab3x3.setBackgroundTintList(normalBackgroundColor);
        fab4x4.setBackgroundTintList(normalBackgroundColor);
    }

    /**
     * Called from onCreate with the avatar extra and from the category image LiveData; each call
     * loads into the same collapsing toolbar image.
     */
    private void loadCategoryAvatar(String avatarUrl) {
        ImageUtils.loadUrlImage(this, avatarUrl, binding.collapsingToolbarImage);
    }

    /**
     * Only hides the footer spinner; loadNextPage is what shows it again.
     */
    private void onHasMoreChanged(boolean hasMore) {
        if (!hasMore)
            binding.loadMoreImageGif.setVisibility(View.GONE);
    }

    private void restoreGridOption(int option) {
        selectGridOption(option, true);
    }

    /**
     * Returns the option index from 0 to 3, not the column count; ImageFavouriteAdapter divides
     * the parent width by this value plus one.
     */
    @Override
    public int getGridOption() {
        return selectedOption;
    }

    /**
     * The toolbar's home arrow closes the screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes menu clicks through selectGridOption's menu-open and changed-option checks.
     */
    private void onOptionClicked(int option) {
        selectGridOption(option, false);
    }
}
