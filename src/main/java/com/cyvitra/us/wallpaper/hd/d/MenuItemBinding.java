/*
 * Holds one navigation menu item's views as public final fields set from the constructor: an
 * image, its LinearLayout container, an animated GIF view and a text view.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class MenuItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final LinearLayout container;

  public final GifImageView gifIcon;

  public final TextView txtNewFunction;

  /**
   * Takes the views by position, and the subclass decides which inflated view fills each field.
   */
  protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, GifImageView gifIcon, TextView txtNewFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.gifIcon = gifIcon;
    this.txtNewFunction = txtNewFunction;
  }
}
