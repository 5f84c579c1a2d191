/*
 * Links the blink animation on the set-wallpaper area to the activity. When the animation ends, it
 * calls confirmSetLiveWallpaper, so the wallpaper flow starts only after the blink finishes.
 */
package com.cyvitra.us.wallpaper.hd.ui.video.edit;

import android.view.animation.Animation;

class BlinkAnimationListener implements Animation.AnimationListener {
    final VideoEditActivity activity;

    BlinkAnimationListener(VideoEditActivity videoEditActivity) {
        activity = videoEditActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.confirmSetLiveWallpaper();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
