/*
 * Holds a call screen's name text, close button, pickup button and round profile image as public
 * final references. A subclass constructor locates these views and sets them once. The local field
 * count goes straight to ViewDataBinding, which sizes its set of observed fields from it.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncomingCallBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView callName;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.widget.ImageView pickupButton;

    protected IncomingCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView callName
        , android.widget.ImageView closeButton
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , android.widget.ImageView pickupButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callName = callName;
        this.closeButton = closeButton;
        this.profileImage = profileImage;
        this.pickupButton = pickupButton;
    }

}
