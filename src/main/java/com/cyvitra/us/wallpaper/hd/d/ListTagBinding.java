/*
 * Base binding for a tag list screen; its only public field is the SwipeRefreshLayout, taken from
 * the third constructor argument.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListTagBinding extends ViewDataBinding {
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * ListTagBindingImpl passes the root view at slot 0 as the swipeRefresh argument.
   */
  protected ListTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentListTag, RecyclerView listTag, SwipeRefreshLayout swipeRefresh,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
  }
}
