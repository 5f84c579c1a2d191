/*
 * Maps the search layout into SearchBinding over nine slots, with the ScrollViewX root at slot 0
 * and eight id-mapped views at 1–8. There are no variables or expressions, so the dirty flag only
 * tracks a requested rebind until executeBindings clears it.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;

public class SearchBindingImpl extends SearchBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids reach fields through their slots: search_title becomes linearLayout and
        // title_item_search becomes relativeLayout. txt_search_title becomes txtTitle,
        // txt_title_item_search becomes txtSubtitle, txt_view_more_search becomes txtViewMore and
        // txt_empty_list becomes txtEmpty.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_search_activity, 1);
        sViewsWithIds.put(R.id.search_title, 2);
        sViewsWithIds.put(R.id.txt_search_title, 3);
        sViewsWithIds.put(R.id.title_item_search, 4);
        sViewsWithIds.put(R.id.txt_title_item_search, 5);
        sViewsWithIds.put(R.id.txt_view_more_search, 6);
        sViewsWithIds.put(R.id.list_item_search, 7);
        sViewsWithIds.put(R.id.txt_empty_list, 8);
    }

    public SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, the root plus eight ids. Raise this count together with any new id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, so slot 0 (the scroll root) goes third
        // and slot 8 (the empty-list text) goes sixth.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.cyvitra.us.wallpaper.hd.utils.ScrollViewX) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The scroll view is the root, and its binding tag is cleared here.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
