/*
 * Binds one list row whose root is a CardView. The constructor resolves six view slots from the
 * inflated hierarchy, hands five of them to UserItemBaseBinding and keeps the card itself. The
 * layout has no variables or observable fields, so the dirty-flag methods only track whether a
 * rebind is pending.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrora.onlinevideocall.justalk.R;

public class OnlinechatTopRankingAdapterBinding extends UserItemBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers start at 1 because slot 0 of the mapped array is reserved for the root
        // card. The size 6 passed to mapBindings is these five ids plus the root.
        sViewsWithIds.put(R.id.LL_MainLayout, 1);
        sViewsWithIds.put(R.id.imageview, 2);
        sViewsWithIds.put(R.id.txtUsername, 3);
        sViewsWithIds.put(R.id.txtMessage, 4);
        sViewsWithIds.put(R.id.txtMessageDate, 5);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;

    /**
     * Starts as -1, with all bits set, and the constructor's invalidateAll narrows it to 1
     * straight away.
     */
    private long dirtyFlags = -1;

    public OnlinechatTopRankingAdapterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OnlinechatTopRankingAdapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass signature, not slot order: txtMessage (slot 4)
        // goes third and txtUsername (slot 3) goes last. Because three of these are TextViews,
        // moving an index would swap views without a compile error.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);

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
            // Nothing is bound to any view, so a rebind only clears the flag and
            // hasPendingBindings then returns false.
            dirtyFlags = 0;
        }
    }
}
