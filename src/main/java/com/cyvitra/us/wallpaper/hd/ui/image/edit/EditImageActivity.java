package com.cyvitra.us.wallpaper.hd.ui.image.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.utils.DialogUtils;
import com.github.lanrorex.zoomcropimage.FileUtils;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Shows a full-size preview of one image and a horizontal strip of filter thumbnails, and saves
 * the filtered image as a JPEG. Results are RESULT_FIRST_USER when leaving without saving, 2 when
 * data or saving fails, and RESULT_CANCELED after a successful save.
 */
public class EditImageActivity extends Activity implements FilterListener {

    static {
        // Loaded once with the class, before any Filter is processed.
        try {
            System.loadLibrary("NativeImageProcessor");
        } catch (Exception | UnsatisfiedLinkError ignored) {
        }
    }

    private Activity activity;
    private Bitmap originalBitmap;
    private ImageView placeHolderView;
    private RecyclerView thumbnailList;
    private ThumbnailAdapter adapter;
    private SweetAlertDialog progressDialog;
    private String saveDir;
    private String fileName;
    private int imageWidth;
    private int imageHeight;

    /**
     * Position 0 is the original-image thumbnail, so selecting it means nothing changed; any other
     * position asks before the chosen filter is discarded.
     */
    @Override
    public void onBackPressed() {
        //Check if the select filter is original filter
        if (adapter.getSelectedPosition() == 0) {
            //They don't change anything.
            setResult(Activity.RESULT_FIRST_USER);
            super.onBackPressed();
        } else {
            showExitConfirm();
        }
    }

    // FILTER LISTENER DIỀU KHIỂN ẢNH TRÊN GIAO DIỆN APP
    @Override
    public void onFilterSelected(Filter filter) {
        // Posted to the current thread's Handler, so the preview updates after the tap handling
        // returns.
        Runnable runnable = () -> {
            //Return original image if chosen filter is null
            if (filter != null) {
                // Filter a mutable ARGB_8888 copy so originalBitmap stays unfiltered for later
                // picks and for saving.
                placeHolderView.setImageBitmap(filter.processFilter(originalBitmap.copy(Bitmap.Config.ARGB_8888, true)));
            } else {
                // null comes from the original-image item at position 0.
                placeHolderView.setImageBitmap(originalBitmap);
            }
        };
        //Run filter on a new handler
        new Handler().post(runnable);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_edit_image);
        // readIntentData runs first because initViews reads originalBitmap, imageWidth and
        // imageHeight. Every failed read ends before fileName is set, leaving the error dialog.
        readIntentData();
        if (fileName != null) initViews();
    }

    private void readIntentData() {
        // Created before any check so showDataError can turn this dialog into the error dialog;
        // loadThumbnails dismisses it once the strip is ready.
        progressDialog = DialogUtils.createProgressDialog(
                this,
                getString(R.string.preparing_data_text)
        );
        progressDialog.show();

        // NHẬN ĐƯỜNG DẪN CUA HINHF ẢNH ĐÃ CHỌN TỪ CÁC LỚP KHÁC
        String imagePath = getIntent().getStringExtra("INTENT_EXTRA_URI");
        // Each missing extra ends in showDataError, which reports result 2 and finishes on
        // confirm.
        if (imagePath == null) {
            showDataError();
            return;
        }

        originalBitmap = BitmapFactory.decodeFile(imagePath);
        if (originalBitmap == null) {
            showDataError();
            return;
        }
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();

        // NHẬN DIR ĐỂ LƯU HÌNH ẢNH ĐÃ EDIT
        saveDir = getIntent().getStringExtra("INTENT_EXTRA_SAVE_DIR");
        if (saveDir == null) {
            showDataError();
            return;
        }

        // NHẬN TEN FILE CỦA HÌNH ẢNH ĐÃ CHỌN
        fileName = getIntent().getStringExtra("INTENT_EXTRA_FILE_NAME");
        if (fileName == null) {
            showDataError();
        }
    }

    private void initViews() {
        placeHolderView = findViewById(R.id.place_holder_image_view);
        // Scaled to its own width and height, so the preview has the same pixel size as the
        // decoded image.
        placeHolderView.setImageBitmap(Bitmap.createScaledBitmap(originalBitmap,
                imageWidth,
                imageHeight,
                false)
        );
        thumbnailList = findViewById(R.id.edit_image_preview_thumbnails);
        //Ẩn thanh điều hướng, hiển thị toàn màn hình
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        //Thay đổi màu của status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setupRecyclerView();
    }

    private void setupRecyclerView(){
        LinearLayoutManager llm = new LinearLayoutManager(this);
        //Sét cho nó chạy ngang màn hình
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        llm.scrollToPosition(LinearLayoutManager.HORIZONTAL);
        thumbnailList.setLayoutManager(llm);
        thumbnailList.setHasFixedSize(true);
        // loadThumbnails only posts its work, so adapter stays null until that posted job runs
        // after this method returns.
        loadThumbnails();
        setupButtons();
    }

    private void setupButtons(){
        // Same rule as onBackPressed: position 0 means nothing changed, so leave without asking.
        findViewById(R.id.edit_image_ic_back).setOnClickListener(view -> {
            if (adapter.getSelectedPosition() == 0) {
                setResult(Activity.RESULT_FIRST_USER);
                finish();
            } else {
                showExitConfirm();
            }
        });
        findViewById(R.id.edit_image_ic_save).setOnClickListener(view -> {
            // Saving the original is refused with a notice. A save only starts for a non-zero
            // position, where the selected filter is non-null.
            if (adapter.getSelectedPosition() == 0) {
                SweetAlertDialog sweetAlertDialog = DialogUtils.createNoticeDialog(
                        this,
                        getString(R.string.notice_nothing_change)
                );
                sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
                sweetAlertDialog.show();
            } else {
                saveImage();
            }
        });
    }

    // XỬ LÝ HIỆN LỖI KHI TRUYỀN DỮ LIỆU THẤT BẠI
    private void showDataError(){
        // Reuses the progress dialog from readIntentData instead of opening a second one.
        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        progressDialog.setConfirmText(getString(R.string.confirm_text));
        progressDialog.setTitleText(getString(R.string.system_data_issue));
        progressDialog.setConfirmClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            // 2 marks a failure, distinct from RESULT_FIRST_USER (1), which is used for a plain
            // exit.
            setResult(2);
            finish();
        });
        progressDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private void saveImage() {
        SweetAlertDialog dialog = DialogUtils.createProgressDialog(this, getString(R.string.saving_text));
        dialog.showCancelButton(false);
        dialog.show();

        // KHI BOL LỌC ĐÃ ĐƯỢC ÁP DỤNG VÀO ẢNH GỐC THÌ
        // FILTERED BITMAP LƯU LẠI ẢNH ĐÃ CHỈNH SỬA
        Bitmap filtered = adapter.getSelectedFilter().processFilter(originalBitmap.copy(Bitmap.Config.ARGB_8888, true));

        // DOINBACKGROUND XỬ LÝ LỆNH LƯU HÌNH ẢNH
        new AsyncTask<Void, Void, Void>() {
            // Set in doInBackground and read in onPostExecute, which shows the error dialog on the
            // main thread instead of the success dialog.
            private boolean failed;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    File toSave = FileUtils.createFile(saveDir, fileName);
                    try (FileOutputStream stream = new FileOutputStream(toSave)) {
                        // JPEG at quality 100; any alpha in the filtered bitmap is dropped.
                        filtered.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    failed = true;
                    setResult(2);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                // Giữ thông báo lỗi nếu lưu thất bại
                if (failed) {
                    dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    dialog.setConfirmText(getString(R.string.confirm_text));
                    dialog.setTitleText(getString(R.string.save_fail_text));
                    dialog.setConfirmClickListener(Dialog::dismiss);
                    return;
                }
                Intent intent = new Intent();
                // Success is reported as RESULT_CANCELED with an empty Intent. Callers tell it
                // apart from RESULT_FIRST_USER (no save) and 2 (failure).
                setResult(Activity.RESULT_CANCELED, intent);
                //Hiển thị thông báo đã lưu thành công
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                dialog.setConfirmText(getString(R.string.confirm_text));
                dialog.setTitleText(getString(R.string.saved_text));
                // The activity finishes only when the user confirms the success dialog.
                dialog.setConfirmClickListener(sweetAlertDialog -> finish());
            }

            @Override
            protected void onCancelled() {
                setResult(Activity.RESULT_FIRST_USER);
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                dialog.setConfirmText(getString(R.string.confirm_text));
                dialog.setTitleText(getString(R.string.save_fail_text));
                dialog.setConfirmClickListener(Dialog::dismiss);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Confirming discards the selected filter and leaves with RESULT_FIRST_USER. Cancelling just
     * closes the dialog and stays.
     */
    private void showExitConfirm(){
        SweetAlertDialog sweetAlertDialog = DialogUtils.createConfirmDialog(
                this,
                getString(R.string.edit_image_confirm_exit)
        );
        sweetAlertDialog.setConfirmClickListener(dialog -> {
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        });
        sweetAlertDialog.setCancelClickListener(Dialog::dismiss);
        sweetAlertDialog.show();
    }

    private void loadThumbnails() {
        // HANDLER  XỬ LÝ DANH SÁCH ẢNH
        Handler handler = new Handler();
        // Runs after onCreate returns. The adapter and the dismissal of the progress dialog both
        // happen inside this job.
        handler.post(() -> {
            // Width is fixed at 200 px and height keeps the aspect ratio with integer division:
            // 1080x1920 gives 200x355.
            Bitmap thumbImage = Bitmap.createScaledBitmap(
                    originalBitmap, 200, imageHeight * 200 / imageWidth, false
            );

            // The manager's lists are static, so they are replaced before this session's items are
            // added.
            ThumbnailManager.reset();

            // DANH SÁCH FILTER
            List<Filter> filters = app.res.ids.FilterPresets.getFilters(activity);

            // GANS ĐỐI TUONG CHO ẢNH GỐC
            ThumbnailItem originalItem = new ThumbnailItem();
            // processThumbnails replaces each item's bitmap with a scaled one before filtering.
            originalItem.bitmap = thumbImage;
            // A null filter marks the original item. It must be added first so it lands at
            // position 0, which the selection checks treat as unedited.
            originalItem.filter = null;
            originalItem.name = getString(R.string.original_image);
            ThumbnailManager.addPendingItem(originalItem);

            // GAN ĐỐI TUONG CHO ANH DA LOC
            for (Filter filter : filters) {
                ThumbnailItem item = new ThumbnailItem();
                item.bitmap = thumbImage;
                item.filter = filter;
                item.name = filter.getName();
                ThumbnailManager.addPendingItem(item);
            }

            // SỬ DUNG ThumbnailAdapter PHUC VU CHO VIEWED THUMNAIL
            List<ThumbnailItem> thumbnailItems = ThumbnailManager
                    .processThumbnails(activity, (float) imageWidth / imageHeight);
            // The ratio is width over height, e.g. 1080/1920 = 0.5625. The activity itself
            // receives each thumbnail tap.
            adapter = new ThumbnailAdapter(thumbnailItems, (FilterListener) activity);
            thumbnailList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // CẬP NHẬT DANH SÁCH ẢNH MỚI
            progressDialog.dismiss();
        });
    }
}
