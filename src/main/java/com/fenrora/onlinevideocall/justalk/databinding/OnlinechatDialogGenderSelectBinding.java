/*
 * Binds the gender filter dialog to GenderDialogBinding; slots 1 to 15 follow the parent's
 * parameter order.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Fifteen views are put into slots at construction. The class keeps no variables, so rebinding
 * only clears the dirty flag.
 */
public class OnlinechatDialogGenderSelectBinding extends GenderDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        sIncludes = null;
        // The three choices share one pattern: slots 4 to 6 are the container, frame and icon for
        // all, 7 to 9 the same for male, and 10 to 12 for female. Slots 13 to 15 hold the cost
        // label and the two buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_balance, 2);
        sViewsWithIds.put(R.id.tv_cost, 3);
        sViewsWithIds.put(R.id.ll_all, 4);
        sViewsWithIds.put(R.id.fl_all, 5);
        sViewsWithIds.put(R.id.iv_all, 6);
        sViewsWithIds.put(R.id.ll_male, 7);
        sViewsWithIds.put(R.id.fl_male, 8);
        sViewsWithIds.put(R.id.iv_male, 9);
        sViewsWithIds.put(R.id.ll_female, 10);
        sViewsWithIds.put(R.id.fl_female, 11);
        sViewsWithIds.put(R.id.iv_female, 12);
        sViewsWithIds.put(R.id.tv_cost_label, 13);
        sViewsWithIds.put(R.id.btn_start_call, 14);
        sViewsWithIds.put(R.id.btn_premium, 15);
    }

    public OnlinechatDialogGenderSelectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one more than the highest index, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private OnlinechatDialogGenderSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. The casts repeat LinearLayout, FrameLayout, ImageView for each
        // choice group, so a layout that changes one group's container type breaks only that
        // group's cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was used by mapBindings to place it at index 0 and is cleared here.
        this.rootView0.setTag(null);
        // Stores this binding on the root so it can be fetched from the dialog view.
        setRootTag(root);
        // Sets the single full-rebind bit in place of the initial -1L and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only one used, so an assignment is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a scheduled pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The passed object is dropped, and every id returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field exists, so this always returns false.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        // No view is updated by bindings, so the pass is a flag reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
