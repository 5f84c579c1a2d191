/*
 * Builds a HomeSectionBinding from an inflated section layout by mapping five view slots and
 * passing them to the base constructor. The layout has no includes, variables or expressions, so
 * the dirty flag only records that a rebind was requested. invalidateAll sets the flag,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;

public class HomeSectionBindingImpl extends HomeSectionBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Slots 1–4 come from these ids, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_item_home, 1);
        sViewsWithIds.put(R.id.txt_title_home, 2);
        sViewsWithIds.put(R.id.txt_view_more_home, 3);
        sViewsWithIds.put(R.id.list_item_home, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root ConstraintLayout at 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, so the only flag invalidateAll needs is bit 0 (0x1L).
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root is kept here because the base class has no field for it, and its marker tag is
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
