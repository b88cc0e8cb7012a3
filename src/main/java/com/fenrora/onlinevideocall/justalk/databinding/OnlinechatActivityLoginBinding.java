/*
 * Finds the sign-in screen's views and supplies them to AccountLoginBinding. mapBindings fills a
 * 13-slot array, with the RelativeLayout root at slot 0 and the twelve ids registered in the
 * static block at slots 1 to 12. The private constructor casts each slot to the type the parent
 * expects. The layout binds no variables, so the dirty flag is the only state: invalidateAll sets
 * it and asks for a rebind, executeBindings just clears it, and hasPendingBindings reports whether
 * it is still set.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatActivityLoginBinding extends AccountLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's number is its index in the mapped array. For example, fl_fb is put at 7 and
        // the constructor casts bindings[7] to FrameLayout as facebookButton, so these entries and
        // the casts must change together.
        sViewsWithIds.put(R.id.account_background, 1);
        sViewsWithIds.put(R.id.marquee_bg, 2);
        sViewsWithIds.put(R.id.waveHeader, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id._buttons, 5);
        sViewsWithIds.put(R.id.container_third_sign_in, 6);
        sViewsWithIds.put(R.id.fl_fb, 7);
        sViewsWithIds.put(R.id.fl_google, 8);
        sViewsWithIds.put(R.id.chkAccept, 9);
        sViewsWithIds.put(R.id.tvname, 10);
        sViewsWithIds.put(R.id.account_log, 11);
        sViewsWithIds.put(R.id.ib_feedback, 12);
    }

    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    private long mDirtyFlags = -1L;


    public OnlinechatActivityLoginBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // 13 is the array length: one root slot plus the twelve ids above, so it must stay above
        // the highest registered index, 12.
        this(component, view, mapBindings(component, view, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private OnlinechatActivityLoginBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (com.fenrora.onlinevideocall.justalk.onlinechat_utils.AccountBackgroundView) bindings[1]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.ImageButton) bindings[12]
                , (android.widget.ImageView) bindings[4]
                , (com.fenrora.onlinevideocall.justalk.onlinechat_utils.AccountMarqueeImageView) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (com.scwang.wave.MultiWaveHeader) bindings[3]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then stores this binding on the
        // root so it can be looked up from the view later.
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
