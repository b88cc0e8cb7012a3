/*
 * Binds a call screen layout with a RelativeLayout root to the profile image, close button, name
 * text and pickup button declared by the parent. Five slots are mapped from the id table and cast
 * in the parent's parameter order. No fields are observed and no variables are bound, so the dirty
 * flag only records whether the first rebind is still pending.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatActivityCallBinding extends IncomingCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
    
        // R.id.img fills slot 1, which becomes profileImage. R.id.close and R.id.pickup become
        // closeButton and pickupButton.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.call_name, 3);
        sViewsWithIds.put(R.id.pickup, 4);
    }

    public OnlinechatActivityCallBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OnlinechatActivityCallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes first because callName leads the parent's parameters, and slot 1 is passed
        // third as profileImage.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
        );
        this.rootView0 = (android.widget.RelativeLayout) bindings[0];
        this.rootView0.setTag(null);
        setRootTag(root);
        // Replaces the -1L initializer value with 0x1L, so one rebind is requested.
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
    private  long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
