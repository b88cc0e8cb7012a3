/*
 * Holds the views of a friend-request row (two AppCompatButtons, a RoundedImageView and a name
 * text), set once by a subclass through the protected constructor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FriendRequestItemBinding extends androidx.databinding.ViewDataBinding {

    protected FriendRequestItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatButton accept
            , androidx.appcompat.widget.AppCompatButton decline
            , com.makeramen.roundedimageview.RoundedImageView image
            , androidx.appcompat.widget.AppCompatTextView name
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // accept and decline are both AppCompatButtons, so a subclass that passed them in the
        // wrong order would still compile and wire acceptButton to the decline view.
        this.acceptButton = accept;
        this.declineButton = decline;
        this.avatarImage = image;
        this.nameText = name;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton acceptButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton declineButton;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView avatarImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;
}
