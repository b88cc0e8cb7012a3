/*
 * Locates the call bottom bar's nine views and passes them to FragmentCallBottomBinding.
 * mapBindings puts the RelativeLayout root into slot 0 and each registered id into its own slot of
 * a ten-slot array. The private constructor then casts those slots in the parent's parameter
 * order. With no data variables, rebinding only resets a dirty flag guarded by this binding's
 * monitor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatFragmentCallBottomBinding extends FragmentCallBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Trace one id: chat_ed goes to slot 2, and bindings[2] is cast to EditText and passed
        // fourth, landing in chatEdit.
        sViewsWithIds.put(R.id.ll_ed, 1);
        sViewsWithIds.put(R.id.chat_ed, 2);
        sViewsWithIds.put(R.id.sendbtn, 3);
        sViewsWithIds.put(R.id.ll_control, 4);
        sViewsWithIds.put(R.id.chat, 5);
        sViewsWithIds.put(R.id.mute_btn, 6);
        sViewsWithIds.put(R.id.camera_btn, 7);
        sViewsWithIds.put(R.id.call_end, 8);
        sViewsWithIds.put(R.id.end_call, 9);
    }

    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    /**
     * Every access to this flag is inside synchronized(this), so the set in invalidateAll, the
     * clear in executeBindings and the read in hasPendingBindings never interleave mid-update.
     */
    private long mDirtyFlags = -1L;


    public OnlinechatFragmentCallBottomBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private OnlinechatFragmentCallBottomBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ToggleButton) bindings[6]
                , (android.widget.ImageView) bindings[3]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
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

    /**
     * Nothing is observed (the local field count passed up is 0), so a field change never triggers
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
