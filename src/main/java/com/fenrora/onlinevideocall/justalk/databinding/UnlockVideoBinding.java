/*
 * Holds the views of the locked-video screen: back, the host's picture, name and id, and the two
 * ways to unlock (coins or a rewarded ad).
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder; a subclass not shown here supplies the views, and the final fields keep them
 * for the binding's life.
 */
public abstract class UnlockVideoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView idText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton purchaseButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton freeWatchButton;

    /**
     * Passes the binding arguments to ViewDataBinding, then stores the views. purchaseButton is
     * the coins button and freeWatchButton the rewarded-ad one; both are AppCompatButtons, so only
     * argument order tells them apart.
     */
    protected UnlockVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , android.widget.TextView nameText
        , android.widget.TextView idText
        , androidx.appcompat.widget.AppCompatButton purchaseButton
        , androidx.appcompat.widget.AppCompatButton freeWatchButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.idText = idText;
        this.purchaseButton = purchaseButton;
        this.freeWatchButton = freeWatchButton;
    }

}
