/*
 * Binds the host balance dashboard to HostStatsBinding. Each statistic's TextView has its field
 * name as its id; slots follow the parent's parameter order.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Maps the inflated dashboard views onto the fields of HostStatsBinding. It has no variables and
 * observes no fields, so a bind cycle only clears a dirty flag.
 */
public class HostStatsBindingImpl extends HostStatsBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot in the bindings array. A slot number must equal the position of
     * the matching argument in the private constructor's call to super.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The ScrollView in slot 0, the layout root. mapBindings fills this slot without an id entry.
     */
    @NonNull
    private final android.widget.ScrollView rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 40 with no gaps. For example, totalBalance goes to slot 3, and
        // bindings[3] is the third view passed to the parent. Adding a view needs a new id here, a
        // larger array size in the public constructor and one more constructor argument.
        sViewsWithIds.put(R.id.tv_host_id, 1);
        sViewsWithIds.put(R.id.host_id_copy, 2);
        sViewsWithIds.put(R.id.totalBalance, 3);
        sViewsWithIds.put(R.id.totalLike, 4);
        sViewsWithIds.put(R.id.totalCallCopy, 5);
        sViewsWithIds.put(R.id.totalGiftCopy, 6);
        sViewsWithIds.put(R.id.totalCall, 7);
        sViewsWithIds.put(R.id.totalCallCoin, 8);
        sViewsWithIds.put(R.id.total1And1Call, 9);
        sViewsWithIds.put(R.id.total1And1CallCoin, 10);
        sViewsWithIds.put(R.id.total1And124hCall, 11);
        sViewsWithIds.put(R.id.total1And124hCallCoin, 12);
        sViewsWithIds.put(R.id.total1And17dCall, 13);
        sViewsWithIds.put(R.id.total1And17dCallCoin, 14);
        sViewsWithIds.put(R.id.total1And115dCall, 15);
        sViewsWithIds.put(R.id.total1And115dCallCoin, 16);
        sViewsWithIds.put(R.id.totalMatchCall, 17);
        sViewsWithIds.put(R.id.totalMatchCallCoin, 18);
        sViewsWithIds.put(R.id.totalMatch24hCall, 19);
        sViewsWithIds.put(R.id.totalMatch24hCallCoin, 20);
        sViewsWithIds.put(R.id.totalMatch7dCall, 21);
        sViewsWithIds.put(R.id.totalMatch7dCallCoin, 22);
        sViewsWithIds.put(R.id.totalMatch15dCall, 23);
        sViewsWithIds.put(R.id.totalMatch15dCallCoin, 24);
        sViewsWithIds.put(R.id.totalPrivateCall, 25);
        sViewsWithIds.put(R.id.totalPrivateCallCoin, 26);
        sViewsWithIds.put(R.id.totalPrivate24hCall, 27);
        sViewsWithIds.put(R.id.totalPrivate24hCallCoin, 28);
        sViewsWithIds.put(R.id.totalPrivate7dCall, 29);
        sViewsWithIds.put(R.id.totalPrivate7dCallCoin, 30);
        sViewsWithIds.put(R.id.totalPrivate15dCall, 31);
        sViewsWithIds.put(R.id.totalPrivate15dCallCoin, 32);
        sViewsWithIds.put(R.id.totalGift, 33);
        sViewsWithIds.put(R.id.totalGiftCoin, 34);
        sViewsWithIds.put(R.id.totalGift24h, 35);
        sViewsWithIds.put(R.id.totalGift24hCoin, 36);
        sViewsWithIds.put(R.id.totalGift7d, 37);
        sViewsWithIds.put(R.id.totalGift7dCoin, 38);
        sViewsWithIds.put(R.id.totalGift15d, 39);
        sViewsWithIds.put(R.id.totalGift15dCoin, 40);
    }

    public HostStatsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 41 is the size of the bindings array: slot 0 for the root plus the 40 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the parent expects. A view of another type throws
     * ClassCastException here. A mapped id that is absent from the inflated layout leaves its slot
     * null.
     */
    private HostStatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields, because nothing observable is bound.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
        );
        this.rootView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag, which mapBindings reads, before setRootTag records this binding
        // on the root view.
        this.rootView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to -1. It replaces that value with
        // 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags, so that invalidateAll, hasPendingBindings and executeBindings each
        // see a whole value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flag.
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
        // Returns false for any id, since no field is observed.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // There is nothing to push into the views, so resetting the flag to 0 is the whole
            // bind. After that, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
