/*
 * Plays a video file chosen in the app's settings as a looping wallpaper. When the surface is
 * created, the engine reads the path and the mute and scaling options from the settings
 * repository, builds a MediaPlayer that draws on that surface and starts it. No path, or a path
 * ending in .png or .gif, leaves no player. Visibility pauses and resumes the player, touches in
 * preview restart it when stopped, and surface loss releases it, while a static flag tells whether
 * the installed, non-preview engine exists.
 */
package com.cyvitra.us.wallpaper.hd.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cyvitra.us.wallpaper.hd.repository.WallpaperRepositoryImpl;

import java.io.IOException;

public class VideoWallpaperService extends WallpaperService {
    /**
     * Reset when the service is created and set or cleared by the non-preview engine's create and
     * destroy; the service's own onDestroy leaves it alone.
     */
    private static boolean running = false;

    public static boolean getRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        running = false;
        Log.i("GifEngine", "VideoWallpaperService onCreate");
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        Log.i("GifEngine", "VideoWallpaperService onCreateEngine");
        return new VideoEngine();
    }

    @Override
    public void onDestroy() {
        Log.i("GifEngine", "VideoWallpaperService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("GifEngine", "VideoWallpaperService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;
        private final String tag = VideoEngine.class.getSimpleName();

        VideoEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            Log.i(tag, "GifEngine onCreate");
            // Set only by the engine acting as the installed wallpaper, not the preview.
            if (!isPreview()) running = true;
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            Log.i(tag, "GifEngine: onDestroy");
            if (!isPreview()) running = false;
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            Log.i(tag, "GifEngine onSurfaceCreated");
            final WallpaperRepositoryImpl config = WallpaperRepositoryImpl.getInstance(getApplicationContext());
            String videoPath = config.getVideoPath();
            if (videoPath == null) return;
            // The check ignores case, so "clip.GIF" is skipped too.
            if (videoPath.toLowerCase().endsWith(".png") || videoPath.toLowerCase().endsWith(".gif")) return;
            boolean isMute = config.isVideoMuted();
            boolean isScaled = config.isVideoScaled();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surfaceHolder.getSurface());
            try {
                mediaPlayer.setDataSource(videoPath);
                // A video kept minimized is fitted whole; otherwise it fills the screen, cropped.
                mediaPlayer.setVideoScalingMode(isScaled ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                if (isMute) {
                    // A volume of 0 on both channels mutes the video; 1.0 plays it at full player
                    // volume.
                    mediaPlayer.setVolume(.0f, .0f);
                } else {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                mediaPlayer.setLooping(true);
                // prepare blocks until the source is ready, so playback starts right after it
                // returns, and looping repeats it without end.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // An unplayable source leaves no player, as when there is no path.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.i(tag, "GifEngine: onSurfaceDestroyed");
            // The player is null when the path was skipped or the source failed, so there is
            // nothing to free.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Only in preview does a touch restart a player that is not playing; on the installed
            // wallpaper touches change nothing here.
            if (isPreview() && mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // No player exists for image paths or after the surface is destroyed
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                // pause keeps the playback position, so the next start resumes from the same
                // frame.
                mediaPlayer.pause();
            }
        }
    }
}
