/*
 * Exposes the splash screen's root layout and its two text views as public fields filled from the
 * constructor.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class SplashBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final TextView txtIntro;

  public final TextView txtSplash;

  /**
   * The card view arrives as the second argument, between the root layout and the two texts.
   */
  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, MaterialCardView logoLayout, TextView txtIntro, TextView txtSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.txtIntro = txtIntro;
    this.txtSplash = txtSplash;
  }
}
