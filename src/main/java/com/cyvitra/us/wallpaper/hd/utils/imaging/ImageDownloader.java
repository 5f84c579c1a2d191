/*
 * A single shared downloader fetches a wallpaper image over HTTP on a new thread and buffers its
 * bytes in memory. It reports percent progress, then the byte array, or a connection error, to the
 * listener set beforehand. A generation counter ties each download to its callbacks: a newer
 * download or cancel() changes it, and any stale reader loop or queued callback then stays silent.
 * downloadTo writes a result to a file on its own thread. deliver either posts callbacks to the
 * main looper or runs them on the worker thread.
 */
package com.cyvitra.us.wallpaper.hd.utils.imaging;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.cyvitra.us.wallpaper.hd.model.Wallpaper;
import com.cyvitra.us.wallpaper.hd.network.UrlBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fetches a wallpaper's image bytes from the server on a background thread, reporting progress in
 * percent, and writes downloaded images to files. The bytes are kept as served, so a GIF stays
 * animated. With onMainThread the callbacks run on the main thread. cancel() stops the running
 * download; a cancelled download reports nothing more.
 */
public class ImageDownloader {

    public enum DownloadError {
        CONNECTION, FILE
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onResult(Object result);

        void onError(DownloadError error);
    }

    public interface DownloadSuccessListener {
        void onSuccess();

        void onError(DownloadError error);
    }

    private static final ImageDownloader instance = new ImageDownloader();

    private final OkHttpClient client = new OkHttpClient();
    private DownloadListener listener;
    /**
     * Volatile so that worker threads and posted callbacks compare against the latest value.
     */
    private volatile int generation;

    public static ImageDownloader getInstance() {
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        generation++;
    }

    public void download(Wallpaper wallpaper, boolean onMainThread) {
        // Captured at the start, so a later setListener does not redirect this download's
        // callbacks.
        final DownloadListener target = listener;
        // This download's number; starting another download makes this one go quiet.
        final int id = ++generation;
        final String url = UrlBuilder.imageUrl(wallpaper);
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-success status or a missing body falls to the catch below and is reported
                // as CONNECTION.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                InputStream in = body.byteStream();
                int read;
                int reported = -1;
                while ((read = in.read(buffer)) != -1) {
                    // Checked before each chunk is kept, so a cancelled download stops reading and
                    // its response is closed by the try block.
                    if (id != generation) {
                        return;
                    }
                    bytes.write(buffer, 0, read);
                    // Scaled to 99 so that progress never shows 100 before the result arrives:
                    // 500,000 of 1,000,000 bytes gives 49. An unknown length (-1) keeps it at 0.
                    int percent = total > 0 ? (int) (bytes.size() * 99 / total) : 0;
                    // Only a changed percentage is delivered, so many small chunks do not flood
                    // the main thread.
                    if (percent != reported) {
                        reported = percent;
                        deliver(onMainThread, () -> {
                            // Checked again when the callback runs, because cancel may come after
                            // the post.
                            if (id == generation) target.onProgress(percent);
                        });
                    }
                }
                byte[] result = bytes.toByteArray();
                deliver(onMainThread, () -> {
                    if (id == generation) target.onResult(result);
                });
            } catch (IOException | RuntimeException e) {
                // Any I/O or runtime failure, including the status check above, is reported as
                // CONNECTION.
                deliver(onMainThread, () -> {
                    if (id == generation) target.onError(DownloadError.CONNECTION);
                });
            }
        }).start();
    }

    /**
     * Writes a downloaded result to the file: bytes as they are, a Bitmap in the wallpaper's
     * format.
     */
    public static void downloadTo(File file, Object result, Wallpaper wallpaper, DownloadSuccessListener listener, boolean onMainThread) {
        new Thread(() -> {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                // Downloaded bytes are written unchanged. Any other result is cast to Bitmap and
                // compressed at quality 100 in the format ImageUtils picks for the wallpaper.
                if (result instanceof byte[]) {
                    out.write((byte[]) result);
                } else {
                    ((Bitmap) result).compress(ImageUtils.getCompressFormat(wallpaper), 100, out);
                }
                deliver(onMainThread, listener::onSuccess);
            } catch (IOException | RuntimeException e) {
                // A failed write removes the partial file before FILE is reported.
                file.delete();
                deliver(onMainThread, () -> listener.onError(DownloadError.FILE));
            }
        }).start();
    }

    private static void deliver(boolean onMainThread, Runnable callback) {
        if (onMainThread) {
            // Posting moves the callback off the worker thread so listeners can touch views;
            // otherwise it runs on the worker thread itself.
            new Handler(Looper.getMainLooper()).post(callback);
        } else {
            callback.run();
        }
    }
}
