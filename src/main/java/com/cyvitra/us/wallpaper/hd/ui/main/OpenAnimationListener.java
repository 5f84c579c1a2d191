/*
 * Animation listener that makes MainActivity's footer layout visible when the animation starts. It
 * reaches the binding through the activity holder of the DelayedHideTask it keeps, and it ignores
 * end and repeat events.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the lucky wallpaper's content as its opening animation starts.
 */
class OpenAnimationListener implements Animation.AnimationListener {

    private final DelayedHideTask task;

    OpenAnimationListener(DelayedHideTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        task.activityHolder.mainActivity.mainBinding.footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
