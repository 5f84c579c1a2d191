/*
 * Gives the favourites screen's code typed access to six views that ImagesBindingImpl finds by id:
 * a SwipeRefreshLayout, the list, two TextViews and two layouts typed as plain View. The root
 * FrameLayout stays private to the Impl.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Favourites screen: list, empty text, column menu and the auto-change button.
 */
public abstract class ImagesBinding extends ViewDataBinding {
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView listImages;

  public final TextView buttonLoadMoreImage;

  public final TextView txtEmptyList;

  public final View fabImageViewLayout;

  public final View fabSetWallpaperLayout;

  /**
   * buttonLoadMoreImage and txtEmptyList are both TextViews, and the two layouts are both Views.
   * Swapping either pair at the call site compiles and silently crosses the fields.
   */
  protected ImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swipeRefreshLayout,
      RecyclerView listImages,
      TextView buttonLoadMoreImage,
      TextView txtEmptyList,
      View fabImageViewLayout,
      View fabSetWallpaperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.listImages = listImages;
    this.buttonLoadMoreImage = buttonLoadMoreImage;
    this.txtEmptyList = txtEmptyList;
    this.fabImageViewLayout = fabImageViewLayout;
    this.fabSetWallpaperLayout = fabSetWallpaperLayout;
  }
}
