/*
 * Exposes the views of a premium purchase screen as public final references. They cover a header
 * with a back button, a VIP user card with avatar, name and two wing images, a purchase button in
 * a footer, and a dialog area with a close control and a payment RecyclerView. A subclass finds
 * these views and passes them to the constructor. The constructor forwards the binding component,
 * root and local field count to ViewDataBinding, then stores each view unchanged. No field is
 * reassigned later, so callers may hold these references for the life of the binding.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPremiumBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.LinearLayout btnPurchase;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView cardUserAvatar;
    @NonNull
    public final android.widget.LinearLayout close;
    @NonNull
    public final android.widget.LinearLayout contentDialog;
    @NonNull
    public final android.widget.RelativeLayout footer;
    /**
     * Here the header is a plain RelativeLayout, unlike the NewHeaderBinding header in the
     * fragment bindings.
     */
    @NonNull
    public final android.widget.RelativeLayout header;
    @NonNull
    public final android.widget.LinearLayout headerDialog;
    @NonNull
    public final android.widget.RelativeLayout offer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewPayment;
    @NonNull
    public final android.widget.RelativeLayout sider;
    @NonNull
    public final android.widget.TextView userNameTv;
    @NonNull
    public final android.widget.RelativeLayout viewTopWrapper;
    @NonNull
    public final android.widget.RelativeLayout vipUserCard;
    @NonNull
    public final android.widget.ImageView vipUserLeftWing;
    @NonNull
    public final android.widget.ImageView vipUserRightWing;

    /**
     * The parameters follow alphabetical field order, and subclasses must pass views in exactly
     * this order. Swapping two RelativeLayouts or two ImageViews would still compile but would
     * fill the wrong fields.
     */
    protected ActivityPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView back
        , android.widget.LinearLayout btnPurchase
        , de.hdodenhof.circleimageview.CircleImageView cardUserAvatar
        , android.widget.LinearLayout close
        , android.widget.LinearLayout contentDialog
        , android.widget.RelativeLayout footer
        , android.widget.RelativeLayout header
        , android.widget.LinearLayout headerDialog
        , android.widget.RelativeLayout offer
        , androidx.recyclerview.widget.RecyclerView recyclerViewPayment
        , android.widget.RelativeLayout sider
        , android.widget.TextView userNameTv
        , android.widget.RelativeLayout viewTopWrapper
        , android.widget.RelativeLayout vipUserCard
        , android.widget.ImageView vipUserLeftWing
        , android.widget.ImageView vipUserRightWing
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.btnPurchase = btnPurchase;
        this.cardUserAvatar = cardUserAvatar;
        this.close = close;
        this.contentDialog = contentDialog;
        this.footer = footer;
        this.header = header;
        this.headerDialog = headerDialog;
        this.offer = offer;
        this.recyclerViewPayment = recyclerViewPayment;
        this.sider = sider;
        this.userNameTv = userNameTv;
        this.viewTopWrapper = viewTopWrapper;
        this.vipUserCard = vipUserCard;
        this.vipUserLeftWing = vipUserLeftWing;
        this.vipUserRightWing = vipUserRightWing;
    }

}
