/*
 * Creates the camera wallpaper screen's binding and fills ActivityLiveWallpaperBinding's fields.
 * mapBindings walks the view tree into a nine-slot array, with the FrameLayout root at slot 0 and
 * eight views found by id. The private constructor casts slots 1 to 8 in order into the superclass
 * constructor. With no variables or observables, the only state is the dirty flag, which
 * invalidateAll sets and executeBindings clears.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;

/**
 * 9 slots: the root at slot 0, then the views found by id.
 */
public class LiveWallpaperBindingImpl extends ActivityLiveWallpaperBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the superclass parameter order. fab_option_back and fab_option_zoom
        // at 2 and 3 share a type, as do set_live_wallpaper_area and zoom_layout at 6 and 7.
        // Swapping either pair here breaks no cast but binds the fields to the wrong views.
        sViewsWithIds.put(R.id.camera_texture_view, 1);
        sViewsWithIds.put(R.id.fab_option_back, 2);
        sViewsWithIds.put(R.id.fab_option_zoom, 3);
        sViewsWithIds.put(R.id.live_wallpaper_running, 4);
        sViewsWithIds.put(R.id.live_wallpaper_zoom_txt, 5);
        sViewsWithIds.put(R.id.set_live_wallpaper_area, 6);
        sViewsWithIds.put(R.id.zoom_layout, 7);
        sViewsWithIds.put(R.id.start_set_live_wallpaper_txt, 8);
    }
    private final android.widget.FrameLayout mboundView0;

    public LiveWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 9 covers eight ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LiveWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.TextureView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so the binding reports pending work until that rebind runs.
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
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
