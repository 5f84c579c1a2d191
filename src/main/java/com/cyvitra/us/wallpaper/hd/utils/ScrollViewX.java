/*
 * A NestedScrollView that passes every scroll change to one optional listener after the parent has
 * handled it. Setting a new listener replaces the old one, and null stops the reports.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports each scroll change to one listener.
 */
public class ScrollViewX extends NestedScrollView {

    public interface OnScrollViewListener {
        void onScrollPosition(ScrollViewX view, int left, int top, int oldLeft, int oldTop);
    }

    private OnScrollViewListener listener;

    public ScrollViewX(Context context) {
        super(context);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The parent handles the change first; the listener then gets the new and old offsets in
        // pixels.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (listener != null) {
            listener.onScrollPosition(this, left, top, oldLeft, oldTop);
        }
    }
}
