/*
 * Binds the splash layout over four slots, a root LinearLayout, a MaterialCardView and two texts,
 * and accepts one variable. setVariable routes id 1 to setViewModel and rejects every other id.
 * The flag set by invalidateAll is later cleared by executeBindings without touching the views.
 */
package com.cyvitra.us.wallpaper.hd.d;

import android.util.SparseIntArray;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.R;
import com.cyvitra.us.wallpaper.hd.ui.splash.SplashViewModel;

public class SplashBindingImpl extends SplashBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The card view with id background_splash takes slot 1, and the two texts take slots 2 and
        // 3.
        sViewsWithIds.put(R.id.background_splash, 1);
        sViewsWithIds.put(R.id.text_intro_splash, 2);
        sViewsWithIds.put(R.id.text_splash, 3);
    }

    public SplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is bit 1 and leaves bit 0 clear; hasPendingBindings counts any nonzero
                // value as pending.
                mDirtyFlags = 0x2L;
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

    // The view model is accepted but not bound to any view
    public void setViewModel(SplashViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SplashViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
