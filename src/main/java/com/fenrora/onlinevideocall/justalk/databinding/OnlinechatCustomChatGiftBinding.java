/*
 * Binds a gift chat row to GiftChatItemBinding: the gift picture (leftIcon) and tick (rightIcon)
 * sit in the bubble (rightContainer) inside the row (leftContainer, id rv_chat); titleText is the
 * time and subtitleText the date header.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Views are put into seven slots at construction. Since there are no variables, a rebind only
 * clears the dirty flag.
 */
public class OnlinechatCustomChatGiftBinding extends GiftChatItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        sIncludes = null;
        // Indexes 1 to 6 must match the order of the parent constructor's view parameters, because
        // the constructor below passes slots 1 to 6 in sequence. Swapping two entries here puts
        // each view in the other's field, or fails a cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_gift, 1);
        sViewsWithIds.put(R.id.iv_tick_view, 2);
        sViewsWithIds.put(R.id.rv_chat, 3);
        sViewsWithIds.put(R.id.rl_gift, 4);
        sViewsWithIds.put(R.id.tv_time_txt, 5);
        sViewsWithIds.put(R.id.tv_date_txt, 6);
    }

    public OnlinechatCustomChatGiftBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: slot 0 for the LinearLayout root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OnlinechatCustomChatGiftBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched. Slots 3 and 4 must be RelativeLayouts and
        // slots 5 and 6 AppCompatTextViews in the inflated layout, or the cast here throws.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was read by mapBindings to place it in slot 0, and is cleared afterwards.
        this.rootView0.setTag(null);
        // Links this binding to the row's root view so it can be looked up from that view later,
        // as a recycled row would need.
        setRootTag(root);
        // Replaces the initial -1L flag with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, so assignment and OR would have the same effect.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag stays nonzero from invalidateAll until the scheduled executeBindings clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Whatever the id, the value is dropped and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports no change.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        // Clearing the flag is the whole pass, because no view receives a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
