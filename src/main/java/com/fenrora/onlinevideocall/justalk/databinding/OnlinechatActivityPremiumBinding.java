/*
 * Binds the premium screen layout, whose root is a RelativeLayout, to the references declared by
 * the parent. The public constructor maps the view tree into seventeen slots using the id table.
 * The private constructor then casts each slot to its view type, passes it in the parent's
 * alphabetical order and keeps the root. Nothing is observed and no variables are bound, so the
 * single dirty bit only tracks whether the initial rebind has run.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatActivityPremiumBinding extends ActivityPremiumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
@NonNull
    private final android.widget.RelativeLayout rootView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the layout's view order, not the parent's parameter order. The
        // highest slot, 16, plus root slot 0 gives the count of 17 passed to mapBindings.
        sViewsWithIds.put(R.id.sider, 1);
        sViewsWithIds.put(R.id.view_top_wrapper, 2);
        sViewsWithIds.put(R.id.vip_user_card, 3);
        sViewsWithIds.put(R.id.card_user_avatar, 4);
        sViewsWithIds.put(R.id.user_name_tv, 5);
        sViewsWithIds.put(R.id.vip_user_right_wing, 6);
        sViewsWithIds.put(R.id.vip_user_left_wing, 7);
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.back, 9);
        sViewsWithIds.put(R.id.footer, 10);
        sViewsWithIds.put(R.id.btn_purchase, 11);
        sViewsWithIds.put(R.id.offer, 12);
        sViewsWithIds.put(R.id.header_dialog, 13);
        sViewsWithIds.put(R.id.close, 14);
        sViewsWithIds.put(R.id.content_dialog, 15);
        sViewsWithIds.put(R.id.recyclerView_payment, 16);
    }

    public OnlinechatActivityPremiumBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private OnlinechatActivityPremiumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks its slot by id through the table. For example, back is R.id.back in slot
        // 9 and goes first. vipUserLeftWing is slot 7 and vipUserRightWing is slot 6, so those two
        // appear in reverse slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
        );
        this.rootView0 = (android.widget.RelativeLayout) bindings[0];
        // The root keeps no tag once mapping is done.
        this.rootView0.setTag(null);
        setRootTag(root);
        // The field initializer runs after super returns and sets -1L; this call overwrites it
        // with the single full-rebind bit.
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
            // Clearing is the whole step because no expression writes to these views. After it,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
