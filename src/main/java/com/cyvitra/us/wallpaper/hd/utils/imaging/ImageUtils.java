/*
 * Helpers for the wallpaper screens: they decode and downsample image files, center-crop them to a
 * target size, derive download file names and paths from a Wallpaper's upload name and id,
 * register saved files with the media store, and load pictures into ImageViews through Glide. The
 * upload name drives most decisions: isGifImage and getCompressFormat pick a format from its
 * suffix (and the category), and the path and name builders append that format to the result of
 * buildBaseName. cropBitmap relies on decodeSampledBitmap, which relies on calculateInSampleSize,
 * and insertImageToGallery relies on buildContentValues. No state is kept; every method is static.
 */
package com.cyvitra.us.wallpaper.hd.utils.imaging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.constants.DownloadPaths;
import com.cyvitra.us.wallpaper.hd.network.UrlBuilder;
import com.cyvitra.us.wallpaper.hd.model.Wallpaper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class ImageUtils {
    /**
     * Returns a power of two that keeps the decoded image at least reqWidth by reqHeight: it
     * doubles while half the source, divided by the current factor, still meets both bounds.
     * Example: a 3000x4000 source with 1080x1920 requested gives halves 1500 and 2000; factor 1
     * passes, so it becomes 2; 2000/2 = 1000 < 1920, so 2 is returned and the decode is 1500x2000.
     * Needs outWidth and outHeight already filled by a bounds-only decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within both bounds keeps factor 1; nothing is upscaled here.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Builds the media-store row for a saved image: title and display name are the file name, MIME
     * type comes from the path suffix, DATA holds the absolute path and DATE_ADDED is in seconds
     * since the epoch.
     */
    public static ContentValues buildContentValues(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image provided by com.cyvitra.us.wallpaper.hd");

        // The suffix is matched without a dot and in lower case; any suffix not listed falls back
        // to image/jpeg.
        if (file.getAbsolutePath().toLowerCase().endsWith("jpg") || file.getAbsolutePath().toLowerCase().endsWith("jpeg")) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        } else if (file.getAbsolutePath().toLowerCase().endsWith("gif")) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
        } else if (file.getAbsolutePath().toLowerCase().endsWith("png")) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        } else {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        }

        // Before Android 10 this path is how the row finds the file; insertImageToGallery removes
        // it on Android 10 and later.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        return values;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills outWidth and outHeight
     * without allocating pixels, so calculateInSampleSize can pick a reduction before the real
     * decode. Returns null when decoding throws; BitmapFactory also returns null for a file it
     * cannot decode.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Must be reset, or the second decode would again produce no bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(pathName, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the text unchanged below 1000, and also when it does not parse as a long, since
     * viewCount then stays 0. From 1000 up it shows whole thousands followed by
     * R.string.unit_view_count, rounding up only when the remainder exceeds 700: 2750 gives 3,
     * 2700 gives 2.
     */
    public static String formatViewCount(Context context, String countText) {
        long viewCount = 0;
        try {
            viewCount = Long.parseLong(countText);
        } catch (Exception ignored) {

        }
        if (viewCount < 1000) {
            return countText;
        } else {
            if (viewCount % 1000 > 700) {
                // The integer sum is computed before the unit string is appended, so 2750 yields 3
                // and not 21.
                return (int) viewCount / 1000 + 1 + context.getString(R.string.unit_view_count);
            } else {
                return (int) viewCount / 1000 + context.getString(R.string.unit_view_count);
            }
        }
    }

    /**
     * Builds the full download path from the public directory named by
     * DownloadPaths.DIRECTORY_DOWNLOADS, the base name and an extension from getCompressFormat;
     * upload 'sunset.jpg' with id '42' gives 'sunset_42.jpeg'. Returns an empty string when there
     * is no upload name.
     */
    public static String getOutputPath(Wallpaper wallpaper) {
        // This guard keeps getCompressFormat and isGifImage from being reached with a null
        // wallpaper or upload name.
        if (wallpaper == null ||
                wallpaper.getImageUpload() == null ||
                wallpaper.getImageUpload().length() == 0) {
            return "";
        }

        Bitmap.CompressFormat format = getCompressFormat(wallpaper);

        // PNG covers both real PNGs and GIFs, so the GIF check splits them here; other formats use
        // their enum name in lower case, 'jpeg' or 'webp'.
        if (format == Bitmap.CompressFormat.PNG) {
            if (isGifImage(wallpaper)) {
                return Environment.getExternalStoragePublicDirectory(DownloadPaths.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                        File.separator + buildBaseName(wallpaper.getImageUpload(), wallpaper.getId()) + ".gif";
            } else {
                return Environment.getExternalStoragePublicDirectory(DownloadPaths.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                        File.separator + buildBaseName(wallpaper.getImageUpload(), wallpaper.getId()) + "." + format.name().toLowerCase();
            }
        } else {
            return Environment.getExternalStoragePublicDirectory(DownloadPaths.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                    File.separator + buildBaseName(wallpaper.getImageUpload(), wallpaper.getId()) + "." + format.name().toLowerCase();
        }
    }

    /**
     * Drops everything from the last dot and appends '_' plus the id, so 'a.b.png' with id '7'
     * becomes 'a.b_7'; a name without a dot becomes 'default_image_7'.
     */
    private static String buildBaseName(String imageUpload, String wallpaperId) {
        String fileName;
        if (imageUpload != null && imageUpload.contains(".")) {
            fileName = imageUpload.substring(0, imageUpload.lastIndexOf("."));
        } else {
            fileName = "default_image";
        }
        return fileName + "_" + wallpaperId;
    }

    /**
     * Adds the saved file to the device's image collection. From Android 10 the media store takes
     * no file path from apps, so it gets a copy of the file's bytes instead.
     */
    public static void insertImageToGallery(Context context, File file) {
        ContentValues values = buildContentValues(file);
        ContentResolver resolver = context.getContentResolver();
        // Before Android 10 the row just points at the file through the DATA column set by
        // buildContentValues, and no bytes are copied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return;
        }
        values.remove(MediaStore.MediaColumns.DATA);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri means no row was created, so there is nothing to write or roll back.
        if (uri == null) {
            return;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
        } catch (IOException | RuntimeException e) {
            // Deletes the half-written row so the collection is not left with an empty entry; the
            // source file is left in place.
            resolver.delete(uri, null, null);
        }
    }

    /**
     * Loads a drawable resource, center-cropped to the view.
     */
    public static void loadResourceImage(Context context, int resId, ImageView view) {
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().centerCrop())
                .into(view);
    }

    /**
     * Same as loadResourceImage but reads a local file.
     */
    public static void loadFileImage(Context context, File file, ImageView view) {
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().centerCrop())
                .into(view);
    }

    /**
     * When UrlBuilder.imageUrl returns an empty string, the no-image drawable is loaded directly
     * and no URL is requested; otherwise the URL is loaded with that drawable shown while loading
     * and on error.
     */
    public static void loadObjectImage(Context context, Object object, ImageView view) {
        final String image = UrlBuilder.imageUrl(object);
        final boolean showImage = !image.equals("");
        RequestManager imageRequests = Glide.with(context);
        (showImage ? imageRequests
                .load(image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image)
                        .centerCrop())
                : imageRequests.load(R.drawable.ic_no_image)).into(view);
    }

    /**
     * Appends url to a fixed image base address; the splash background drawable fills the view
     * while loading and when the request fails.
     */
    public static void loadUrlImage(Context context, String url, ImageView view) {
        Glide.with(context)
                .load("http://images.example/img-wallpaper/" + url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.activity_splash_background_2)
                        .error(R.drawable.activity_splash_background_2))
                .into(view);
    }

    /**
     * Starts from the system display metrics and adds the status bar and navigation bar heights
     * whenever the platform defines those dimension resources; getIdentifier returns 0 for an
     * unknown name, hence the checks against 0. Returns {width, height}, and the width is left as
     * reported.
     */
    public static int[] getRealScreenSize(Context context) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Resources resources = context.getResources();
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            screenHeight += resources.getDimensionPixelSize(statusBarId);
        }
        int navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarId > 0) {
            screenHeight += resources.getDimensionPixelSize(navigationBarId);
        }
        return new int[]{screenWidth, screenHeight};
    }

    // Scales the image so it covers the requested size and centers it on a bitmap of exactly that size.
    public static Bitmap cropBitmap(String pathName, int reqHeight, int reqWidth) {
        try {
            // The signature takes reqHeight before reqWidth, the reverse of decodeSampledBitmap.
            Bitmap origin = decodeSampledBitmap(pathName, reqWidth, reqHeight);
            int srcWidth = origin.getWidth();
            int srcHeight = origin.getHeight();
            // The larger ratio makes the scaled image cover the target on both axes, so it
            // overflows on one axis and the surplus is split equally. Example: 1500x2000 into
            // 1080x1920 gives scale max(0.72, 0.96) = 0.96, size 1440x1920, left -180 and top 0,
            // trimming 180 px from each side.
            float scale = Math.max((float) reqWidth / srcWidth, (float) reqHeight / srcHeight);
            float scaleWidth = scale * srcWidth;
            float scaleHeight = scale * srcHeight;
            float left = (reqWidth - scaleWidth) / 2;
            float top = (reqHeight - scaleHeight) / 2;
            RectF targetRect = new RectF(left, top, left + scaleWidth, top + scaleHeight);
            Bitmap dest = Bitmap.createBitmap(reqWidth, reqHeight, origin.getConfig());
            Canvas canvas = new Canvas(dest);
            // A null source rect draws the whole bitmap into targetRect, and the parts outside the
            // destination are clipped.
            canvas.drawBitmap(origin, null, targetRect, null);
            return dest;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same base name as getOutputPath plus '_cropped'; the extension always comes from the format
     * name, so a GIF gets '.png' here. Returns an empty string when there is no upload name.
     */
    public static String getCroppedFileName(Wallpaper wallpaper) {
        if (wallpaper == null ||
                wallpaper.getImageUpload() == null ||
                wallpaper.getImageUpload().length() == 0) {
            return "";
        }
        Bitmap.CompressFormat format = getCompressFormat(wallpaper);
        return buildBaseName(wallpaper.getImageUpload(), wallpaper.getId()) + "_cropped."
                + format.name().toLowerCase();
    }

    /**
     * Like loadObjectImage, but Glide decodes the image at a fixed 150 by 250 pixel size before
     * cropping.
     */
    public static void loadTallImage(Context context, Object object, ImageView view) {
        final String image = UrlBuilder.imageUrl(object);
        final boolean showImage = !image.equals("");
        RequestManager imageRequests = Glide.with(context);
        (showImage ? imageRequests
                .load(image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image)
                        .centerCrop()
                        .override(150, 250))
                : imageRequests.load(R.drawable.ic_no_image)).into(view);
    }

    /**
     * With no upload name the file name is empty, so the result is the directory followed by a
     * separator.
     */
    public static String getCroppedOutputPath(Wallpaper wallpaper) {
        return Environment.getExternalStoragePublicDirectory(DownloadPaths.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                File.separator + getCroppedFileName(wallpaper);
    }

    /**
     * Like loadTallImage, with a 350 by 200 pixel target.
     */
    public static void loadWideImage(Context context, Object object, ImageView view) {
        final String image = UrlBuilder.imageUrl(object);
        final boolean showImage = !image.equals("");
        RequestManager imageRequests = Glide.with(context);
        (showImage ? imageRequests
                .load(image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_no_image)
                        .error(R.drawable.ic_no_image)
                        .centerCrop()
                        .override(350, 200))
                : imageRequests.load(R.drawable.ic_no_image)).into(view);
    }

    /**
     * Mirrors getCroppedFileName, with '_edited' in place of '_cropped'.
     */
    public static String getEditedFileName(Wallpaper wallpaper) {
        if (wallpaper == null ||
                wallpaper.getImageUpload() == null ||
                wallpaper.getImageUpload().length() == 0) {
            return "";
        }
        Bitmap.CompressFormat format = getCompressFormat(wallpaper);
        return buildBaseName(wallpaper.getImageUpload(), wallpaper.getId()) + "_edited."
                + format.name().toLowerCase();
    }

    /**
     * Returns the directory followed by a separator in the same empty-name case as
     * getCroppedOutputPath.
     */
    public static String getEditedOutputPath(Wallpaper wallpaper) {
        return Environment.getExternalStoragePublicDirectory(DownloadPaths.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                File.separator + getEditedFileName(wallpaper);
    }

    /**
     * Needs a non-null wallpaper and upload name; the path and name builders check this before
     * calling. GIFs map to PNG, '.webp' maps to WEBP, and everything else, '.jpg' included, maps
     * to JPEG.
     */
    public static Bitmap.CompressFormat getCompressFormat(Wallpaper wallpaper) {
        if (isGifImage(wallpaper) || wallpaper.getImageUpload().toLowerCase().endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (wallpaper.getImageUpload().toLowerCase().endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * A '.jpg' or '.jpeg' upload is never a GIF, even in a GIF category; otherwise it is one when
     * the category name contains 'gif' in any case or the upload ends in '.gif', so category
     * 'Animated GIF' with 'x.png' counts. The category name must be non-null unless the upload is
     * a JPEG.
     */
    public static boolean isGifImage(Wallpaper wallpaper) {
        if (wallpaper.getImageUpload().toLowerCase().endsWith(".jpg")
                || wallpaper.getImageUpload().toLowerCase().endsWith(".jpeg")) {
            return false;
        } else {
            if (wallpaper.getCategoryName().toLowerCase().contains("gif")) {
                return true;
            } else if (wallpaper.getImageUpload().toLowerCase().endsWith(".gif")) {
                return true;
            } else if (wallpaper.getImageUpload().toLowerCase().endsWith(".webp")) {
                return false;
            } else {
                return false;
            }
        }
    }
}
