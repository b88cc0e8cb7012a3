/*
 * Binds the explore tab to FragmentHomeBinding. The call button carries the id LL_Gender and the
 * random call button rlvideocall, the two ids ExploreFragment.onClick acts on.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Maps the explore layout into six slots: the LinearLayout root at 0 and five views found by id at
 * 1 to 5, which go to the parent in slot order. The binding declares no variables and observes no
 * fields. Its only state is a one-bit dirty flag that invalidateAll sets to 0x1 and
 * executeBindings clears to zero without touching any view.
 */
public class OnlinechatFragmentHomeBinding extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        // There are no included layouts, so mapBindings needs only the id table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are FrameLayouts, slots 3 and 5 are AppCompatButtons and slot 4 is an
        // ImageView, matching the casts in the constructor.
        sViewsWithIds.put(R.id.fladplaceholder, 1);
        sViewsWithIds.put(R.id.flnative, 2);
        sViewsWithIds.put(R.id.LL_Gender, 3);
        sViewsWithIds.put(R.id.iv_history, 4);
        sViewsWithIds.put(R.id.rlvideocall, 5);
    }

    public OnlinechatFragmentHomeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OnlinechatFragmentHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on the root. The root is kept privately because the parent
        // exposes no field for it.
        this.rootView0.setTag(null);
        setRootTag(root);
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
            // This stays true from construction until the first executeBindings, because
            // invalidateAll leaves 0x1 set.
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
