/*
 * Exposes one home section's views, its list, title text and view-more text, as public final
 * fields that a subclass fills through the constructor.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HomeSectionBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TextView txtTitle;

  public final TextView txtViewMore;

  /**
   * Arguments are positional. HomeSectionBindingImpl passes slot 4 as the list, slot 2 as the
   * title and slot 3 as the view-more text.
   */
  protected HomeSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout titleItemList, TextView txtTitle,
      TextView txtViewMoreCharacter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
    this.txtViewMore = txtViewMoreCharacter;
  }
}
