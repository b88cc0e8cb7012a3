/*
 * Binds the incoming call layout to IncomingCallBinding, with the same ids as
 * onlinechat_activity_call.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Maps the four incoming call views onto IncomingCallBinding. With no variables and no observed
 * fields, a bind only clears a dirty flag.
 */
public class IncomingCallBindingImpl extends IncomingCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout rootView0;

    static {
        sIncludes = null;
        // Slot numbers are argument positions in the call to super. For example, close in slot 2
        // becomes the ImageView closeButton, and img in slot 3 becomes the CircleImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_name, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.img, 3);
        sViewsWithIds.put(R.id.pickup, 4);
    }

    public IncomingCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is the root slot plus four id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncomingCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the inflated view has another type. An id missing
        // from the layout leaves its slot null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
        );
        // The RelativeLayout root sits in slot 0 without an id entry.
        this.rootView0 = (android.widget.RelativeLayout) bindings[0];
        this.rootView0.setTag(null);
        setRootTag(root);
        // Moves the flag from its initial -1 to 1 and schedules a rebind.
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
            // Stays true until executeBindings sets the flag to 0.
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
        synchronized(this) {
            // Resetting the flag to 0 is the whole bind.
            mDirtyFlags = 0;
        }
    }
}
