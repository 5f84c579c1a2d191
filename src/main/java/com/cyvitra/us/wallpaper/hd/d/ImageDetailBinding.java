/*
 * Holds the wallpaper list screen's views, set once by ImageDetailBindingImpl's constructor: a
 * header ImageView, the RecyclerView, a GifImageView and the menu layout.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Wallpaper list screen: header image, grid, load-more indicator and column menu.
 */
public abstract class ImageDetailBinding extends ViewDataBinding {
  public final ImageView collapsingToolbarImage;

  public final RecyclerView listImages;

  public final GifImageView loadMoreImageGif;

  /**
   * Declared as a plain View, so the layout can use any view type here without changing this
   * class.
   */
  public final View fabLayout;

  protected ImageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView collapsingToolbarImage,
      RecyclerView listImages,
      GifImageView loadMoreImageGif,
      View fabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingToolbarImage = collapsingToolbarImage;
    this.listImages = listImages;
    this.loadMoreImageGif = loadMoreImageGif;
    this.fabLayout = fabLayout;
  }
}
