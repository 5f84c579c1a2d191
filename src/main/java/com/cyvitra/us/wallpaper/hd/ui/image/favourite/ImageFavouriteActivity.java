/*
 * Shows the user's favourite wallpapers in a grid and drives both the auto-change wallpaper setup
 * and deleting all favourites. The list arrives through view-model LiveData observed in onCreate
 * and is drawn by showFavourites. A swipe or an emptied adapter triggers a reload. The column
 * count, one to four, is picked from a floating button menu and stored in the view model. The
 * set-wallpaper button leads through an optional service-stop confirmation and an interval dialog,
 * then a download of any missing files, then storage permissions, and finally starts
 * ChangeWallpaperService. Long operations report back through callbacks that rewrite the dialog
 * already on screen: permissionDialog, downloadDialog or deleteDialog.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.favourite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.constants.DownloadPaths;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.d.ImagesBinding;
import com.cyvitra.us.wallpaper.hd.service.ChangeWallpaperService;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.FontUtils;
import com.cyvitra.us.wallpaper.hd.utils.ServiceUtils;
import com.cyvitra.us.wallpaper.hd.utils.SystemUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import java.util.Objects;

public class ImageFavouriteActivity extends BaseActivity<ImagesBinding, ImageFavouriteViewModel> implements ImageFavouriteView {
    // Permission request codes
    private static final int REQUEST_DOWNLOAD = 1;
    /**
     * The two codes let onRequestPermissionsResult tell which flow asked. Both flows request the
     * same two storage permissions, so the code is the only thing that says whether to continue
     * with a download or with starting the service.
     */
    private static final int REQUEST_SET_WALLPAPER = 2;

    private ImagesBinding binding;
    private ImageFavouriteViewModel viewModel;
    private ImageFavouriteAdapter adapter;
    /**
     * Grid tab index from 0 to 3, meaning 1 to 4 columns. It is written only in switchGridSpan and
     * reported to the base class through getGridOption.
     */
    private int selectedTab;
    private GridLayoutManager layoutManager;
    /**
     * Column count of the current layout manager, always selectedTab plus one after switchGridSpan
     * runs.
     */
    private int spanCount;
    /**
     * Shared by the download and set-wallpaper permission flows, and whichever check ran last owns
     * it. The confirm button does not dismiss it, so the same dialog stays up and
     * onRequestPermissionsResult restyles it into a success or error message.
     */
    private SweetAlertDialog permissionDialog;
    private SweetAlertDialog downloadDialog;
    /**
     * Whether the grid menu is expanded. Tab clicks only take effect while this is true, and
     * animateFabMenu uses it to choose between the open and close animations and to set
     * clickability.
     */
    private boolean fabMenuOpen = false;
    private FloatingActionButton fabViewOption, fab1x1, fab2x2, fab3x3, fab4x4, fabSetWallpaper;
    private Animation fabOpenAnimation, fabCloseAnimation;
    private Animation textOpenAnimation, textCloseAnimation;
    private Animation fabRotateLockAnimation, fabRotateAntilockAnimation;
    private TextView textView1x1, textView2x2, textView3x3, textView4x4;
    private SweetAlertDialog deleteDialog;
    /**
     * Assigned in onCreateOptionsMenu, and showFavourites reads it to show or hide the delete-all
     * item.
     */
    private Menu menu;
    @Override
    public int getBindingVariable() { return 0; }
    @Override
    public int getLayoutRes() {
        return R.layout.activity_image_favourite;
    }
    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        // Relies on binding, which onCreate assigns from getBinding before setupViews runs.
        return binding.swipeRefreshLayout;
    }
    @Override
    public int getGridOption() {
        return selectedTab;
    }
    @Override
    public ImageFavouriteViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this).get(ImageFavouriteViewModel.class);
        return viewModel;
    }
    @Override
    protected void initView() {
    }
    /**
     * Runs once from onCreate after binding and viewModel exist. The adapter is attached here with
     * no layout manager, and restoreTab then creates the grid from the view model's saved option,
     * so the list gets its columns before any data arrives.
     */
    protected void setupViews() {
        binding.swipeRefreshLayout.setRefreshing(true);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ImageFavouriteAdapter();
        binding.listImages.setAdapter(adapter);
        setupStatusBar();
        // The spinner starts on so the first load shows progress, and showFavourites turns it off.
        setRefreshOffset(false);
        setupRefreshListener();
        setActionBarTitle(getString(R.string.favorite_image));
        FontUtils.applySemiboldFont(binding.buttonLoadMoreImage, getAssets());
        FontUtils.applyMediumItalicFont(binding.txtEmptyList, getAssets());
        binding.buttonLoadMoreImage.setVisibility(View.GONE);
        setupFabMenu();
        restoreTab(viewModel.getGridOption());
        binding.listImages.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen item views bound, so scrolling back does not rebind them.
        binding.listImages.setItemViewCacheSize(20);
    }
    /**
     * Either storage permission alone counts as enough to go straight to the download. Only when
     * neither is held does the decision dialog appear and, on confirm, request both under
     * REQUEST_DOWNLOAD.
     */
    private void checkDownloadPermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showDownloadDialog();
            return;
        }
        permissionDialog = DialogUtils.createDecisionDialog(this, getString(R.string.title_need_permission), getString(R.string.need_permission_to_download));
        permissionDialog.setConfirmClickListener(sweetAlertDialog ->
                requestAppPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_DOWNLOAD));
        // Declining does not close the dialog. It turns into an error notice whose confirm button
        // is the only way out.
        permissionDialog.setCancelClickListener(sweetAlertDialog -> {
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText(getString(R.string.title_need_permission_fail));
            sweetAlertDialog.setContentText(getString(R.string.couldnt_download_image_now));
            sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
            sweetAlertDialog.showCancelButton(false);
            sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
        });
        permissionDialog.show();
    }
    /**
     * Same gate as checkDownloadPermission, but success starts the service and the request uses
     * REQUEST_SET_WALLPAPER, so the result is routed to the set-wallpaper branch.
     */
    private void checkSetWallpaperPermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startWallpaperService();
            return;
        }
        permissionDialog = DialogUtils.createDecisionDialog(this, getString(R.string.title_need_permission), getString(R.string.need_permission_to_set_wallpaper));
        permissionDialog.setConfirmClickListener(sweetAlertDialog ->
                requestAppPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_SET_WALLPAPER));
        permissionDialog.setCancelClickListener(sweetAlertDialog -> {
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText(getString(R.string.title_need_permission_fail));
            sweetAlertDialog.setContentText(getString(R.string.couldnt_set_wallpaper_now));
            sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
            sweetAlertDialog.showCancelButton(false);
            sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
        });
        permissionDialog.show();
    }
    /**
     * The service counts as active only if both the system check and the service's own flag agree.
     * In that case the user must confirm stopping it before the interval dialog opens, so settings
     * are never changed while it keeps running.
     */
    private void openAutoChangeSettings() {
        if (ServiceUtils.isServiceRunning(ChangeWallpaperService.class, this)
                && ChangeWallpaperService.isRunning()) {
            final SweetAlertDialog dialog = DialogUtils.createConfirmDialog(ImageFavouriteActivity.this, getString(R.string.confirm_shutdown_set_wallpaper_service));
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                ChangeWallpaperService.stopServiceIfRunning();
                showSetWallpaperTimeDialog();
                sweetAlertDialog.dismiss();
            });
            dialog.setCancelClickListener(Dialog::dismiss);
            dialog.show();
            return;
        }
        showSetWallpaperTimeDialog();
    }
    /**
     * Shows the spinner before asking for data, and showFavourites or onLoadFinished turns it off
     * again.
     */
    private void reloadFavourites() {
        binding.swipeRefreshLayout.setRefreshing(true);
        viewModel.reloadFavourites();
    }
    /**
     * Paints all four labels and buttons in the unselected style: normal text size, white text and
     * white tint. switchGridSpan calls it first and then highlights only the chosen tab.
     */
    private void resetTabStyles() {
        final int textSize = SystemUtils.dimenToDp(R.dimen.fab_text_size, getApplicationContext());
        final int color = getColorCompat(R.color.white_totally);
        final ColorStateList colorAccent = ColorStateList.valueOf(getColorCompat(R.color.white_totally));
        textView1x1.setTextSize(textSize);
        textView2x2.setTextSize(textSize);
        textView3x3.setTextSize(textSize);
        textView4x4.setTextSize(textSize);
        textView1x1.setTextColor(color);
        textView2x2.setTextColor(color);
        textView3x3.setTextColor(color);
        textView4x4.setTextColor(color);
        fab1x1.setBackgroundTintList(colorAccent);
        fab2x2.setBackgroundTintList(colorAccent);
        fab3x3.setBackgroundTintList(colorAccent);
        fab4x4.setBackgroundTintList(colorAccent);
    }
    /**
     * Called each time the menu opens. Setting a listener replaces the previous one, so repeated
     * calls do not stack handlers. Indices 0 to 3 map to 1 to 4 columns in switchGridSpan.
     */
    private void attachTabListeners() {
        textView1x1.setOnClickListener(view -> onTabClicked(0));
        textView2x2.setOnClickListener(view -> onTabClicked(1));
        textView3x3.setOnClickListener(view -> onTabClicked(2));
        textView4x4.setOnClickListener(view -> onTabClicked(3));
        fab1x1.setOnClickListener(view -> onTabClicked(0));
        fab2x2.setOnClickListener(view -> onTabClicked(1));
        fab3x3.setOnClickListener(view -> onTabClicked(2));
        fab4x4.setOnClickListener(view -> onTabClicked(3));
    }
    private void setupFabMenu() {
        fabViewOption = binding.fabImageViewLayout.findViewById(R.id.fab_view_option);
        fab1x1 = binding.fabImageViewLayout.findViewById(R.id.fab1x1);
        fab2x2 = binding.fabImageViewLayout.findViewById(R.id.fab2x2);
        fab3x3 = binding.fabImageViewLayout.findViewById(R.id.fab3x3);
        fab4x4 = binding.fabImageViewLayout.findViewById(R.id.fab4x4);
        fabCloseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fabOpenAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        textOpenAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_open);
        textCloseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_close);
        fabRotateLockAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_lock);
        fabRotateAntilockAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_antilock);
        textView1x1 = binding.fabImageViewLayout.findViewById(R.id.textview_1x1);
        textView2x2 = binding.fabImageViewLayout.findViewById(R.id.textview_2x2);
        textView3x3 = binding.fabImageViewLayout.findViewById(R.id.textview_3x3);
        textView4x4 = binding.fabImageViewLayout.findViewById(R.id.textview_4x4);
        // Toggles the menu: the flag flips first because animateFabMenu reads it to pick the
        // animation and the clickability. The main button rotates one way on open and back on
        // close.
        fabViewOption.setOnClickListener(view -> {
            if (fabMenuOpen) {
                fabMenuOpen = false;
                animateFabMenu();
                fabViewOption.startAnimation(fabRotateAntilockAnimation);
            } else {
                fabMenuOpen = true;
                animateFabMenu();
                fabViewOption.startAnimation(fabRotateLockAnimation);
                attachTabListeners();
            }
        });
        fabSetWallpaper = binding.fabSetWallpaperLayout.findViewById(R.id.fab_option_set_wallpaper);
        fabSetWallpaper.setOnClickListener(view -> openAutoChangeSettings());
    }
    private void setupRefreshListener() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadFavourites);
    }
    /**
     * The dialog is kept in deleteDialog because the result arrives later through
     * showDeleteResult, which rewrites this same dialog instead of opening a new one.
     */
    private void showDeleteAllDialog() {
        deleteDialog = DialogUtils.createConfirmDialog(ImageFavouriteActivity.this, getString(R.string.confirm_delete_favourite));
        deleteDialog.setConfirmClickListener(sweetAlertDialog -> viewModel.deleteAllFavourites());
        deleteDialog.show();
    }
    /**
     * downloadDialog is assigned before downloadFavourite starts, because onDownloadProgress
     * updates it. The argument 0 is passed unchanged to the view model.
     */
    private void showDownloadDialog() {
        downloadDialog = DialogUtils.createProgressDialog(ImageFavouriteActivity.this, getString(R.string.title_download_image));
        downloadDialog.setNeutralText(getString(R.string.cancel_text));
        // Cancel stops the download in the view model, hides the cancel button so it cannot be
        // pressed twice, and leaves an error message that the user dismisses.
        downloadDialog.setNeutralClickListener(sweetAlertDialog -> {
            viewModel.cancelDownload();
            if (downloadDialog.getButton(SweetAlertDialog.BUTTON_NEUTRAL) != null) {
                downloadDialog.getButton(SweetAlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
            }
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText(getString(R.string.download_not_success_text));
            sweetAlertDialog.showCancelButton(false);
            sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
            sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
        });
        viewModel.downloadFavourite(0);
        downloadDialog.show();
    }
    /**
     * Maps the two checkbox flags to one stored label. Both set gives index 2, lock only gives 1,
     * and anything else gives 0. For example, home true and lock false gives 0, "Home screen". The
     * position is reset to 0 each time. If any favourite file is missing, the download flow runs
     * first, and its success callback continues to checkSetWallpaperPermission.
     */
    private void saveWallpaperSettings(final int minutes, final boolean[] types) {
        final String[] category = {"Home screen", "Lock screen", "Home and lock screens"};
        int category_no = (types[0] && types[1]) ? 2 : (types[1]) ? 1 : 0;
        viewModel.setWallpaperTimeDuration(minutes);
        viewModel.setWallpaperPosition(0);
        viewModel.setWallpaperType(category[category_no]);
        if (viewModel.hasMissingFiles()) { checkDownloadPermission(); }
        else { checkSetWallpaperPermission(); }
    }
    @SuppressLint("RestrictedApi")
    private void showFavourites(List<Wallpaper> images) {
        binding.swipeRefreshLayout.setRefreshing(false);
        int count = images.size();
        if (count == 0) {
            binding.listImages.setVisibility(View.GONE);
            binding.txtEmptyList.setVisibility(View.VISIBLE);
            fabViewOption.setVisibility(View.GONE);
            fabSetWallpaper.setVisibility(View.GONE);
            menu.findItem(R.id.action_choose_all).setVisible(false);
        } else {
            binding.listImages.setVisibility(View.VISIBLE);
            binding.txtEmptyList.setVisibility(View.GONE);
            fabViewOption.setVisibility(View.VISIBLE);
            fabSetWallpaper.setVisibility(View.VISIBLE);
            adapter.setItems(images);
            menu.findItem(R.id.action_choose_all).setVisible(true);
        }
    }
    /**
     * On API 26 and above the service must be started with startForegroundService. Older versions
     * use startService. The action string tells the service which start request this is. The rate
     * prompt is shown right after starting.
     */
    private void startWallpaperService() {
        Intent intent = new Intent(ImageFavouriteActivity.this, ChangeWallpaperService.class);
        intent.setAction("com.cyvitra.us.wallpaper.hd.ACTION_START_FOREGROUND_SERVICE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        showRatePrompt();
    }
    /**
     * Acts only during initialisation or while the menu is open, and skips a tab that is already
     * selected unless isInit is set. Each case builds a new GridLayoutManager with tab plus one
     * columns, so tab 1 gives 2 columns, and saves the tab in the view model so it can be
     * restored.
     */
    private void switchGridSpan(int tab, boolean isInit) {
        if (isInit || fabMenuOpen) {
            if (isInit || selectedTab != tab) {
                resetTabStyles();
                selectedTab = tab;
                viewModel.setGridOption(tab);
                final int textSize = SystemUtils.dimenToDp(R.dimen.fab_text_choosen_size, getApplicationContext());
                final int color = getColorCompat(R.color.colorPremium);
                final ColorStateList colorAccent = ColorStateList.valueOf(getColorCompat(R.color.colorPremium));
                switch (selectedTab) {
                    case 0:
                        textView1x1.setTextSize(textSize);
                        textView1x1.setTextColor(color);
                        fab1x1.setBackgroundTintList(colorAccent);
                        spanCount = 1;
                        layoutManager = new GridLayoutManager(this, spanCount);
                        binding.listImages.setLayoutManager(layoutManager);
                        break;
                    case 1:
                        textView2x2.setTextSize(textSize);
                        textView2x2.setTextColor(color);
                        fab2x2.setBackgroundTintList(colorAccent);
                        spanCount = 2;
                        layoutManager = new GridLayoutManager(this, spanCount);
                        binding.listImages.setLayoutManager(layoutManager);
                        break;
                    case 2:
                        textView3x3.setTextSize(textSize);
                        textView3x3.setTextColor(color);
                        fab3x3.setBackgroundTintList(colorAccent);
                        spanCount = 3;
                        layoutManager = new GridLayoutManager(this, spanCount);
                        binding.listImages.setLayoutManager(layoutManager);
                        break;
                    case 3:
                        textView4x4.setTextSize(textSize);
                        textView4x4.setTextColor(color);
                        fab4x4.setBackgroundTintList(colorAccent);
                        spanCount = 4;
                        layoutManager = new GridLayoutManager(this, spanCount);
                        binding.listImages.setLayoutManager(layoutManager);
                        break;
                    default:
                        // Any tab outside 0 to 3 falls back to tab 2, which is three columns, and
                        // isInit is kept. selectedTab and setGridOption have already received
                        // the out-of-range value, and the recursive call overwrites both. The
                        // recursion stops because 2 is handled.
                        switchGridSpan(2, isInit);
                        return;
                }
                // Setting the adapter again after swapping the layout manager makes the list
                // rebind every item at the new cell size.
                binding.listImages.setAdapter(adapter);
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private void showSetWallpaperTimeDialog() {
        int count = viewModel.getFavouriteCount();
        if (count == 0) { return; }
        AlertDialog.Builder builder =
                new AlertDialog.Builder(ImageFavouriteActivity.this, R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.set_time_set_wallpaper_title));
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_set_type_wallpaper, null);
        builder.setView(dialogLayout);
        String set_wallpaper_category = viewModel.getWallpaperType();
        CheckBox check_homescreen = dialogLayout.findViewById(R.id.check_homescreen);
        CheckBox check_lockscreen = dialogLayout.findViewById(R.id.check_lockscreen);
        TextView number_minutes = dialogLayout.findViewById(R.id.number_minutes);
        if (set_wallpaper_category.equals("Home screen") || set_wallpaper_category.equals("Home and lock screens"))
            check_homescreen.setChecked(true);
        if (set_wallpaper_category.equals("Lock screen") || set_wallpaper_category.equals("Home and lock screens"))
            check_lockscreen.setChecked(true);
        number_minutes.setText(viewModel.getWallpaperTimeDuration() + "");
        String btn_yes_title = getString(R.string.confirm_text);
        // Created once per dialog and captured by the click handler. Index 0 holds the home flag
        // and index 1 the lock flag, the order saveWallpaperSettings expects.
        final boolean[] result = new boolean[] {false, false};
        builder.setPositiveButton(btn_yes_title, (dialog, i) -> {
            String number_minutes_string = number_minutes.getText().toString();
            // Unparseable or empty input leaves -1, which the range check below rejects.
            int minutes = -1;
            try {
                minutes = Integer.parseInt(number_minutes_string);
            } catch (Exception ignored) { }
            result[0] = check_homescreen.isChecked(); // HOME
            result[1] = check_lockscreen.isChecked(); // LOCK
            // Valid minutes run from 0 to 10000 inclusive, and the duration is checked before the
            // screen choice. For example, "abc" gives the duration error, "15" with no box ticked
            // gives the type error, and "15" with lock ticked gives -1, meaning no error, so the
            // settings are saved.
            final int header_no = (minutes < 0 || minutes > 10000) ? R.string.set_time_set_wallpaper_error_duration :
                    (result[0] || result[1]) ? -1 : R.string.set_time_set_wallpaper_error_not_select_type;
            if (header_no != -1) {
                final String header = getString(header_no);
                final SweetAlertDialog builder_tmp = DialogUtils.createErrorDialog(ImageFavouriteActivity.this, header);
                builder_tmp.show();
            }
            else {
                saveWallpaperSettings(minutes, result);
            }
        });
        String btn_no_title = getString(R.string.cancel_text);
        builder.setNegativeButton(btn_no_title, (dialog, i) -> dialog.dismiss());
        builder.show();
    }
    /**
     * Both observers are tied to this activity's lifecycle, so callbacks stop once it is
     * destroyed.
     */
    private void observeViewModel() {
        viewModel.getFavouriteImages().observe(this, this::showFavourites);
        viewModel.getDeleteAllResult().observe(this, this::showDeleteResult);
    }
    /**
     * Clickability follows fabMenuOpen, so the hidden tab buttons and labels ignore taps while the
     * menu is closed. All four labels share one Animation instance, and so do all four buttons, so
     * they move together.
     */
    private void animateFabMenu() {
        fab1x1.setClickable(fabMenuOpen);
        fab2x2.setClickable(fabMenuOpen);
        fab3x3.setClickable(fabMenuOpen);
        fab4x4.setClickable(fabMenuOpen);
        textView1x1.setClickable(fabMenuOpen);
        textView2x2.setClickable(fabMenuOpen);
        textView3x3.setClickable(fabMenuOpen);
        textView4x4.setClickable(fabMenuOpen);
        Animation fab = fabMenuOpen ? fabOpenAnimation : fabCloseAnimation;
        Animation text = fabMenuOpen ? textOpenAnimation : textCloseAnimation;
        textView1x1.startAnimation(text);
        textView2x2.startAnimation(text);
        textView3x3.startAnimation(text);
        textView4x4.startAnimation(text);
        fab1x1.startAnimation(fab);
        fab2x2.startAnimation(fab);
        fab3x3.startAnimation(fab);
        fab4x4.startAnimation(fab);
    }
    /**
     * Passes isInit true, which bypasses both the menu-open check and the same-tab check, so the
     * grid is always built even when the saved tab equals the default selectedTab of 0.
     */
    private void restoreTab(int type) {
        switchGridSpan(type, true);
    }
    /**
     * Restyles the dialog opened by showDeleteAllDialog in place, so deleteDialog must already be
     * set. The confirm listener is cleared so a second tap cannot run the delete again.
     */
    private void showDeleteResult(boolean result) {
        if (result) {
            deleteDialog.setTitleText(getString(R.string.deleted_text))
                    .setContentText(getString(R.string.delete_all_favourite_image_success))
                    .setConfirmText(getString(R.string.confirm_text))
                    .setConfirmClickListener(null)
                    .showCancelButton(false).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        } else {
            deleteDialog.setTitleText(getString(R.string.header_error_text))
                    .setContentText(getString(R.string.action_fail))
                    .setConfirmText(getString(R.string.confirm_text))
                    .showCancelButton(false)
                    .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
    }
    /**
     * Uses isInit false, so a tap only takes effect while the menu is open and the tab differs
     * from the current one.
     */
    private void onTabClicked(final int tab) {
        switchGridSpan(tab, false);
    }
    @Override
    public void onDownloadProgress(int percent, int index, int total) {
        // The index carries sentinels: -1 means the download failed, -2 means all files
        // finished, and any other value is a running count. For example, index 3 of total 10 at
        // 30 percent appends " 3/10 - (30%)" to the download label.
        if (index == -1) {
            downloadDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            if (downloadDialog.getButton(SweetAlertDialog.BUTTON_NEUTRAL) != null) {
                downloadDialog.getButton(SweetAlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
            }
            downloadDialog.setTitleText(getString(R.string.title_download_image_fail));
            downloadDialog.setContentText(getString(R.string.content_download_image_fail));
            downloadDialog.showCancelButton(false);
            downloadDialog.setConfirmText(getString(R.string.confirm_text));
            downloadDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
        } else if (index == -2) {
            // After completion the cancel action becomes a no-op and its button is hidden, so a
            // late tap cannot call cancelDownload on a finished job.
            downloadDialog.setNeutralClickListener(sweetAlertDialog -> {
            });
            if (downloadDialog.getButton(SweetAlertDialog.BUTTON_NEUTRAL) != null) {
                downloadDialog.getButton(SweetAlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
            }
            downloadDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            downloadDialog.setTitleText(getString(R.string.title_download_image_success));
            downloadDialog.setContentText(getString(R.string.content_download_all_image_success) + " " + DownloadPaths.DIRECTORY_DOWNLOADS);
            downloadDialog.showCancelButton(false);
            downloadDialog.setConfirmText(getString(R.string.confirm_text));
            // Confirming the success message continues the set-wallpaper chain begun in
            // saveWallpaperSettings: with files now present, it goes on to the permission check
            // and then starts the service.
            downloadDialog.setConfirmClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                checkSetWallpaperPermission();
            });
        } else {
            downloadDialog.setTitleText(getString(R.string.download_text) + " " + index + "/" + total + " - (" + percent + "%)");
        }
    }
    /**
     * Shows the spinner while the view model updates the favourite, and onItemFavouriteChanged
     * turns it off or reloads.
     */
    public void updateItemSelection(final int position, final Wallpaper image, final boolean isFavourite) {
        binding.swipeRefreshLayout.setRefreshing(true);
        viewModel.setFavourite(position, image, isFavourite);
    }
    @Override
    public void onItemFavouriteChanged(final int position, final boolean isFavourite) {
        adapter.updateItemFavourite(position, isFavourite);
        if (adapter.getItemCount() == 0) { reloadFavourites(); }
        else { binding.swipeRefreshLayout.setRefreshing(false); }
    }
    @Override
    public void onLoadFinished(final boolean fromReload) {
        if (fromReload) {
            ToastUtils.showConnectionError(getApplicationContext());
            binding.swipeRefreshLayout.setRefreshing(false);
        } else {
            ToastUtils.showConnectionError(getApplicationContext());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        // The view is attached and observers are registered before setupViews, so callbacks
        // triggered during setup have a target. This relies on viewModel having been set through
        // createViewModel by this point.
        viewModel.setView(this);
        observeViewModel();
        // Posting defers the call until the view is attached and laid out, so the spinner actually
        // appears on the first frame.
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Needs binding, which is assigned above.
        setupViews();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        getMenuInflater().inflate(R.menu.menu_favourite_list, m);
        this.menu = m;
        viewModel.reloadFavouritesQuietly();
        return super.onCreateOptionsMenu(m);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // This item opens the delete-all confirmation, and showFavourites hides it while the
            // list is empty.
            case R.id.action_choose_all:
                showDeleteAllDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOAD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    permissionDialog.setTitleText(getString(R.string.thankyou_text));
                    permissionDialog.setContentText(getString(R.string.download_image_now));
                    permissionDialog.showCancelButton(false);
                    permissionDialog.setConfirmText(getString(R.string.confirm_text));
                    permissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        showDownloadDialog();
                    });
                } else {
                    permissionDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    permissionDialog.setTitleText(getString(R.string.title_need_permission_fail));
                    permissionDialog.setContentText(getString(R.string.couldnt_download_image_now));
                    permissionDialog.showCancelButton(false);
                    permissionDialog.setConfirmText(getString(R.string.confirm_text));
                    permissionDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                }
                break;
            case REQUEST_SET_WALLPAPER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    permissionDialog.setTitleText(getString(R.string.thankyou_text));
                    permissionDialog.setContentText(getString(R.string.set_wallpaper_now));
                    permissionDialog.showCancelButton(false);
                    permissionDialog.setConfirmText(getString(R.string.confirm_text));
                    permissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        startWallpaperService();
                    });
                } else {
                    permissionDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    permissionDialog.setTitleText(getString(R.string.title_need_permission_fail));
                    permissionDialog.setContentText(getString(R.string.couldnt_set_wallpaper_now));
                    permissionDialog.showCancelButton(false);
                    permissionDialog.setConfirmText(getString(R.string.confirm_text));
                    permissionDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                }
                break;
            default:
                break;
        }
        // The base class still receives every result, including codes this activity does not
        // handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
