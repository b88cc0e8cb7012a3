/*
 * Binds a chat-list screen layout whose root is a CoordinatorLayout and which includes a
 * new_header layout. The public constructor maps the inflated view tree into an eight-slot array,
 * passes the typed views to the parent constructor and keeps the root and content container
 * itself. One long holds the dirty bits: 0x2 marks a full rebind and 0x1 marks a change reported
 * by the included header. The header's pending work is folded into this binding through
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatFragmentChatBinding extends ChatListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView0;
    @NonNull
    private final android.widget.LinearLayout contentLayout2;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The layout included inside slot 1, the LinearLayout kept as contentLayout2, is placed in
        // slot 2. That slot later arrives as a NewHeaderBinding rather than a plain view.
        sIncludes.setIncludes(1, new String[]{"new_header"}, new int[]{2}, new int[]{R.layout.new_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array. The count of 8 passed to mapBindings is
        // the highest index, 7, plus one.
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.rv_history, 4);
        sViewsWithIds.put(R.id.tv_no_data_txt, 5);
        sViewsWithIds.put(R.id.ll_signup, 6);
        sViewsWithIds.put(R.id.tv_signup, 7);
    }

    public OnlinechatFragmentChatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OnlinechatFragmentChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for the header, which onFieldChange
        // relies on. The casts follow the parent constructor's parameter order, not the slot
        // order: the ad FrameLayout sits in slot 3 but is passed first.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
        this.rootView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tag is cleared after mapping so the view carries no leftover binding marker.
        this.rootView0.setTag(null);
        this.contentLayout2 = (android.widget.LinearLayout) bindings[1];
        this.contentLayout2.setTag(null);
        // Registers the header as a child binding so its changes are tracked under local field 0.
        setContainedBinding(this.header);
        setRootTag(root);
        // Runs after the -1L field initializer and replaces it with the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The header keeps its own flags, so it has to be invalidated separately or its views
        // would stay stale.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when only the included header is dirty.
        if (header.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            case 0:
                // Local field 0 is the header registered through setContainedBinding; any other id
                // is ignored.
                return onHeaderChanged((com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding) object, fieldId);
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    private boolean onHeaderChanged(com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding header, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole included header
            case 0: {
                synchronized (this) {
                    // After bit 0x1 is set, returning true makes the library schedule a rebind.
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
        // Forwarded so the included header observes the same lifecycle as this binding.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This binding binds no expressions of its own, so clearing the bits is the whole
            // local step. The header's pending bindings then run through executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
}
