/*
 * Keeps horizontal drags for the child views instead of starting a refresh. Each gesture's start x
 * is recorded on down. Once a move drifts sideways by more than the touch slop, the rest of that
 * gesture is never intercepted.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that leaves horizontal drags to the pager and rows inside it.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private boolean horizontal;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is in pixels scaled for screen density: how far a finger may move before the
        // motion counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                // Reset for each gesture, so a new touch can start a refresh again.
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only x is compared. With a slop of 16 px, a move 20 px to the right sets
                // horizontal, and it stays set, so later vertical movement in that gesture never
                // starts a refresh.
                if (horizontal || Math.abs(event.getX() - startX) > touchSlop) {
                    horizontal = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
