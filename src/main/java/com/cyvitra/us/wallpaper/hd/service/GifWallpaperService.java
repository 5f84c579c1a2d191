/*
 * Draws an animated GIF or PNG chosen in the repository as a live wallpaper. Each engine decodes
 * the file into a Movie when its surface is created and scales it to the surface width once the
 * size is known. It then draws a frame and reposts itself on the shared handler every 40 ms while
 * visible. Frame time loops over the movie's duration, and a movie shorter than the screen is
 * tiled downwards. The static active flag records whether a non-preview engine has been created.
 */
package com.cyvitra.us.wallpaper.hd.service;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import java.io.File;
import java.io.FileInputStream;

public class GifWallpaperService extends android.service.wallpaper.WallpaperService {
    /**
     * One handler shared by all engines; each engine removes only its own frameRunnable.
     */
    final static Handler handler = new Handler();
    static private boolean active;

    public static boolean isActive() {
        return active;
    }

    @Override
    public void onCreate() {
        // Reset when the service is created and set again when an engine starts.
        active = false;
        Log.i("GifEngine", "GifWallpaperService onCreate");
        super.onCreate();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        Log.i("GifEngine", "GifWallpaperService onCreateEngine");
        return new GifEngine();
    }

    @Override
    public void onDestroy() {
        Log.i("GifEngine", "GifWallpaperService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("GifEngine", "GifWallpaperService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }


    class GifEngine extends Engine {
        private final String tag = GifEngine.class.getSimpleName();
        int surfaceWidth;
        int surfaceHeight;
        /**
         * Current playback position in ms; -1 means the clock has not started.
         */
        int time;
        int duration;
        long startTime;
        private Movie movie;
        float scaleY;
        float scaleX;

        private Runnable frameRunnable;


        GifEngine() {
        }

        void drawFrame() {
            if (movie == null) {
                return;
            }
            updateTime();
            SurfaceHolder surfaceHolder = this.getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    drawMovie(canvas);
                }
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            handler.removeCallbacks(frameRunnable);
            if (isVisible()) {
                // 40 ms between frames gives about 25 frames per second; nothing is reposted while
                // hidden, and onVisibilityChanged restarts drawing.
                handler.postDelayed(frameRunnable, 40);
            }
        }

        void drawMovie(Canvas canvas) {
            canvas.save();
            canvas.scale(scaleX, scaleY);
            movie.setTime(time);
            // The width is scaled to fill the surface, so a movie whose height-to-width ratio is
            // at least the surface's covers it in one draw.
            if ((float) movie.width() / movie.height() <= surfaceWidth / (float) surfaceHeight) {
                movie.draw(canvas, 0, 0);
            } else {
                // The scaled movie is shorter than the surface: repeat it downwards
                int verticalRepeats = (int) (surfaceHeight / (movie.height() * scaleY)) + 1;
                // A 400x200 movie on a 1080x1920 surface scales by 2.7 to 540 px high, so 1920/540
                // gives 3, plus 1 makes 4 copies; the offsets use the unscaled movie.height()
                // because the canvas is already scaled.
                for (int i = 0; i < verticalRepeats; i++) {
                    movie.draw(canvas, 0, movie.height() * i);
                }
            }
            canvas.restore();
        }

        void updateTime() {
            // The first frame starts the clock; later frames take elapsed time modulo duration, so
            // with a duration of 1000 an elapsed 2350 shows 350, and a duration of 0 stays on
            // frame 0.
            if (time == -1) {
                time = 0;
                startTime = SystemClock.uptimeMillis();
            } else {
                long elapsedTime = SystemClock.uptimeMillis() - startTime;
                time = duration > 0 ? (int) (elapsedTime % duration) : 0;
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            Log.i(tag, "GifEngine onCreate");
            // Preview engines leave active false.
            active = !isPreview();
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            Log.i(tag, "GifEngine: onDestroy");

            super.onDestroy();
            handler.removeCallbacks(frameRunnable);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Redraws when the home screen scrolls; the offsets do not move the image.
            drawFrame();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Sizes are ignored until a movie is decoded, so after a failed decode the surface is
            // never drawn.
            if (movie != null) {
                surfaceWidth = width;
                surfaceHeight = height;
                scaleX = width / (1f * movie.width());
                // Equal scales keep the aspect ratio.
                scaleY = scaleX;
                drawFrame();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.i(tag, "GifEngine onSurfaceCreated");
            String videoPath = WallpaperRepositoryImpl.getInstance(getApplicationContext()).getVideoPath();
            if (videoPath == null) {
                return;
            }
            // Other file types, checked case-insensitively, leave movie null so drawFrame returns
            // at once.
            if (!videoPath.toLowerCase().endsWith(".png") && !videoPath.toLowerCase().endsWith(".gif")) {
                return;
            }
            File file = new File(videoPath);
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    movie = Movie.decodeStream(fileInputStream);
                    duration = movie.duration();
                } catch (Exception e) {
                    fileInputStream.close();
                    return;
                } finally {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                return;
            }
            // Makes the next updateTime start playback from 0.
            time = -1;
            frameRunnable = this::drawFrame;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.i(tag, "GifEngine: onSurfaceDestroyed");
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                drawFrame();
            } else {
                handler.removeCallbacks(frameRunnable);
            }
        }

    }
}
