/*
 * Binds the recharge dialog. The mapper instantiates this class itself, so it is concrete and holds
 * its own fields: close, the user's picture and name, three plan boxes each with a title, price and
 * coin count, and the recharge (coin shop) and premium buttons. Slots 1 to 17 follow the field
 * order; the root LinearLayout is slot 0.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.R;

public class RechargeDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included layouts; it is passed straight to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the constructor reads the
     * slots back by the same numbers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Kept private and used only to clear its tag at construction; callers reach the root through
     * getRoot().
     */
    @NonNull
    private final android.widget.LinearLayout rootView0;

    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.LinearLayout planOne;
    @NonNull
    public final android.widget.TextView planOneTitle;
    @NonNull
    public final android.widget.TextView planOnePrice;
    @NonNull
    public final android.widget.TextView planOneCoins;
    @NonNull
    public final android.widget.LinearLayout planTwo;
    @NonNull
    public final android.widget.TextView planTwoTitle;
    @NonNull
    public final android.widget.TextView planTwoPrice;
    @NonNull
    public final android.widget.TextView planTwoCoins;
    @NonNull
    public final android.widget.LinearLayout planThree;
    @NonNull
    public final android.widget.TextView planThreeTitle;
    @NonNull
    public final android.widget.TextView planThreePrice;
    @NonNull
    public final android.widget.TextView planThreeCoins;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton rechargeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton premiumButton;

    static {
        sIncludes = null;
        // Adding a view means a new put with the next slot, a matching field and cast, and raising
        // the array size passed to mapBindings, which must stay one above the highest slot (17
        // here, so 18).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_profile, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.ll_plan_one, 4);
        sViewsWithIds.put(R.id.tv_plan_one_title, 5);
        sViewsWithIds.put(R.id.tv_plan_one_price, 6);
        sViewsWithIds.put(R.id.tv_plan_one_coins, 7);
        sViewsWithIds.put(R.id.ll_plan_two, 8);
        sViewsWithIds.put(R.id.tv_plan_two_title, 9);
        sViewsWithIds.put(R.id.tv_plan_two_price, 10);
        sViewsWithIds.put(R.id.tv_plan_two_coins, 11);
        sViewsWithIds.put(R.id.ll_plan_three, 12);
        sViewsWithIds.put(R.id.tv_plan_three_title, 13);
        sViewsWithIds.put(R.id.tv_plan_three_price, 14);
        sViewsWithIds.put(R.id.tv_plan_three_coins, 15);
        sViewsWithIds.put(R.id.btn_recharge, 16);
        sViewsWithIds.put(R.id.btn_premium, 17);
    }

    public RechargeDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the views under root and stores each one whose id is listed in
        // sViewsWithIds at its slot, with the root at 0. For example, the view with id
        // btn_recharge lands in bindings[16] and becomes rechargeButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 0 local fields because nothing observable is tracked. Each cast assumes the view at
     * that id has the matching type; a layout change that breaks this throws ClassCastException
     * here, at construction.
     */
    private RechargeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.nameText = (android.widget.TextView) bindings[3];
        this.planOne = (android.widget.LinearLayout) bindings[4];
        this.planOneTitle = (android.widget.TextView) bindings[5];
        this.planOnePrice = (android.widget.TextView) bindings[6];
        this.planOneCoins = (android.widget.TextView) bindings[7];
        this.planTwo = (android.widget.LinearLayout) bindings[8];
        this.planTwoTitle = (android.widget.TextView) bindings[9];
        this.planTwoPrice = (android.widget.TextView) bindings[10];
        this.planTwoCoins = (android.widget.TextView) bindings[11];
        this.planThree = (android.widget.LinearLayout) bindings[12];
        this.planThreeTitle = (android.widget.TextView) bindings[13];
        this.planThreePrice = (android.widget.TextView) bindings[14];
        this.planThreeCoins = (android.widget.TextView) bindings[15];
        this.rechargeButton = (androidx.appcompat.widget.AppCompatButton) bindings[16];
        this.premiumButton = (androidx.appcompat.widget.AppCompatButton) bindings[17];
        this.rootView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and setRootTag then tags root with this binding, so the
        // binding can be found from the view later.
        this.rootView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first executeBindings runs even
        // though nothing was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Under the lock, 0x1 is the only bit this binding ever sets; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from creation, when the flags start at -1, and after each invalidateAll, which
            // sets 1. It stays true until executeBindings resets the flags to 0.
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
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
