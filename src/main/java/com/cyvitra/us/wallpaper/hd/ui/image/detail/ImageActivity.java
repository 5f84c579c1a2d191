/*
 * Shows one wallpaper, passed as a Wallpaper in the launching intent, in full screen. Glide loads
 * it from the downloaded local file when one exists, or from its remote URL otherwise, and a
 * floating options menu offers like, download, revert, see similar, preview, crop, edit and set
 * wallpaper. Crop, edit and set wallpaper need the downloaded file: each sets a pending flag and
 * starts the download through the redownload and permission dialogs, and onDownloadProgress
 * resumes the pending action once progress reaches 100. ImageViewModel holds the wallpaper state
 * (downloaded, cropped and edited files, like state) and reports back through the DetailView
 * callbacks. Dialog fields are shared between the methods that create them and the later callbacks
 * that rewrite their type and text, so each dialog must exist before its callback runs.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.detail;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.base2.BaseActivity;
import com.cyvitra.us.wallpaper.hd.constants.DownloadPaths;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.network.UrlBuilder;
import com.cyvitra.us.wallpaper.hd.d.ItemBinding;
import com.cyvitra.us.wallpaper.hd.service.ChangeWallpaperService;
import com.cyvitra.us.wallpaper.hd.service.GifWallpaperService;
import com.cyvitra.us.wallpaper.hd.ui.image.crop.CropImageActivity;
import com.cyvitra.us.wallpaper.hd.ui.image.edit.EditImageActivity;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.cyvitra.us.wallpaper.hd.utils.ServiceUtils;
import com.cyvitra.us.wallpaper.hd.utils.ToastUtils;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;

/**
 * Activity bound to ItemBinding and ImageViewModel that also serves as the DetailView, which
 * receives download progress, wallpaper results and data errors.
 */
public class ImageActivity extends BaseActivity<ItemBinding, ImageViewModel>
        implements DetailView {
    /**
     * Flipped by optionButton before toggleOptions runs, so toggleOptions reads the new state to
     * choose clickability and the open or close animations.
     */
    private boolean optionsExpanded = false;
    /**
     * Set when preview hides the options layout, so the next back press shows the layout again
     * instead of leaving the activity.
     */
    private boolean previewHintShown = false;
    /**
     * Set just before the live wallpaper chooser opens; onResume reads it once to report whether
     * GifWallpaperService became active, then clears it.
     */
    private boolean gifWallpaperPending;
    /**
     * The three pending flags mark which action is waiting for the download. Each failure or
     * cancel path clears all of them, so nothing resumes later by surprise.
     */
    private boolean cropPending = false;
    private boolean editPending = false;
    private boolean applyPending = false;
    private ItemBinding binding;
    private ImageViewModel viewModel;
    /**
     * Replaced on every createLoadDialogs call; loadImage assumes it is already set.
     */
    private SweetAlertDialog progressDialog;
    private SweetAlertDialog errorDialog;
    /**
     * Built anew in startDownload; onDownloadProgress changes it in place, so progress must not
     * arrive before startDownload has run.
     */
    private SweetAlertDialog downloadDialog;
    /**
     * Kept so onRequestPermissionsResult can turn the same dialog into a success or error message.
     */
    private SweetAlertDialog permissionDialog;
    private SweetAlertDialog redownloadDialog;
    /**
     * Created when a static wallpaper target is chosen in applyWallpaper; onSetWallpaperSuccess
     * and onSetWallpaperFail change it in place.
     */
    private SweetAlertDialog applyDialog;
    private FloatingActionButton likeButton;
    private FloatingActionButton downloadButton;
    private FloatingActionButton optionButton;
    private FloatingActionButton originalButton;
    private FloatingActionButton cropButton;
    private FloatingActionButton setWallpaperButton;
    private FloatingActionButton seeSimilarButton;
    private FloatingActionButton editButton;
    private FloatingActionButton previewButton;
    private TextView originalText;
    private TextView cropText;
    private TextView setWallpaperText;
    private TextView seeSimilarText;
    private TextView editText;
    private TextView previewText;
    /**
     * Loaded once in initViews and reused on every options toggle.
     */
    private Animation fabOpenAnim;
    private Animation fabCloseAnim;
    private Animation textOpenAnim;
    private Animation textCloseAnim;
    private Animation fabRotateLockAnim;
    private Animation fabRotateAntilockAnim;

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home arrow closes the activity; any other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holding either storage permission counts as enough to download. If neither is held, a
     * decision dialog appears: confirm requests both with request code 1, which
     * onRequestPermissionsResult handles. Cancel turns the same dialog into an error and clears
     * the pending flags.
     */
    private void checkDownloadPermission() {
        final boolean hasWritePermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!hasWritePermission) {
            permissionDialog = DialogUtils.createDecisionDialog(
                    this,
                    getString(R.string.title_need_permission), getString(R.string.need_permission_to_download));
            permissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                // The dialog stays open here; onRequestPermissionsResult later rewrites its
                // content depending on the user's answer.
                requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            });
            permissionDialog.setCancelClickListener(sweetAlertDialog -> {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.title_need_permission_fail));
                sweetAlertDialog.setContentText(getString(R.string.couldnt_download_image_now));
                sweetAlertDialog.setConfirmClickListener(Dialog::dismiss);
                sweetAlertDialog.showCancelButton(false);
                sweetAlertDialog.setConfirmText(getString(R.string.confirm_text));
                applyPending = false;
                editPending = false;
                cropPending = false;
            });
            permissionDialog.show();
        } else {
            startDownload();
        }
    }

    /**
     * If the image was cropped or edited, a confirm dialog clears both states and reloads through
     * loadImage(false), with no progress dialog; loadImage picks a local file or the URL from
     * isDownloaded again. If nothing changed, only a notice is shown.
     */
    private void revertToOriginal() {
        SweetAlertDialog dialog;
        if (viewModel.isCropped() || viewModel.isEdited()) {
            dialog = DialogUtils.createConfirmDialog(this, getString(R.string.notice_before_reset_image));
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                viewModel.clearEdit();
                viewModel.clearCrop();
                loadImage(false);
                sweetAlertDialog.dismiss();
            });
            dialog.setCancelClickListener(Dialog::dismiss);
        } else {
            dialog = DialogUtils.createNoticeDialog(this, getString(R.string.notice_nothing_change));
            dialog.setConfirmClickListener(Dialog::dismiss);
        }
        dialog.show();
    }

    private void confirmSetWallpaper() {
        // Both the system service check and the service's own isRunning flag must agree before the
        // user is asked to stop the automatic wallpaper changer. Cancel abandons the set-wallpaper
        // action; confirm stops the service and continues.
        if (ServiceUtils.isServiceRunning(ChangeWallpaperService.class, this) && ChangeWallpaperService.isRunning()) {
            SweetAlertDialog dialog = DialogUtils.createConfirmDialog(this,
                    getString(R.string.confirm_shutdown_set_wallpaper_service));
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                ChangeWallpaperService.stopServiceIfRunning();
                sweetAlertDialog.dismiss();
                setWallpaperFlow();
            });
            dialog.setCancelClickListener(Dialog::dismiss);
            dialog.show();
        } else {
            setWallpaperFlow();
        }
    }

    /**
     * GIFs are refused before any flag is set. Otherwise cropPending is set before downloadImage
     * so onDownloadProgress knows to open the crop screen. When the file already exists, the flag
     * is cleared at once and cropping starts directly.
     */
    private void onCropClicked() {
        if (ImageUtils.isGifImage(viewModel.getWallpaper())) {
            ToastUtils.showEditError(this);
            return;
        }

        cropPending = true;
        if (!viewModel.isDownloaded()) {
            downloadImage();
        } else {
            cropPending = false;
            startCrop();
        }
    }

    /**
     * Crop, edit and set wallpaper call this only when nothing is downloaded, so the
     * download-again prompt is reached from the download button. Both branches end in
     * checkDownloadPermission; cancelling the prompt clears every pending flag.
     */
    private void downloadImage() {
        if (viewModel.isDownloaded()) {
            redownloadDialog = DialogUtils.createAgreementDialog(this, getString(R.string.notice_text),
                    getString(R.string.content_download_image_again));
            redownloadDialog.setConfirmClickListener(sweetAlertDialog -> {
                checkDownloadPermission();
                sweetAlertDialog.dismiss();
            });
            redownloadDialog.setCancelClickListener(sweetAlertDialog -> {
                applyPending = false;
                editPending = false;
                cropPending = false;
            });
            redownloadDialog.show();
        } else {
            checkDownloadPermission();
        }
    }

    /**
     * Same pattern as onCropClicked with editPending: GIFs rejected, download first if needed,
     * otherwise edit at once.
     */
    private void onEditClicked() {

        if (ImageUtils.isGifImage(viewModel.getWallpaper())) {
            ToastUtils.showEditError(this);
            return;
        }
        editPending = true;
        if (!viewModel.isDownloaded()) {
            downloadImage();
        } else {
            editPending = false;
            startEdit();
        }
    }

    /**
     * Used by preview; the layout comes back on the next back press or after a successful image
     * load.
     */
    private void hideOptionsLayout() {
        binding.optionsLayout.setVisibility(View.GONE);
    }

    private void setSeeSimilarText(String text) {
        seeSimilarText.setText(text);
    }

    /**
     * Disk and memory caches are off, so each call reads the cropped file as it is on disk now
     * rather than an earlier cached decode.
     */
    private void loadCroppedImage() {
        final RequestBuilder<Drawable> imageRequest = Glide.with(this).load(viewModel.getCroppedFile());

        imageRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        imageRequest.skipMemoryCache(true);
        imageRequest.centerCrop();
        imageRequest.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                          DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A cropped file that fails to load drops both crop and edit state and falls back
                // to the base image. The reload is posted to handler so it runs after this
                // listener returns rather than inside Glide's callback.
                runOnUiThread(() -> {
                    viewModel.clearCrop();
                    viewModel.clearEdit();
                    handler.post(() -> loadImage(false));
                });
                // Returning false leaves Glide to apply its own error handling to the target as
                // well.
                return false;
            }
        }).into(binding.imageView);
    }

    /**
     * Same fallback as loadCroppedImage, applied to the edited file.
     */
    private void loadEditedImage() {
        final RequestBuilder<Drawable> imageRequest = Glide.with(this).load(viewModel.getEditedFile());

        imageRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        imageRequest.skipMemoryCache(true);
        imageRequest.centerCrop();
        imageRequest.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                          DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Same fallback as the cropped case: both states are cleared and the base image
                // reloads without a progress dialog.
                runOnUiThread(() -> {
                    viewModel.clearCrop();
                    viewModel.clearEdit();
                    handler.post(() -> loadImage(false));
                });
                return false;
            }
        }).into(binding.imageView);
    }

    /**
     * Every view is looked up inside optionsLayout, so that layout must contain all these ids.
     * setupClickListeners must come after the lookups because it uses these fields.
     */
    private void initViews() {
        fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        textOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_open);
        textCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_close);
        fabRotateLockAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_lock);
        fabRotateAntilockAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_antilock);
        originalText = binding.optionsLayout.findViewById(R.id.textview_option_original);
        setWallpaperText = binding.optionsLayout.findViewById(R.id.textview_option_set_wallpaper);
        seeSimilarText = binding.optionsLayout.findViewById(R.id.textview_option_see_similar);
        cropText = binding.optionsLayout.findViewById(R.id.textview_option_crop);
        editText = binding.optionsLayout.findViewById(R.id.textview_option_edit);
        previewText = binding.optionsLayout.findViewById(R.id.textview_option_preview);
        optionButton = binding.optionsLayout.findViewById(R.id.fab_view_option);
        originalButton = binding.optionsLayout.findViewById(R.id.fab_option_original);
        seeSimilarButton = binding.optionsLayout.findViewById(R.id.fab_option_see_similar);
        cropButton = binding.optionsLayout.findViewById(R.id.fab_option_crop);
        setWallpaperButton = binding.optionsLayout.findViewById(R.id.fab_option_set_wallpaper);
        editButton = binding.optionsLayout.findViewById(R.id.fab_option_edit);
        previewButton = binding.optionsLayout.findViewById(R.id.fab_option_preview);
        likeButton = binding.optionsLayout.findViewById(R.id.fab_view_like);
        downloadButton = binding.optionsLayout.findViewById(R.id.fab_view_download);
        setupClickListeners();
        optionButton.setOnClickListener(view -> {
            // The flag is flipped before toggleOptions because toggleOptions reads it as the new
            // state. The rotate animation matches the direction of the change.
            if (optionsExpanded) {
                optionsExpanded = false;
                toggleOptions();
                optionButton.startAnimation(fabRotateAntilockAnim);
            } else {
                optionsExpanded = true;
                toggleOptions();
                optionButton.startAnimation(fabRotateLockAnim);
            }
        });
    }

    /**
     * showProgress decides whether progressDialog is shown here and dismissed on success.
     * progressDialog must already exist, which createLoadDialogs ensures.
     */
    private void loadImage(boolean showProgress) {
        if (showProgress) {
            progressDialog.show();
        }
        RequestBuilder<Drawable> imageRequest;
        // A downloaded image is shown from the local display file; otherwise the remote URL is
        // loaded at full size.
        if (viewModel.isDownloaded()) {
            imageRequest = Glide.with(this).load(viewModel.getDisplayFile());
            imageRequest.centerCrop();
            imageRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                              DataSource dataSource, boolean isFirstResource) {
                    progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    if (showProgress) {
                        progressDialog.dismiss();
                    }
                    // After any successful load the view model is told through resetEdits, and the
                    // options layout is made visible again.
                    resetEdits();
                    showOptionsLayout();
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A local file that fails to decode is deleted and the load retried with the
                    // same showProgress value. The retry checks isDownloaded again to choose its
                    // source.
                    runOnUiThread(() -> {
                        viewModel.deleteDownloadedFile();
                        handler.post(() -> loadImage(showProgress));
                    });
                    return false;
                }
            }).into(binding.imageView);
        } else {
            final String imageUrl = UrlBuilder.imageUrl(viewModel.getWallpaper());
            // An empty URL counts as unusable data: a toast is shown and the activity closes.
            if (imageUrl.equals("")) {
                onLoadDataError(true);
                return;
            }
            imageRequest = Glide.with(this).load(imageUrl);
            // SIZE_ORIGINAL asks Glide to decode at the image's own size instead of the view size;
            // centerCrop below is still applied to the result.
            imageRequest.override(Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL);
            imageRequest = imageRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                              DataSource dataSource, boolean isFirstResource) {
                    // Dialog and view updates are done inside runOnUiThread.
                    runOnUiThread(() -> {
                        progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        if (showProgress) {
                            progressDialog.dismiss();
                        }
                        resetEdits();
                        showOptionsLayout();
                    });
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // createLoadDialogs builds a new errorDialog and progressDialog before the
                    // error is shown. Retry therefore shows a fresh progress dialog.
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        createLoadDialogs();
                        errorDialog.show();
                    });
                    return false;
                }
            });
            imageRequest.centerCrop();
            // getBinding() returns the same binding stored in the binding field in onCreate.
            imageRequest.into(getBinding().imageView);
        }
    }

    /**
     * Runs after every successful load in loadImage and only forwards to viewModel.onImageLoaded.
     */
    private void resetEdits() {
        viewModel.onImageLoaded();
    }

    /**
     * Driven by the liked-state observer, so the icon follows the view model rather than the click
     * itself.
     */
    private void updateLikeButton(final boolean isLiked) {
        if (isLiked) {
            likeButton.setImageResource(R.drawable.ic_heart_done);
        } else {
            likeButton.setImageResource(R.drawable.ic_heart);
        }
    }

    /**
     * Both the retry dialog's cancel button and cancelling it by back or outside tap close the
     * activity. Retry dismisses it and calls loadImage(true), which shows the progressDialog built
     * in this same call. Called at setup and again on each remote load failure, replacing both
     * dialogs.
     */
    private void createLoadDialogs() {
        errorDialog = DialogUtils.createRetryDialog(this, getString(R.string.header_error_text),
                getString(R.string.couldnt_load_this_image));
        errorDialog.setCancelClickListener(sweetAlertDialog -> finish());
        errorDialog.setOnCancelListener(dialogInterface -> finish());
        errorDialog.setConfirmClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            loadImage(true);
        });
        progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.loading_text));
    }

    /**
     * Each option's button and its label share one handler, so tapping either does the same thing.
     * Like and download act at once; see similar passes the view model's similar query to
     * navigate.
     */
    private void setupClickListeners() {
        likeButton.setOnClickListener(view -> viewModel.toggleLike());
        downloadButton.setOnClickListener(view -> downloadImage());
        originalButton.setOnClickListener(view -> revertToOriginal());
        originalText.setOnClickListener(view -> revertToOriginal());
        seeSimilarButton.setOnClickListener(view -> navigate(8, viewModel.getSimilarQuery()));
        seeSimilarText.setOnClickListener(view -> navigate(8, viewModel.getSimilarQuery()));
        // Preview hides the options layout and sets previewHintShown so the next back press
        // restores it; the toast explains how to leave preview.
        previewButton.setOnClickListener(view -> {
            hideOptionsLayout();
            previewHintShown = true;
            ToastUtils.showLongToast(this, getString(R.string.notice_how_preview));
        });
        previewText.setOnClickListener(view -> {
            hideOptionsLayout();
            previewHintShown = true;
            ToastUtils.showLongToast(this, getString(R.string.notice_how_preview));
        });
        cropButton.setOnClickListener(view -> onCropClicked());
        cropText.setOnClickListener(view -> onCropClicked());
        editButton.setOnClickListener(view -> onEditClicked());
        editText.setOnClickListener(view -> onEditClicked());
        setWallpaperButton.setOnClickListener(view -> confirmSetWallpaper());
        setWallpaperText.setOnClickListener(view -> confirmSetWallpaper());
    }

    /**
     * Same pending pattern as crop and edit, using applyPending. There is no GIF check here
     * because applyWallpaper handles GIFs itself.
     */
    private void setWallpaperFlow() {
        applyPending = true;
        if (!viewModel.isDownloaded()) {
            downloadImage();
        } else {
            applyPending = false;
            applyWallpaper();
        }
    }

    private void showOptionsLayout() {
        binding.optionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The crop output matches the real screen size times scaleFactor; for example, a 1080x2400
     * screen with factor 1.0 gives a 1080x2400 crop. The result is saved beside the downloaded
     * file under getCroppedFileName, and request code 2 brings the result back to
     * onActivityResult.
     */
    private void startCrop() {
        int[] realScreenSize = ImageUtils.getRealScreenSize(this);
        final float scaleFactor = 1.0f;
        final int outputWidth = (int) (realScreenSize[0] * scaleFactor);
        int outputHeight = (int) (realScreenSize[1] * scaleFactor);

        Intent cropIntent = new Intent(this, CropImageActivity.class);
        cropIntent.putExtra("INTENT_EXTRA_URI", viewModel.getDownloadFile().getAbsolutePath());
        cropIntent.putExtra("INTENT_EXTRA_OUTPUT_WIDTH", outputWidth);
        cropIntent.putExtra("INTENT_EXTRA_OUTPUT_HEIGHT", outputHeight);
        cropIntent.putExtra("INTENT_EXTRA_CROP_SHAPE", 0);
        cropIntent.putExtra("INTENT_EXTRA_SAVE_DIR", viewModel.getDownloadFile().getParent());
        cropIntent.putExtra("INTENT_EXTRA_FILE_NAME", ImageUtils.getCroppedFileName(viewModel.getWallpaper()));
        startActivityForResult(cropIntent, 2);
    }

    /**
     * A fresh progress dialog is made for each download. Its neutral button cancels the downloader
     * and then hides itself, so it cannot be pressed twice. Progress then arrives through
     * onDownloadProgress.
     */
    private void startDownload() {
        downloadDialog = DialogUtils.createProgressDialog(this,
                getString(R.string.downloading_text));
        downloadDialog.setNeutralText(getString(R.string.cancel_text));
        downloadDialog.setNeutralClickListener(sweetAlertDialog -> {
            viewModel.getDownloader().cancel();
            if (downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
            }
        });
        downloadDialog.show();
        viewModel.downloadImage();
    }

    /**
     * The edit screen is opened from inside the Runnable handed to showAdThen. Its input is the
     * current display file, and its output goes to the download folder under getEditedFileName.
     * Request code 3 routes the result to onActivityResult.
     */
    private void startEdit() {
        showAdThen(new Runnable() {
            @Override
            public void run() {
                Intent editIntent = new Intent(ImageActivity.this
                        , EditImageActivity.class);
                editIntent.putExtra("INTENT_EXTRA_URI", viewModel.getDisplayFile().getAbsolutePath());
                editIntent.putExtra("INTENT_EXTRA_SAVE_DIR", viewModel.getDownloadFile().getParent());
                editIntent.putExtra("INTENT_EXTRA_FILE_NAME",
                        ImageUtils.getEditedFileName(viewModel.getWallpaper()));
                startActivityForResult(editIntent, 3);
            }
        });

    }

    /**
     * A negative percent means failure, 0 to 99 is progress, and 100 or more means done; for
     * example, 42 gives a title ending in "(42%)". On failure the dialog becomes an error and all
     * pending flags are cleared.
     */
    @Override
    public void onDownloadProgress(final int percent) {
        if (percent < 0) {
            downloadDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            if (downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
            }
            downloadDialog.setTitleText(getString(R.string.title_download_image_fail));
            downloadDialog.setContentText(getString(R.string.content_download_image_fail));
            downloadDialog.showCancelButton(false);
            downloadDialog.setConfirmText(getString(R.string.confirm_text));
            downloadDialog.setConfirmClickListener(Dialog::dismiss);
            applyPending = false;
            editPending = false;
            cropPending = false;
        } else if (percent < 100) {
            downloadDialog.setTitleText(getString(R.string.title_download_image) + "(" + percent + "%)");
        } else {
            // On completion the cancel handler becomes a no-op, so a late tap cannot cancel a
            // finished download.
            downloadDialog.setNeutralClickListener(v -> {
            });
            // With no pending action, the dialog becomes a plain success message naming the
            // DownloadPaths.DIRECTORY_DOWNLOADS folder, to be closed by the user.
            if (!cropPending && !editPending && !applyPending) {
                downloadDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                if (downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                    downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
                }
                downloadDialog.setTitleText(getString(R.string.title_download_image_success));
                downloadDialog.setContentText(getString(R.string.content_download_image_success)
                        + " " + DownloadPaths.DIRECTORY_DOWNLOADS);
                downloadDialog.showCancelButton(false);
                downloadDialog.setConfirmText(getString(R.string.confirm_text));
                downloadDialog.setConfirmClickListener(Dialog::dismiss);
            } else {
                // With a pending action, the neutral and confirm buttons are hidden, so the dialog
                // closes itself after 1000 ms. Then only one action runs, in priority order crop,
                // edit, apply, and only that action's flag is cleared.
                downloadDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                if (downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                    downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
                }
                if (downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                }
                downloadDialog.setTitleText(getString(R.string.title_load_image_success));
                downloadDialog.setContentText(getString(R.string.content_box_will_close));
                // Continue with the action that needed the downloaded file
                new Handler().postDelayed(() -> runOnUiThread(() -> {
                    downloadDialog.dismiss();
                    if (cropPending) {
                        startCrop();
                        cropPending = false;
                    } else if (editPending) {
                        startEdit();
                        editPending = false;
                    } else if (applyPending) {
                        applyWallpaper();
                        applyPending = false;
                    }
                }), 1000);
            }
            // In both cases the image view is reloaded from the display file after 750 ms, before
            // the 1000 ms dismissal above.
            new Handler().postDelayed(() -> ImageUtils.loadFileImage(this, viewModel.getDisplayFile(),
                    binding.imageView), 750);
        }
    }

    @Override
    public void onLoadDataError(final boolean finishOnError) {
        // The toast is always shown; the activity closes only when finishOnError is true.
        ToastUtils.showDataError(getApplicationContext());
        if (finishOnError) {
            finish();
        }
    }

    @Override
    public void onSetWallpaperSuccess() {
        // Relies on applyDialog created in applyWallpaper before viewModel.setWallpaper.
        // Confirming here also opens the rate prompt.
        applyDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        applyDialog.setTitleText(getString(R.string.set_wallpaper_success));
        applyDialog.setConfirmText(getString(R.string.confirm_text));
        applyDialog.setConfirmClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            showRatePrompt();
        });
    }

    @Override
    public void onSetWallpaperFail() {
        // Same dialog turned into an error; confirming only dismisses it.
        applyDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        applyDialog.setTitleText(getString(R.string.set_wallpaper_fail));
        applyDialog.setConfirmText(getString(R.string.confirm_text));
        applyDialog.setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss());
    }

    private void applyWallpaper() {
        // For a GIF, the view model prepares it and a background thread clears the current
        // wallpaper, keeping that IO off the UI thread; an IOException there is only printed.
        // After showAdThen, the live wallpaper chooser opens with GifWallpaperService preselected,
        // and onResume reports the outcome.
        if (ImageUtils.isGifImage(viewModel.getWallpaper())) {
            viewModel.prepareGifWallpaper();
            final Thread gifWallpaperClearThread = new Thread(() -> {
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wallpaperManager.clear();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            });
            gifWallpaperClearThread.start();
            showAdThen(() -> {
                gifWallpaperPending = true;
                final Intent liveWallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                liveWallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, GifWallpaperService.class));
                startActivity(liveWallpaperIntent);
            });
        } else {
            // For a static image, the user picks a target from a localized list. The tapped index
            // selects the matching entry in values, so the second item passes "Lock screen" to
            // setWallpaper.
            final String[] options = new String[]{getString(R.string.choose_type_homescreen)
                    , getString(R.string.choose_type_lockscreen)
                    , getString(R.string.choose_type_both_screen)};
            // Parallel to options: both arrays must keep the same order and length, while these
            // strings stay fixed whatever the display language.
            final String[] values = new String[]{"Home screen"
                    , "Lock screen"
                    , "Home and lock screens"};
            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getString(R.string.choose_type_background));
            builder.setItems(options, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                // applyDialog is created before setWallpaper is called, so the success and fail
                // callbacks always find it.
                applyDialog = DialogUtils.createProgressDialog(this,
                        getString(R.string.applying_data_text));
                applyDialog.show();
                viewModel.setWallpaper(values[i]);
            });
            builder.show();
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Result 0 means the new image was saved, 2 means the screen reported a failure
        switch (requestCode) {
            // Matches request code 2 from startCrop. The pending flag is cleared for any result;
            // codes other than success or failure show nothing.
            case 2:
                cropPending = false;
                if (resultCode == CropImageActivity.CROP_SUCCEEDED) {
                    loadCroppedImage();
                    viewModel.setCropped(true);
                } else if (resultCode == CropImageActivity.CROP_FAILED) {
                    DialogUtils.createErrorDialog(this,
                            getString(R.string.content_crop_image_fail))
                            .setConfirmClickListener(Dialog::dismiss)
                            .showCancelButton(false).show();
                }
                break;
            // Matches request code 3 from startEdit, with the same result handling as crop but
            // compared against raw values.
            case 3:
                editPending = false;
                if (resultCode == 0) {
                    loadEditedImage();
                    viewModel.setEdited(true);
                } else if (resultCode == 2) {
                    DialogUtils.createErrorDialog(this,
                            getString(R.string.content_edit_image_fail))
                            .setConfirmClickListener(Dialog::dismiss)
                            .showCancelButton(false).show();
                }
                break;
        }
        // Called after the local handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The first back press after preview only restores the options layout; the following one
        // leaves as normal.
        if (previewHintShown) {
            previewHintShown = false;
            showOptionsLayout();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel is used right after super.onCreate, so it must already have been set by
        // createViewModel by then.
        binding = getBinding();
        // Registered before any load so that download and wallpaper callbacks reach this activity.
        viewModel.setView(this);
        final Wallpaper wallPaperDetail = (Wallpaper) getIntent().getSerializableExtra
                ("ELEMENT_NAME");
        // A missing wallpaper or one with an empty id closes the activity with a data-error toast
        // instead of setting anything up.
        if (wallPaperDetail != null && !wallPaperDetail.getId().equals("")) {
            Log.d("samBT", wallPaperDetail.getImageUpload());
            viewModel.setWallpaperDetail(wallPaperDetail);
            observeViewModel();
            setupViews();
        } else {
            onLoadDataError(true);
        }
    }

    /**
     * Order matters: views and listeners first, then the dialogs from createLoadDialogs, then the
     * first load, which shows progressDialog.
     */
    protected void setupViews() {
        // Cleared so a fresh setup does not report a GIF result in onResume.
        gifWallpaperPending = false;
        setupFullscreen();
        initViews();
        createLoadDialogs();
        loadImage(true);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults
    ) {
        // Only request code 1 from checkDownloadPermission is handled, and only the first result
        // is checked; an empty result array counts as denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                permissionDialog.setTitleText(getString(R.string.thankyou_text));
                permissionDialog.setContentText(getString(R.string.download_image_now));
                permissionDialog.showCancelButton(false);
                permissionDialog.setConfirmText(getString(R.string.confirm_text));
                // After a grant the pending flags stay set, so confirming starts the download and
                // the waiting action then resumes from onDownloadProgress.
                permissionDialog.setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    startDownload();
                });
            } else {
                permissionDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                permissionDialog.setTitleText(getString(R.string.title_need_permission_fail));
                permissionDialog.setContentText(getString(R.string.couldnt_download_image_now));
                permissionDialog.showCancelButton(false);
                permissionDialog.setConfirmText(getString(R.string.confirm_text));
                permissionDialog.setConfirmClickListener(Dialog::dismiss);
                // A denial clears every pending flag so no action waits for a download that will
                // not happen.
                cropPending = false;
                editPending = false;
                applyPending = false;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GIF result is reported once, on the first resume after the chooser; the flag is then
        // cleared whatever the outcome, so later resumes stay silent.
        if (gifWallpaperPending) {
            if (GifWallpaperService.isActive()) {
                ToastUtils.showShortToast(this, getString(R.string.set_gif_wallpaper_success));
                showRatePrompt();
            } else {
                ToastUtils.showShortToast(this, getString(R.string.set_gif_wallpaper_fail));
            }
        }
        gifWallpaperPending = false;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_image_view;
    }

    @Override
    public ImageViewModel createViewModel() {
        // Stores the model in the field as well as returning it, so the activity and the base
        // class share the same instance.
        viewModel = ViewModelProviders.of(this).get(ImageViewModel.class);
        return viewModel;
    }

    private void observeViewModel() {
        // Both observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.getLikedState().observe(this, value -> updateLikeButton((boolean) value));
        viewModel.getSimilarText().observe(this, s -> setSeeSimilarText(s));
    }

    /**
     * Options are made clickable only while expanded, so buttons hidden by the close animation do
     * not take taps. The like and download buttons are not changed here and stay usable in both
     * states.
     */
    private void toggleOptions() {
        seeSimilarButton.setClickable(optionsExpanded);
        originalButton.setClickable(optionsExpanded);
        cropButton.setClickable(optionsExpanded);
        setWallpaperButton.setClickable(optionsExpanded);
        editButton.setClickable(optionsExpanded);
        previewButton.setClickable(optionsExpanded);
        seeSimilarText.setClickable(optionsExpanded);
        originalText.setClickable(optionsExpanded);
        setWallpaperText.setClickable(optionsExpanded);
        cropText.setClickable(optionsExpanded);
        previewText.setClickable(optionsExpanded);
        editText.setClickable(optionsExpanded);
        Animation animateFab = fabCloseAnim;
        Animation animateText = textCloseAnim;
        // Open animations and the close icon go with the expanded state; otherwise the close
        // animations run and the image icon returns.
        if (optionsExpanded) {
            animateFab = fabOpenAnim;
            animateText = textOpenAnim;
            optionButton.setImageResource(R.drawable.ic_close);
        } else {
            optionButton.setImageResource(R.drawable.ic_image);
        }
        seeSimilarText.startAnimation(animateText);
        originalText.startAnimation(animateText);
        setWallpaperText.startAnimation(animateText);
        cropText.startAnimation(animateText);
        previewText.startAnimation(animateText);
        editText.startAnimation(animateText);
        seeSimilarButton.startAnimation(animateFab);
        originalButton.startAnimation(animateFab);
        cropButton.startAnimation(animateFab);
        setWallpaperButton.startAnimation(animateFab);
        editButton.startAnimation(animateFab);
        previewButton.startAnimation(animateFab);
    }
}
