/*
 * Holds typed references to the video editor screen's player, play icon, three floating buttons
 * and the set-wallpaper area with its label, each assigned once in the constructor.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Video editor screen: the player and its controls.
 */
public abstract class VideoWallpaperBinding extends ViewDataBinding {
  public final VideoView videoView;

  public final ImageView icPlayEditVideo;

  public final FloatingActionButton fabOptionBack;

  public final FloatingActionButton fabOptionMute;

  public final FloatingActionButton fabOptionSeeFullscreen;

  public final LinearLayout setVideoWallpaperArea;

  public final TextView startSetVideoWallpaperTxt;

  /**
   * Three FloatingActionButton parameters sit next to each other as back, mute and then
   * fullscreen. A caller must pass them in that order, because the compiler cannot catch a swap.
   */
  protected VideoWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoView,
      ImageView icPlayEditVideo,
      FloatingActionButton fabOptionBack,
      FloatingActionButton fabOptionMute,
      FloatingActionButton fabOptionSeeFullscreen,
      LinearLayout setVideoWallpaperArea,
      TextView startSetVideoWallpaperTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.icPlayEditVideo = icPlayEditVideo;
    this.fabOptionBack = fabOptionBack;
    this.fabOptionMute = fabOptionMute;
    this.fabOptionSeeFullscreen = fabOptionSeeFullscreen;
    this.setVideoWallpaperArea = setVideoWallpaperArea;
    this.startSetVideoWallpaperTxt = startSetVideoWallpaperTxt;
  }
}
