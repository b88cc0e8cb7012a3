/*
 * Maps a chat list row onto ChatListItemBinding. mapBindings fills an eight-slot array with the
 * CardView root at 0 and the seven registered ids at 1 to 7. The private constructor casts those
 * slots in the parent's parameter order, which differs from the id order. There are no variables
 * to bind, so the only state is the dirty flag that invalidateAll raises and executeBindings
 * lowers.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class MessageAdapterBinding extends ChatListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, txtUsername is registered at 3 but passed last, because usernameText is the
        // parent's final parameter; imgonline at 4 is passed second as onlineIndicator.
        sViewsWithIds.put(R.id.LL_MainLayout, 1);
        sViewsWithIds.put(R.id.riProfileIcon, 2);
        sViewsWithIds.put(R.id.txtUsername, 3);
        sViewsWithIds.put(R.id.imgonline, 4);
        sViewsWithIds.put(R.id.txtMessage, 5);
        sViewsWithIds.put(R.id.txtMessageCount, 6);
        sViewsWithIds.put(R.id.txtMessageDate, 7);
    }

    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    private long mDirtyFlags = -1L;


    public MessageAdapterBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private MessageAdapterBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
        );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // Runs after every view is stored, so the requested rebind works on a fully built binding;
        // until that rebind runs, hasPendingBindings returns true.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * Reads the flag under the same lock that executeBindings uses to clear it.
     */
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
