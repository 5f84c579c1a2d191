/*
 * TimerTask that, when fired, moves to MainActivity's UI thread, hides the floating button layout
 * and starts the open_from_center animation on the footer, with an OpenAnimationListener built
 * from this task.
 */
package com.cyvitra.us.wallpaper.hd.ui.main;

import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.utils.AnimationHelper;

import java.util.TimerTask;

class DelayedHideTask extends TimerTask {

    final MainActivity.MainActivityTimer activityHolder;

    DelayedHideTask(MainActivity.MainActivityTimer mainActivityTimer) {
        activityHolder = mainActivityTimer;
    }

    @Override
    public void run() {
        // Needed because TimerTask.run executes on the Timer's thread, where views must not be
        // touched.
        activityHolder.mainActivity.runOnUiThread(() -> {
            activityHolder.mainActivity.mainBinding.floatingButtonLayout.setVisibility(View.GONE);
            activityHolder.mainActivity.mainBinding.footerLayout.startAnimation(AnimationHelper.loadAnimationWithListener(
                    activityHolder.mainActivity.getApplicationContext(), R.anim.open_from_center, new OpenAnimationListener(this)));
        });
    }
}
