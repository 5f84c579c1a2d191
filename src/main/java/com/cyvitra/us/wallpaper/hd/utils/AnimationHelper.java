/*
 * Thin static wrappers over AnimationUtils. One loads an anim resource. The other also attaches a
 * listener before returning it, so the listener is already in place when the caller starts the
 * animation and the start event fires.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads view animations from anim resources; callers start them on their views.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static Animation loadAnimation(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }

    public static Animation loadAnimationWithListener(Context context, int animRes, Animation.AnimationListener listener) {
        Animation animation = loadAnimation(context, animRes);
        animation.setAnimationListener(listener);
        return animation;
    }
}
