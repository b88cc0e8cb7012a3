/*
 * Binds the friend list layout to the references declared by the parent. Its CoordinatorLayout
 * root holds a content LinearLayout that includes a new_header layout. Nine slots are mapped; the
 * header slot arrives as a NewHeaderBinding, and the root and content container are kept here. Bit
 * 0x2 of the dirty flag marks a full rebind and bit 0x1 marks a change reported by the header.
 * Every step that touches the flag also forwards to the header, so the header's pending work is
 * counted, run and tied to the same lifecycle owner.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatFragmentFriendBinding extends FragmentFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView0;
    @NonNull
    private final android.widget.LinearLayout contentLayout2;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The layout included inside slot 1 goes to slot 2. IncludedLayouts(9) matches the nine
        // slots, 0 to 8.
        sIncludes.setIncludes(1, new String[]{"new_header"}, new int[]{2}, new int[]{R.layout.new_header});
        sViewsWithIds = new android.util.SparseIntArray();
    
        // R.id.swiprefesh fills slot 3, which is passed to the parent as swipeRefresh.
        sViewsWithIds.put(R.id.swiprefesh, 3);
        sViewsWithIds.put(R.id.rv_history, 4);
        sViewsWithIds.put(R.id.tv_no_data_txt, 5);
        sViewsWithIds.put(R.id.adView, 6);
        sViewsWithIds.put(R.id.ll_signup, 7);
        sViewsWithIds.put(R.id.tv_signup, 8);
    }

    public OnlinechatFragmentFriendBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OnlinechatFragmentFriendBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for the header. The ad frame in slot
        // 6 is passed first to follow the parent's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        this.rootView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootView0.setTag(null);
        this.contentLayout2 = (android.widget.LinearLayout) bindings[1];
        this.contentLayout2.setTag(null);
        // Registers the header so its field changes reach onFieldChange as local field 0.
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2l is the full-rebind bit; the lower bit is left for header changes.
                mDirtyFlags = 0x2l;
        }
        // The header keeps separate flags, so it is invalidated explicitly.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when only the header is dirty, even if this binding's own flags are clear.
        if (header.hasPendingBindings()) {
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
                return onHeaderChanged((com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) object, fieldId);
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    private boolean onHeaderChanged(com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding Header, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole included header
            case 0: {
                synchronized(this) {
                        // Marks the header bit, and returning true lets the library schedule a
                        // rebind.
                        mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
	    super.setLifecycleOwner(lifecycleOwner);
	    // Keeps the header's observers tied to the same owner as this binding.
	    header.setLifecycleOwner(lifecycleOwner);
	}

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // The flags are cleared before the header's bindings run. A header change reported
            // during executeBindingsOn therefore sets 0x1 again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
}
