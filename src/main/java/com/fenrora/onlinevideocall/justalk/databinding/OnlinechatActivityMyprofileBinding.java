/*
 * Binds the own-profile screen to ProfileBindingBase, with the same ids and slots as the edit-
 * profile screen.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Pulls six child views and the root LinearLayout of the own-profile screen out in one mapBindings
 * pass and forwards the six to ProfileBindingBase in slot order. The rebind cycle shares one
 * dirty-flag long under this object's lock: invalidateAll sets it, executeBindings zeroes it and
 * hasPendingBindings tests it. No variables or observed fields exist, so rebinding writes nothing
 * to the views.
 */
public class OnlinechatActivityMyprofileBinding extends ProfileBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a fixed array index; R.id.img at 6, for example, is cast to
        // CircleImageView.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.llname, 2);
        sViewsWithIds.put(R.id.fladplaceholder, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_gender, 5);
        sViewsWithIds.put(R.id.img, 6);
    }

    public OnlinechatActivityMyprofileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 is the root's slot 0 plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OnlinechatActivityMyprofileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast fails with ClassCastException if the layout declares a different widget for that
        // id.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        this.rootView0.setTag(null);
        // Tags the root with this binding so the binding can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the synchronized block ends, so the lock is not held while the
        // rebind is requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // False here means no observed field change ever queues a rebind.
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
