/*
 * Exposes the six views of a friend row as final public fields: four AppCompatButtons, a
 * RoundedImageView and a name text. A subclass fills them once through the protected constructor,
 * and since there is no root-view field, the subclass has to keep its own root reference.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FriendItemBinding extends androidx.databinding.ViewDataBinding {

    protected FriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatButton btnBlock
            , androidx.appcompat.widget.AppCompatButton btnCamera
            , androidx.appcompat.widget.AppCompatButton btnChat
            , androidx.appcompat.widget.AppCompatButton btnClose
            , com.makeramen.roundedimageview.RoundedImageView riProfileIcon
            , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each btn-prefixed parameter maps to a Button-suffixed field, riProfileIcon to
        // profileIcon and tvName to nameText. All six are stored as given, with no null check.
        this.blockButton = btnBlock;
        this.cameraButton = btnCamera;
        this.chatButton = btnChat;
        this.closeButton = btnClose;
        this.profileIcon = riProfileIcon;
        this.nameText = tvName;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton blockButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton cameraButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton chatButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton closeButton;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView profileIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;
}
