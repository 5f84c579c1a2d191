/*
 * Holds the search screen's views as public final fields: the scroll root, the content and title
 * containers, the result list and four text views.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvitra.us.wallpaper.hd.utils.ScrollViewX;

public abstract class SearchBinding extends ViewDataBinding {
  public final ConstraintLayout constraintLayout;

  public final RecyclerView recyclerView;

  public final LinearLayout linearLayout;

  public final RelativeLayout relativeLayout;

  public final ScrollViewX scrollView;

  public final TextView txtTitle;

  public final TextView txtViewMore;

  public final TextView txtSubtitle;

  public final TextView txtEmpty;

  /**
   * The argument order differs from the field order. The two containers come first, then the
   * scroll view, then txtEmpty, then txtTitle, txtSubtitle and txtViewMore. Callers must keep this
   * order, because swapping two TextView arguments still compiles but fills the wrong fields.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, RecyclerView recyclerView, ScrollViewX scrollView,
      LinearLayout linearLayout, RelativeLayout relativeLayout, TextView txtEmpty,
      TextView txtTitle, TextView txtSubtitle, TextView txtViewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.txtTitle = txtTitle;
    this.txtViewMore = txtViewMore;
    this.txtSubtitle = txtSubtitle;
    this.txtEmpty = txtEmpty;
  }
}
