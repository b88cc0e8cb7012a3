/*
 * Binds the random call start screen to CallingBinding. The root LinearLayout includes new_header
 * directly, into slot 1; the frame and the call image follow. Bit 0x2 of the dirty flag marks a
 * full rebind and bit 0x1 a change reported by the header, whose bindings run with this binding's.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Maps the call start layout into four slots, passes slots 3, 2 and 1 to the parent, and keeps the
 * included header in step with this binding. Each invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings call also reaches the header, so both rebind in one pass.
 * Every access to the dirty flag after construction locks on this binding.
 */
public class OnlinechatFragmentCallingBinding extends CallingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        // Four slots match the count passed to mapBindings. The include sits in the root (view
        // index 0), and its header binding, inflated from new_header, fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"new_header"}, new int[]{1}, new int[]{R.layout.new_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_overlay, 2);
        sViewsWithIds.put(R.id.CallBtn, 3);
    }

    public OnlinechatFragmentCallingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OnlinechatFragmentCallingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is kept for the header. The parent takes the image, frame and
        // header in that order, which is the reverse of slot order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) bindings[1]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        this.rootView0.setTag(null);
        // Makes this binding the header's container, so the header's own rebind requests go
        // through this binding.
        setContainedBinding(this.overlayInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which replaces the all-ones start value and any
                // pending header bit.
                mDirtyFlags = 0x2L;
        }
        // The header is marked dirty before the rebind is requested, so executeBindingsOn finds
        // work in it.
        overlayInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (overlayInclude.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0 :
                return onOverlayIncludeChanged((com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) object, fieldId);
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    private boolean onOverlayIncludeChanged(com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding OverlayInclude, int fieldId) {
        // Only field id 0 sets bit 0x1. Returning true makes the library schedule a rebind; any
        // other id returns false and is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        overlayInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // No view expression reads these bits, so they are only cleared before the header's
            // pending bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(overlayInclude);
    }
}
