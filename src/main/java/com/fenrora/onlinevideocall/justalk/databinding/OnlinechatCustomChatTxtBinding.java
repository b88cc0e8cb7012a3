/*
 * Binds a chat text row with a LinearLayout root to the references declared by the parent. Eight
 * slots are mapped from the id table, cast to their types and passed in the parent's order, and
 * the root is kept here. With no observed fields or variables, the dirty flag only marks whether
 * the first rebind is still due.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatCustomChatTxtBinding extends TextChatItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
    
        // The date text fills slot 1, the RelativeLayout chat view slot 2 and the message profile
        // image slot 3. Slots 1 to 7 plus the root make the 8 slots passed to mapBindings.
        sViewsWithIds.put(R.id.tv_date_txt, 1);
        sViewsWithIds.put(R.id.rv_chat, 2);
        sViewsWithIds.put(R.id.image_message_profile, 3);
        sViewsWithIds.put(R.id.ll_text, 4);
        sViewsWithIds.put(R.id.tv_chat_txt, 5);
        sViewsWithIds.put(R.id.tv_time_txt, 6);
        sViewsWithIds.put(R.id.iv_tick_view, 7);
    }

    public OnlinechatCustomChatTxtBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OnlinechatCustomChatTxtBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes first as profileImage and slot 1 goes sixth as dateText, so slot order and
        // parameter order differ. Swapping the three AppCompatTextView slots would still compile
        // but would bind the wrong views.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        this.rootView0.setTag(null);
        setRootTag(root);
        // Replaces the -1L from the field initializer with 0x1L, so one rebind is requested at
        // construction.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
