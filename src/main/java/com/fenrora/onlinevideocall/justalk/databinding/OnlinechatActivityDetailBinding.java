/*
 * Binds the onboarding details form (name and birth date) to InputFormBaseBinding. The root
 * LinearLayout is the form itself; the two ad frames, the header and both inputs with their layouts
 * follow in the parent's parameter order.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Maps the form views onto InputFormBaseBinding. It keeps no root field of its own, because the
 * root is passed to the parent as the first argument.
 */
public class OnlinechatActivityDetailBinding extends InputFormBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 7 are the argument positions after the root. The two edit texts, ednamenew
        // and eddobnew, sit in slots 1 and 2. Their layouts, textFieldname and textFielddob, sit
        // in slots 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ednamenew, 1);
        sViewsWithIds.put(R.id.eddobnew, 2);
        sViewsWithIds.put(R.id.fladplaceholder, 3);
        sViewsWithIds.put(R.id.flnative, 4);
        sViewsWithIds.put(R.id.rl_header, 5);
        sViewsWithIds.put(R.id.textFieldname, 6);
        sViewsWithIds.put(R.id.textFielddob, 7);
    }

    public OnlinechatActivityDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the root slot plus seven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OnlinechatActivityDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, also goes to the parent, cast to LinearLayout. A root of another
        // type throws ClassCastException, and an id missing from the layout leaves its slot null.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
        );
        // Clears the tag on the inherited rootLayout field. setRootTag then records this binding
        // on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves the flag from its initial -1 to 1 and schedules a rebind.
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
            // Stays true until executeBindings sets the flag to 0.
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
        // Returns false for any id, since no field is observed.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // Resetting the flag to 0 is the whole bind.
            mDirtyFlags = 0;
        }
    }
}
