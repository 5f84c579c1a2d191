/*
 * Exposes the three buttons of the video wallpaper screen as final fields set once in the
 * constructor. GuideBindingImpl passes them from slots 1, 2 and 3.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;

/**
 * Video wallpaper screen: the ways to make a live wallpaper.
 */
public abstract class GuideBinding extends ViewDataBinding {
  public final Button pickVideoButton;

  public final Button gifWallpapersButton;

  public final Button cameraWallpaperButton;

  /**
   * All three parameters are Buttons, so a swapped order compiles but points the fields at the
   * wrong buttons.
   */
  protected GuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button pickVideoButton,
      Button gifWallpapersButton,
      Button cameraWallpaperButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickVideoButton = pickVideoButton;
    this.gifWallpapersButton = gifWallpapersButton;
    this.cameraWallpaperButton = cameraWallpaperButton;
  }
}
