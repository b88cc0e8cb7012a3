/*
 * Binds the photo viewer to PhotoViewBinding; slots 1 to 3 follow the parent's parameter order.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Resolves the photo viewer's ViewPager, back ImageView and name TextView together with its
 * FrameLayout root in one mapBindings pass, passing the three children to PhotoViewBinding. A
 * lock-guarded long of dirty flags drives rebinding, and executeBindings only clears it because
 * nothing is bound.
 */
public class OnlinechatActivityPhotoViewBinding extends PhotoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 are indexes into the bindings array; slot 0 stays for the root.
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
    }

    public OnlinechatActivityPhotoViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OnlinechatActivityPhotoViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        // Slot 0 holds the root, cast to FrameLayout; a different root type would throw
        // ClassCastException.
        this.rootView0 = (android.widget.FrameLayout) bindings[0];
        this.rootView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 after the field initializer's -1 and requests the first rebind.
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
            // Any nonzero flag means a rebind is still owed.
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
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // With nothing bound, this pass just zeroes the flags so hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
}
