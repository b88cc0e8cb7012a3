/*
 * Builds the profile-screen binding: mapBindings fills a 22-slot array from the inflated view
 * tree, and the constructor hands 22 views, cast to their widget types, to ActivityProfileBinding
 * in that class's parameter order. The layout has no variables or observable fields, so the
 * remaining methods only keep a single dirty flag that invalidateAll sets to 1 and executeBindings
 * resets to 0.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatActivityProfileBinding extends ActivityProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots run from 1 to 21 in layout order, and slot 0 stays free for the root
        // ConstraintLayout. The array therefore needs 22 entries, and adding an id here means
        // raising that count.
        sViewsWithIds.put(R.id.rltools, 1);
        sViewsWithIds.put(R.id.bgimg, 2);
        sViewsWithIds.put(R.id.profile_image, 3);
        sViewsWithIds.put(R.id.textname, 4);
        sViewsWithIds.put(R.id.totallike, 5);
        sViewsWithIds.put(R.id.id, 6);
        sViewsWithIds.put(R.id.address, 7);
        sViewsWithIds.put(R.id.tvrate, 8);
        sViewsWithIds.put(R.id.recyclerabout_me_tags, 9);
        sViewsWithIds.put(R.id.fladplaceholder, 10);
        sViewsWithIds.put(R.id.recyclerView_gift, 11);
        sViewsWithIds.put(R.id.textvideo, 12);
        sViewsWithIds.put(R.id.recyclerView_Videos, 13);
        sViewsWithIds.put(R.id.textImage, 14);
        sViewsWithIds.put(R.id.recyclerView_Images, 15);
        sViewsWithIds.put(R.id.ll_bottom, 16);
        sViewsWithIds.put(R.id.LL_Message, 17);
        sViewsWithIds.put(R.id.about_me_send_msg, 18);
        sViewsWithIds.put(R.id.video_chat, 19);
        sViewsWithIds.put(R.id.about_me_coin, 20);
        sViewsWithIds.put(R.id.coin_in_rs, 21);
    }

    private long dirtyFlags = -1;

    public OnlinechatActivityProfileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private OnlinechatActivityProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not in slot order: the first is LL_Message from slot 17, the second is
        // about_me_coin from slot 20, the root from slot 0 sits sixteenth, and video_chat's
        // CardView from slot 19 comes last. Several arguments share a type, such as the four
        // RecyclerViews from slots 11, 15, 13 and 9, so a misplaced index would still compile.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[21]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[19]
        );
        // rootLayout is declared in ActivityProfileBinding, not here. Its plain tag is cleared
        // once mapping has finished.
        this.rootLayout.setTag(null);

        setRootTag(root);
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
        // Reports true for any variable id, but stores nothing and marks nothing dirty.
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
