/*
 * Gives the category list screen's code typed access to its pull-to-refresh container and the
 * RecyclerView inside it. CategoryBindingImpl supplies both, passing the layout's root as
 * swipeRefreshLayout.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Category list screen: the pull-to-refresh root and its list.
 */
public abstract class CategoryBinding extends ViewDataBinding {
  /**
   * The same object as this binding's root view.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swipeRefreshLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }
}
