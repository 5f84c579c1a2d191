/*
 * Holds typed references to the camera wallpaper screen's views for the code that drives the
 * preview and its buttons. LiveWallpaperBindingImpl finds the views and passes them to the
 * constructor, and the final fields never change after that.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Camera wallpaper screen: the camera preview, the back and zoom buttons, the running mark, the zoom
 * ratio and its controls, and the set/stop area with its label.
 */
public abstract class ActivityLiveWallpaperBinding extends ViewDataBinding {
  public final TextureView cameraTextureView;

  public final FloatingActionButton fabOptionBack;

  public final FloatingActionButton fabOptionZoom;

  /**
   * Typed as a plain View, so any kind of view can serve here.
   */
  public final View liveWallpaperRunning;

  public final TextView liveWallpaperZoomTxt;

  public final LinearLayout setLiveWallpaperArea;

  public final LinearLayout zoomLayout;

  public final TextView startSetLiveWallpaperTxt;

  /**
   * Arguments are positional and several share a type: two FloatingActionButtons, two
   * LinearLayouts and two TextViews. A caller that swaps such a pair still compiles but wires each
   * field to the wrong view.
   */
  protected ActivityLiveWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextureView cameraTextureView,
      FloatingActionButton fabOptionBack,
      FloatingActionButton fabOptionZoom,
      View liveWallpaperRunning,
      TextView liveWallpaperZoomTxt,
      LinearLayout setLiveWallpaperArea,
      LinearLayout zoomLayout,
      TextView startSetLiveWallpaperTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraTextureView = cameraTextureView;
    this.fabOptionBack = fabOptionBack;
    this.fabOptionZoom = fabOptionZoom;
    this.liveWallpaperRunning = liveWallpaperRunning;
    this.liveWallpaperZoomTxt = liveWallpaperZoomTxt;
    this.setLiveWallpaperArea = setLiveWallpaperArea;
    this.zoomLayout = zoomLayout;
    this.startSetLiveWallpaperTxt = startSetLiveWallpaperTxt;
  }
}
