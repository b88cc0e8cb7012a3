/*
 * Binds the included screen header. Its root TextView is the title itself, so the only slot is the
 * root.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a layout whose root is the title TextView itself, so the bindings array has a single slot.
 */
public class NewHeaderBindingImpl extends NewHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because no child view needs an id mapping. mapBindings then fills only slot 0, with
        // the root.
        sViewsWithIds = null;
    }

    public NewHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 1 covers the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private NewHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root goes straight to titleText, so no separate root field is kept. A root that is
        // not a TextView fails this cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
        );
        // Clears the tag on the root, which is titleText, before setRootTag records this binding
        // there.
        this.titleText.setTag(null);
        setRootTag(root);
        // Moves the flag from -1 to 1 and schedules a rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        // Resetting the flag to 0 is the whole bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
