/*
 * Holds the wallpaper screen's ImageView and options panel, filled from slots 1 and 2 by
 * ItemBindingImpl. The root FrameLayout is not exposed.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Wallpaper screen: the image and its options panel.
 */
public abstract class ItemBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final View optionsLayout;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      View optionsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.optionsLayout = optionsLayout;
  }
}
