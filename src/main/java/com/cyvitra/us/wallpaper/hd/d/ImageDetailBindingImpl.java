/*
 * Creates the wallpaper list screen's binding from an inflated view tree. mapBindings collects the
 * CoordinatorLayout root and four views found by id into a five-slot array, which the private
 * constructor casts into ImageDetailBinding's fields. No variable or observable is bound, so
 * executeBindings updates no views and only resets the dirty flag.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;

/**
 * 5 slots: the root at slot 0, then the views found by id.
 */
public class ImageDetailBindingImpl extends ImageDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_toolbar_image, 1);
        sViewsWithIds.put(R.id.list_images, 2);
        sViewsWithIds.put(R.id.load_more_image_gif, 3);
        // fab_layout is cast to a plain View, so its type in the layout can change without
        // touching this class. The other three casts fail if their views change type.
        sViewsWithIds.put(R.id.fab_layout, 4);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ImageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (pl.droidsonroids.gif.GifImageView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings, which requestRebind
        // schedules.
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

    /**
     * The layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since _localFieldCount is 0, so no field change ever asks
        // for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
