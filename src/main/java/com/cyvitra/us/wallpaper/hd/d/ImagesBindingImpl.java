/*
 * Creates the favourites screen's binding. mapBindings gathers the FrameLayout root and six views
 * found by id into a seven-slot array. The private constructor passes slots 1 to 6 to
 * ImagesBinding and keeps slot 0 as mboundView0. The dirty flag then drives rebinds, though with
 * no variables a rebind has nothing to update.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;

/**
 * 7 slots: the root at slot 0, then the views found by id.
 */
public class ImagesBindingImpl extends ImagesBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Here the SwipeRefreshLayout is a child found by id at slot 1, not the root as on the
        // category screen.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.list_images, 2);
        sViewsWithIds.put(R.id.button_load_more_image, 3);
        sViewsWithIds.put(R.id.txt_empty_list, 4);
        sViewsWithIds.put(R.id.fab_image_view_layout, 5);
        sViewsWithIds.put(R.id.fab_set_wallpaper_layout, 6);
    }
    private final android.widget.FrameLayout mboundView0;

    public ImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 7 is six ids plus the root, so adding an id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        // The FrameLayout root stays private because ImagesBinding exposes no root field. It is
        // kept so that its tag can be cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // Resetting the flag to 0 under the lock makes hasPendingBindings return false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
