/*
 * Binds the coin shop to ActivityPurchaseBinding. The CoordinatorLayout root is the parent's
 * rootLayout, and the LinearLayout in slot 2 is the payment bottom sheet (contentLayout).
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Gathers the coin shop's seven child views and its CoordinatorLayout root in one mapBindings pass
 * and passes all eight to ActivityPurchaseBinding, so no separate root field is kept here. A
 * single dirty-flag long under this instance's lock runs the rebind cycle, and executeBindings
 * only clears it since nothing is bound.
 */
public class OnlinechatActivityPurchaseBinding extends ActivityPurchaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 hold child views; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.bottom_sheet, 2);
        sViewsWithIds.put(R.id.fladplaceholder, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.rv_coins, 5);
        sViewsWithIds.put(R.id.seperator, 6);
        sViewsWithIds.put(R.id.tv_coin_balance, 7);
    }

    public OnlinechatActivityPurchaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OnlinechatActivityPurchaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, goes fifth, between slots 4 and 5, because that is where the
        // parent's constructor takes its root layout; the other slots follow in index order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
        );
        // rootLayout is the parent's field, filled by the super() call above, so the root's
        // mapping tag is cleared through it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // After the initializer's -1, this leaves the flags at 1 and requests the first rebind.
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
        // No observed field change ever marks this binding dirty.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
