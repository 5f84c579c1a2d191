package com.cyvitra.us.wallpaper.hd.d;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Camera wallpaper screen. q camera preview, r back, s zoom toggle, t running mark, u zoom ratio, v set/stop area, w zoom controls, x set/stop label.
 */
public abstract class ActivityLiveWallpaperBinding extends ViewDataBinding {
  public final TextureView q;

  public final FloatingActionButton r;

  public final FloatingActionButton s;

  public final View t;

  public final TextView u;

  public final LinearLayout v;

  public final LinearLayout w;

  public final TextView x;

  protected ActivityLiveWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextureView q,
      FloatingActionButton r,
      FloatingActionButton s,
      View t,
      TextView u,
      LinearLayout v,
      LinearLayout w,
      TextView x) {
    super(_bindingComponent, _root, _localFieldCount);
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
  }
}
