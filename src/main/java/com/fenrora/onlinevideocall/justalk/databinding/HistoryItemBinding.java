/*
 * Holds the views of a call history row: the person's picture and name and the seven action
 * buttons.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes nine views of a history row as public final fields, set once by the protected
 * constructor after the base arguments go to ViewDataBinding.
 */
public abstract class HistoryItemBinding extends ViewDataBinding {

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userImage;
    @NonNull
    public final android.widget.TextView userName;
    /**
     * chatButton through reportButton are seven AppCompatButtons in a fixed order; sharing one
     * type, they are told apart only by position in the constructor, not by the compiler.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton chatButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton chatNowButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton requestButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton callButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton removeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton blockButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton reportButton;

    /**
     * Of twelve parameters, the last nine map to fields by position; a change to the button list
     * must keep the signature, the fields and every subclass call in the same order.
     */
    protected HistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView userImage
        , android.widget.TextView userName
        , androidx.appcompat.widget.AppCompatButton chatButton
        , androidx.appcompat.widget.AppCompatButton chatNowButton
        , androidx.appcompat.widget.AppCompatButton requestButton
        , androidx.appcompat.widget.AppCompatButton callButton
        , androidx.appcompat.widget.AppCompatButton removeButton
        , androidx.appcompat.widget.AppCompatButton blockButton
        , androidx.appcompat.widget.AppCompatButton reportButton
    ) {
        // The base class receives the component, root and local field count before the nine
        // assignments below.
        super(_bindingComponent, _root, _localFieldCount);
        this.userImage = userImage;
        this.userName = userName;
        this.chatButton = chatButton;
        this.chatNowButton = chatNowButton;
        this.requestButton = requestButton;
        this.callButton = callButton;
        this.removeButton = removeButton;
        this.blockButton = blockButton;
        this.reportButton = reportButton;
    }

}
