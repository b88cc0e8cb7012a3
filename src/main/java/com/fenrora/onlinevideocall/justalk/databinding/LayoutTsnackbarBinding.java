/*
 * Binds a layout with one text view, one button and no data variables. The public constructor lets
 * ViewDataBinding.mapBindings walk the view tree into a three-slot array, with the root at slot 0
 * and the two ids at the slots listed in sViewsWithIds. The private constructor then casts those
 * slots for the superclass and marks the binding dirty. executeBindings has nothing to bind, so a
 * rebind only clears the dirty flag.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class LayoutTsnackbarBinding extends SnackbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the casts in the private constructor: slot 1 becomes the
        // AppCompatTextView and slot 2 the AppCompatButton.
        sViewsWithIds.put(R.id.tv_snackbar, 1);
        sViewsWithIds.put(R.id.btn_snackbar, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    /**
     * Starts at -1 so hasPendingBindings reports true even before the first invalidateAll; any
     * nonzero value means a rebind is still owed.
     */
    private long mDirtyFlags = -1L;


    public LayoutTsnackbarBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private LayoutTsnackbarBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
