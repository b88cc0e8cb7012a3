/*
 * Binds a ranking list to RankingListBinding; slots 1 to 7 follow the parent's parameter order.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Maps a ranking list layout into eight slots: the LinearLayout root at 0 and seven views found by
 * id, with slots 1 to 7 passed to the parent in order. The first, second and third entries each
 * take a CircleImageView and a TextView in adjacent slots, and the RecyclerView comes last. No
 * variables or fields are bound, so the dirty flag only tracks whether a rebind is pending.
 */
public class OnlinechatFragmentTopRankingGlobelBinding extends RankingListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_first, 1);
        sViewsWithIds.put(R.id.tv_first, 2);
        sViewsWithIds.put(R.id.iv_second, 3);
        sViewsWithIds.put(R.id.tv_second, 4);
        sViewsWithIds.put(R.id.iv_third, 5);
        sViewsWithIds.put(R.id.tv_third, 6);
        sViewsWithIds.put(R.id.rv_ranking, 7);
    }

    public OnlinechatFragmentTopRankingGlobelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight is the slot count: the root plus seven ids. If an id is added to the table, this
        // count and the constructor's casts must grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OnlinechatFragmentTopRankingGlobelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout for its slot, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        this.rootView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, and it replaces the -1 start value.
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
            mDirtyFlags = 0;
        }
    }
}
