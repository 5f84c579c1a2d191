/*
 * Animation listener that makes MainActivity's floating button layout visible the moment the
 * animation starts. It reaches the binding through the MainActivityTimer passed in, and it ignores
 * end and repeat events.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the lucky panel's loading view as its opening animation starts.
 */
class FloatingButtonAnimationListener implements Animation.AnimationListener {

    private final MainActivity.MainActivityTimer activityHolder;

    FloatingButtonAnimationListener(MainActivity.MainActivityTimer activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activityHolder.mainActivity.mainBinding.floatingButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
