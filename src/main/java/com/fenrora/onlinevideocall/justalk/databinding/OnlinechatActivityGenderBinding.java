/*
 * Binds the onboarding gender screen to GenderScreenBinding; slots 1 to 8 follow the parent's
 * parameter order.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Resolves the views of the gender screen in one mapBindings pass, passes eight of them to the
 * parent constructor and keeps the root LinearLayout in its own field. One long of dirty flags,
 * locked on this instance, drives the rebind cycle: invalidateAll sets bit 1 and asks for a
 * rebind, executeBindings clears the flags, and hasPendingBindings reports whether any bit is set.
 * Nothing is bound to the views, so a rebind only resets the flags.
 */
public class OnlinechatActivityGenderBinding extends GenderScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the array that mapBindings fills; for example R.id.male
     * lands in slot 1 and R.id.flnative in slot 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.male, 1);
        sViewsWithIds.put(R.id.female, 2);
        sViewsWithIds.put(R.id.male_select, 3);
        sViewsWithIds.put(R.id.female_select, 4);
        sViewsWithIds.put(R.id.ivmale, 5);
        sViewsWithIds.put(R.id.ivfemale, 6);
        sViewsWithIds.put(R.id.fladplaceholder, 7);
        sViewsWithIds.put(R.id.flnative, 8);
    }

    public OnlinechatActivityGenderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 covers the root in slot 0 plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the widget type the layout uses for that id, or construction throws
     * ClassCastException.
     */
    private OnlinechatActivityGenderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        this.rootView0.setTag(null);
        // Stores this binding as a tag on the root view so the binding can later be found from the
        // view.
        setRootTag(root);
        // Field initializers run after super() returns, so mDirtyFlags is -1 here and this call
        // narrows it to 1 before requesting the first rebind.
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
        synchronized(this) {
            // Clearing the flags is the whole pass, as no variable or observed field feeds any
            // view; hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
