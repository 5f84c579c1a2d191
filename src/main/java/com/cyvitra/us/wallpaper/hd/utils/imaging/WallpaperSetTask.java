/*
 * Sets an image file as the device wallpaper off the main thread and reports the outcome. execute
 * takes the file path and a target-screen label; doInBackground crops the file to the portrait
 * screen size through ImageUtils.cropBitmap, hands the result to WallpaperManager and records the
 * outcome in succeeded. onPostExecute then runs on the main thread and calls onSuccess or
 * onFailure on the listener, which must be set before the task finishes.
 */
package com.cyvitra.us.wallpaper.hd.utils.imaging;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public class WallpaperSetTask extends AsyncTask<String, Void, Void> {
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private WallpaperSetListener listener;
    /**
     * Written in the background step and read only in onPostExecute.
     */
    private boolean succeeded = false;


    public WallpaperSetTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected Void doInBackground(String... params) {
        String path = params[0], target = params[1];
        int which;
        // Labels are matched exactly, and any other label means both screens.
        if (target.equals("Home screen")) {
            which = WallpaperManager.FLAG_SYSTEM;
        } else if (target.equals("Lock screen")) {
            which = WallpaperManager.FLAG_LOCK;
        } else {
            which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            File imageFile = new File(path);
            // A missing file reports failure without touching the wallpaper.
            if (!imageFile.exists()) {
                succeeded = false;
                return null;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // Swaps the sides so height is the longer one, so a landscape device still gets a
            // portrait-sized crop.
            if (width > height) {
                int tmp = height;
                height = width;
                width = tmp;
            }

            Bitmap bitmap = ImageUtils.cropBitmap(path, height, width);
            // Only API 24 and later accept the screen flags; on older versions the target label
            // has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, false, which);
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
            succeeded = true;
        } catch (Exception e) {
            succeeded = false;
        }
        return null;
    }

    public void setListener(WallpaperSetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (succeeded) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface WallpaperSetListener {
        void onSuccess();

        void onFailure();
    }
}
