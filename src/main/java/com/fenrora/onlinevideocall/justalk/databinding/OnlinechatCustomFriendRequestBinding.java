/*
 * Binds a friend request row to FriendRequestItemBinding; the root is a CardView.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * The four mapped views are put into slots 1 to 4 at construction. Rebinding only clears the dirty
 * flag, since no variables exist.
 */
public class OnlinechatCustomFriendRequestBinding extends FriendRequestItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.cardview.widget.CardView rootView0;

    static {
        sIncludes = null;
        // The two buttons take slots 1 and 2, the profile image slot 3 and the name slot 4. This
        // order must match the parent constructor's parameters.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_accept, 1);
        sViewsWithIds.put(R.id.btn_decline, 2);
        sViewsWithIds.put(R.id.ri_profile_icon, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    public OnlinechatCustomFriendRequestBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the CardView root at index 0 and indexes 1 to 4 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OnlinechatCustomFriendRequestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are watched. Slots 1 and 2 are cast to AppCompatButton and slot 3 to
        // RoundedImageView, so the layout must inflate exactly these classes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.rootView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tag mapBindings used to find the CardView root is cleared once the root is in slot
        // 0.
        this.rootView0.setTag(null);
        // Ties this binding to the root view so it can be recovered from the item view.
        setRootTag(root);
        // Moves the flag from its initial -1L to the full-rebind bit and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With a single bit in use, the previous flag value does not matter.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings next runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is discarded. Every id gets true back.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no notice is ever acted on.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        // The pass does no view work and only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
