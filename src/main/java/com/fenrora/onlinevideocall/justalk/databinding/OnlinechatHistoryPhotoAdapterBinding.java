/*
 * Binds a call history row to HistoryItemBinding; slots 1 to 9 follow the parent's parameter order.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Maps a call history row into ten slots and passes slots 1 to 9 to the parent in order. The
 * LinearLayout root takes slot 0, the user image and name take 1 and 2, and seven AppCompatButtons
 * take 3 to 9. No variables are bound and no fields are observed. The one-bit dirty flag is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, each under a lock on
 * this binding.
 */
public class OnlinechatHistoryPhotoAdapterBinding extends HistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        // There are no included layouts; every view is found by id.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_user, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.btn_chat, 3);
        sViewsWithIds.put(R.id.btn_chat_now, 4);
        sViewsWithIds.put(R.id.btn_request, 5);
        sViewsWithIds.put(R.id.btn_call, 6);
        sViewsWithIds.put(R.id.btn_remove, 7);
        sViewsWithIds.put(R.id.btn_block, 8);
        sViewsWithIds.put(R.id.btn_report, 9);
    }

    public OnlinechatHistoryPhotoAdapterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private OnlinechatHistoryPhotoAdapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven buttons share one type, so swapping two of their slots here would still
        // compile but hand the parent the wrong views.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag records this binding on the root.
        this.rootView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is ignored and true is returned, since the row declares no variables.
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
        // Nothing is bound to views, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
