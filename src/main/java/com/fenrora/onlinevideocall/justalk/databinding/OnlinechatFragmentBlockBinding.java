/*
 * Binds the blocked users screen. Its CoordinatorLayout root holds a content LinearLayout (tag
 * binding_1) that includes new_header into slot 2; the other slots match
 * onlinechat_fragment_friend. Bit 0x2 of the dirty flag marks a full rebind and bit 0x1 a change
 * reported by the header, whose bindings run with this binding's.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * This binding owns a child binding for the included header and forwards invalidation, pending
 * checks, lifecycle owner and rebind passes to it.
 */
public class OnlinechatFragmentBlockBinding extends FragmentBlockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView0;
    @NonNull
    private final android.widget.LinearLayout contentLayout1;

    static {
        // The 9 matches the slot count. setIncludes says the view in slot 1, the content
        // LinearLayout, includes layout new_header, and that layout's binding goes into slot 2. So
        // slot 2 holds a NewHeaderBinding, not a View.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"new_header"}, new int[]{2}, new int[]{R.layout.new_header});
        // The indexes start at 3, because 0, 1 and 2 are taken by the root, the content layout and
        // the included header.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swiprefesh, 3);
        sViewsWithIds.put(R.id.rv_history, 4);
        sViewsWithIds.put(R.id.tv_no_data_txt, 5);
        sViewsWithIds.put(R.id.adView, 6);
        sViewsWithIds.put(R.id.ll_signup, 7);
        sViewsWithIds.put(R.id.tv_signup, 8);
    }

    public OnlinechatFragmentBlockBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OnlinechatFragmentBlockBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the header, watched as field 0. The
        // arguments follow the parent's parameter order rather than slot order, taking slots 6, 7,
        // 2, 4, 3, 5 and 8 in that sequence. Renumbering the table means changing these indexes to
        // match.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        this.rootView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootView0.setTag(null);
        // Slot 1 is the parent of the include. It gets no field in the parent class, so it is kept
        // here only to clear its tag.
        this.contentLayout1 = (android.widget.LinearLayout) bindings[1];
        this.contentLayout1.setTag(null);
        // Registers the header as a child of this binding, so rebind requests from the header are
        // routed through this binding. It runs before invalidateAll so that the header's first
        // invalidation already goes through this binding.
        setContainedBinding(this.newHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. Assigning it drops any pending 0x1 from the header,
                // because a full pass also runs the header.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so its own bindings run again during this binding's
        // next pass.
        newHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own flag is
        // zero.
        if (newHeader.hasPendingBindings()) {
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
        // Local field 0 is the only one registered, matching the 1 passed to the super
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onNewHeaderChanged((com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) object, fieldId);
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    private boolean onNewHeaderChanged(com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding NewHeader, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind. Any other
            // fieldId returns false and leaves the flag alone.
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
        // The header is given the same lifecycle owner, so anything it observes follows this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        newHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // The flag is cleared before the header runs. If the header reports a change during
            // its pass, bit 0x1 is set again and hasPendingBindings reports it.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings as part of this pass instead of on a separate
        // schedule.
        executeBindingsOn(newHeader);
    }
}
