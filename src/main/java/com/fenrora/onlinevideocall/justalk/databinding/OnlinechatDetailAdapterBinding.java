/*
 * Binds a host card to DetailItemBinding; the root is a CardView.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Five views are mapped into slots 1 to 5 at construction. There are no variables, so rebinding
 * only clears the flag.
 */
public class OnlinechatDetailAdapterBinding extends DetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.cardview.widget.CardView rootView0;

    static {
        sIncludes = null;
        // Avatar and status image take slots 1 and 2, then name, coin rate and tag take 3 to 5.
        // The parent constructor receives them in this order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_coin_rate, 4);
        sViewsWithIds.put(R.id.tv_tag, 5);
    }

    public OnlinechatDetailAdapterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 entries: the CardView root at index 0 and the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OnlinechatDetailAdapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Slots 1 and 2 must inflate as ImageView and slots 3 to 5 as
        // TextView, or the cast here throws.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
        );
        this.rootView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's tag after mapBindings has read it to place the root in slot 0.
        this.rootView0.setTag(null);
        // Records this binding on the root so the card view can yield it again later.
        setRootTag(root);
        // Overwrites the initial -1L with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, so assigning it is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means invalidateAll ran and executeBindings has not yet cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable passed in is ignored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change notice never marks this binding dirty.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        // Nothing is bound, so resetting the flag completes the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
