/*
 * Crops an image file to a requested output size and saves the result. onCreate reads the path and
 * size from the intent, presets a cancelled result and builds the cropped bitmap once. Confirm
 * writes that same bitmap to the save directory in a format picked from the file name's extension.
 * Cancel or any failure ends the screen with the matching code.
 */
package com.cyvitra.us.wallpaper.hd.ui.image.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.utils.imaging.ImageUtils;
import com.github.lanrorex.zoomcropimage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shows the crop of an image at the requested output size, the centre of the image scaled to
 * cover it, and writes it to the requested file on confirm. Results: 0 saved, 1 cancelled,
 * 2 failed.
 */
public class CropImageActivity extends Activity {

    public static final int CROP_SUCCEEDED = 0;
    public static final int CROP_CANCELLED = 1;
    public static final int CROP_FAILED = 2;

    /**
     * Built once in onCreate and reused by save, so confirm writes exactly the bitmap on screen.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        String path = getIntent().getStringExtra("INTENT_EXTRA_URI");
        int width = getIntent().getIntExtra("INTENT_EXTRA_OUTPUT_WIDTH", 0);
        int height = getIntent().getIntExtra("INTENT_EXTRA_OUTPUT_HEIGHT", 0);
        // Preset so that leaving by the back key reports cancelled; finishWith overwrites it.
        setResult(CROP_CANCELLED);
        // A missing path, or a width or height of zero or less, skips the crop and ends as failed.
        cropped = path == null || width <= 0 || height <= 0 ? null : ImageUtils.cropBitmap(path, height, width);
        if (cropped == null) {
            finishWith(CROP_FAILED);
            return;
        }
        ((ImageView) findViewById(R.id.id_crop_image_layout)).setImageBitmap(cropped);
        findViewById(R.id.id_btn_cancel).setOnClickListener(v -> finishWith(CROP_CANCELLED));
        findViewById(R.id.id_btn_confirm).setOnClickListener(v -> save());
    }

    private void save() {
        String name = getIntent().getStringExtra("INTENT_EXTRA_FILE_NAME");
        File file = FileUtils.createFile(getIntent().getStringExtra("INTENT_EXTRA_SAVE_DIR"), name);
        // "wall.webp" gives WEBP, and any other name, such as "wall.jpg", gives JPEG. The check is
        // case sensitive, so "WALL.PNG" also gives JPEG.
        Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the top of the range, and PNG ignores it. compress returning false
            // also reports failure. The stream closes when the block exits.
            finishWith(cropped.compress(format, 100, out) ? CROP_SUCCEEDED : CROP_FAILED);
        } catch (Exception e) {
            // Covers a file that cannot be opened or written.
            finishWith(CROP_FAILED);
        }
    }

    private void finishWith(int result) {
        setResult(result);
        finish();
    }
}
