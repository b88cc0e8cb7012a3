/*
 * Binds the privacy policy dialog to PolicyDialogBinding.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Three views go into slots 1 to 3 at construction. There are no variables, so rebinding only
 * clears the flag.
 */
public class OnlinechatDialogPolicy2Binding extends PolicyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        sIncludes = null;
        // Slot 1 is the WebView and slots 2 and 3 are the two buttons, in the order the parent
        // constructor takes them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.okbtn, 2);
        sViewsWithIds.put(R.id.okbtn1, 3);
    }

    public OnlinechatDialogPolicy2Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OnlinechatDialogPolicy2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 watched fields. Slot 1 must inflate as an android.webkit.WebView and slots 2 and 3 as
        // AppCompatButton, or the cast fails.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read to put the root LinearLayout in slot 0.
        this.rootView0.setTag(null);
        // Attaches this binding to the root view so it can be found from it later.
        setRootTag(root);
        // Replaces the -1L start value with the full-rebind bit and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no notice can change the flag.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        // The pass only clears the flag, since no expression is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
