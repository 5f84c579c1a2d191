/*
 * Resizes a VideoView's layout params so that the video keeps its aspect ratio inside its parent,
 * either fitting wholly or filling it.
 */
package com.cyvitra.us.wallpaper.hd.utils.download;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public final class VideoUtils {

    private VideoUtils() {
    }

    /** Mode 1 fits the whole video in its parent; 3 fills the parent, cropping the overflow. */
    public static void adjustVideoScale(VideoView videoView, MediaPlayer player, int mode) {
        View parent = (View) videoView.getParent();
        int videoWidth = player == null ? 0 : player.getVideoWidth();
        int videoHeight = player == null ? 0 : player.getVideoHeight();
        // Nothing changes without a parent, without known video dimensions or before the parent
        // has a width, which also keeps the divisions below off zero.
        if (parent == null || videoWidth <= 0 || videoHeight <= 0 || parent.getWidth() <= 0) {
            return;
        }
        float scaleX = (float) parent.getWidth() / videoWidth;
        float scaleY = (float) parent.getHeight() / videoHeight;
        // A 1920x1080 video in a 1080x1920 parent gives scaleX 0.5625 and scaleY about 1.78. Mode
        // 3 takes 1.78 and fills; any other mode takes 0.5625 and lays out 1080x608.
        float scale = mode == 3 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = Math.round(videoWidth * scale);
        params.height = Math.round(videoHeight * scale);
        videoView.setLayoutParams(params);
    }
}
