/*
 * Builds the call-screen binding by mapping the inflated hierarchy into ten slots and passing
 * them, cast to their exact widget types, to ActivityCallingBinding. The layout declares no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only move a dirty flag between 1 and 0.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatActivityCallingBinding extends ActivityCallingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id gets its own array slot from 1 to 9. Slot 0 is left for the root
        // CoordinatorLayout, which is why the array size is 10.
        sViewsWithIds.put(R.id.remote_gl_surface_view, 1);
        sViewsWithIds.put(R.id.local_gl_surface_view, 2);
        sViewsWithIds.put(R.id.ll_profile, 3);
        sViewsWithIds.put(R.id.ci_user_image, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(R.id.it_tv, 7);
        sViewsWithIds.put(R.id.tv_timer, 8);
        sViewsWithIds.put(R.id.call_fragment_container, 9);
    }

    private long dirtyFlags = -1;

    public OnlinechatActivityCallingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OnlinechatActivityCallingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run at construction. If the layout changes a view's class, for example if
        // tv_status stops being an AppCompatButton, creating the binding throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[9]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (android.widget.LinearLayout) bindings[3]
                , (org.webrtc.SurfaceViewRenderer) bindings[2]
                , (org.webrtc.SurfaceViewRenderer) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        // The root is reached through the inherited rootLayout field, because this class keeps no
        // root reference of its own. Its plain tag is cleared once mapping is done.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first executeBindings takes the
        // flag from 1 to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
