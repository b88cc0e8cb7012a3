/*
 * Binds a live-user list item whose root is a CardView, with no included layouts and no observed
 * fields. The constructor maps the tree into six slots, passes the logo, name, online indicator,
 * main card frame and coin text to the parent in the parent's parameter order, and keeps the root.
 * The dirty flag only records whether the first rebind is still pending, and executeBindings just
 * clears it.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatLiveUserDetailAdapterBinding extends LiveUserItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.cardview.widget.CardView rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5, plus the root in slot 0, give the six slots requested from mapBindings.
        sViewsWithIds.put(R.id.FL_MainCard, 1);
        sViewsWithIds.put(R.id.AgentLogo, 2);
        sViewsWithIds.put(R.id.AgentName, 3);
        sViewsWithIds.put(R.id.AgentOnline, 4);
        sViewsWithIds.put(R.id.coin_in_rs, 5);
    }

    public OnlinechatLiveUserDetailAdapterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OnlinechatLiveUserDetailAdapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing is observed, so onFieldChange always returns false. The
        // FrameLayout in slot 1 is passed fourth because the parent's parameter order differs from
        // the slot order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
        );
        this.rootView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.rootView0.setTag(null);
        setRootTag(root);
        // Replaces the -1L set by the field initializer with 0x1L, so the first pass runs
        // executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which only clears the flag because no values are bound.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
