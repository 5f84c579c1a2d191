/*
 * Binds the video wallpaper layout's views to fields, with no variables and no observed fields.
 * The public constructor maps the view tree into eight slots. The private one passes slots 1 to 7
 * to the superclass and keeps slot 0 as the root FrameLayout. The dirty flags start all set.
 * invalidateAll narrows them to one bit and asks for a rebind, and executeBindings only clears
 * them, since there is nothing to bind.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;

/**
 * 8 slots: the root at slot 0, then the views found by id.
 */
public class VideoWallpaperBindingImpl extends VideoWallpaperBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. The slot numbers must
        // match the casts in the private constructor: fab_option_mute at 4 is read as bindings[4]
        // and cast to FloatingActionButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.ic_play_edit_video, 2);
        sViewsWithIds.put(R.id.fab_option_back, 3);
        sViewsWithIds.put(R.id.fab_option_mute, 4);
        sViewsWithIds.put(R.id.fab_option_see_fullscreen, 5);
        sViewsWithIds.put(R.id.set_video_wallpaper_area, 6);
        sViewsWithIds.put(R.id.start_set_video_wallpaper_txt, 7);
    }
    private final android.widget.FrameLayout mboundView0;

    public VideoWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count, the root plus the seven ids in sViewsWithIds, so adding an id means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideoWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // report.
        super(bindingComponent, root, 0
            , (android.widget.VideoView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the binder used while mapping the root; setRootTag then tags the root
        // with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so any invalidation marks the whole layout dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings write
            // them under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is set here, so executing only marks the bindings as up to date.
            mDirtyFlags = 0;
        }
    }

    /**
     * The layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller the variable id was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
