/*
 * Binds the video call screen to CallActivityBinding. The root FrameLayout is also the parent the
 * small local renderer is placed in, so its layout params are FrameLayout params.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

/**
 * Each inflated view is put into a numbered slot once, at construction. The class keeps no
 * variables or expressions, so a rebind does nothing more than clear its dirty flag.
 */
public class OnlinechatActivityVideocallBinding extends CallActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout rootView0;

    static {
        sIncludes = null;
        // Each entry maps a view id in the layout to its index in the array that mapBindings
        // fills. Index 0 is kept for the root, so the indexes here run from 1 to 17 with no gaps.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.remote_gl_surface_view, 1);
        sViewsWithIds.put(R.id.local_gl_surface_view, 2);
        sViewsWithIds.put(R.id.ll_partner, 3);
        sViewsWithIds.put(R.id.iv_partner, 4);
        sViewsWithIds.put(R.id.tv_partner_name, 5);
        sViewsWithIds.put(R.id.tv_likes, 6);
        sViewsWithIds.put(R.id.iv_like, 7);
        sViewsWithIds.put(R.id.imgReport, 8);
        sViewsWithIds.put(R.id.tv_status, 9);
        sViewsWithIds.put(R.id.tv_timer, 10);
        sViewsWithIds.put(R.id.friend_banner, 11);
        sViewsWithIds.put(R.id.rv_chat_list, 12);
        sViewsWithIds.put(R.id.ll_gift, 13);
        sViewsWithIds.put(R.id.rv_gift, 14);
        sViewsWithIds.put(R.id.ll_bottom_controls, 15);
        sViewsWithIds.put(R.id.gift, 16);
        sViewsWithIds.put(R.id.iv_add_friend, 17);
    }

    public OnlinechatActivityVideocallBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the length of the array, one more than the highest index in sViewsWithIds. If a
        // view is added to the table without raising this number, its index falls past the end of
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private OnlinechatActivityVideocallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. Each slot is cast to the
        // type the parent constructor expects in that position, so a view whose type changes in
        // the layout fails here with a ClassCastException. For example, slots 1 and 2 must stay
        // WebRTC SurfaceViewRenderer views.
        super(bindingComponent, root, 0
            , (org.webrtc.SurfaceViewRenderer) bindings[1]
            , (org.webrtc.SurfaceViewRenderer) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.fenrora.onlinevideocall.justalk.onlinechat_utils.FriendRequestBanner) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
        );
        this.rootView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag was read while mapBindings put it in slot 0, and it is cleared once that
        // is done.
        this.rootView0.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding from
        // that view finds this instance.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to -1L before this line runs. This
        // call replaces that value with the single full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses. A plain assignment is enough because
                // no other bit can be pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later rather than calling it at once, so
        // several invalidations before that pass cost only one rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means invalidateAll has run since the last executeBindings cleared
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not stored anywhere. The method returns true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered with the parent, so no change notice can mark this
        // binding dirty.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        // Only the flag needs clearing, because no expression reads or writes any of the bound
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
