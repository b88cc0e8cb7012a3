/*
 * Holds the views of a host card: picture, online badge, name, coin rate and first tag.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes five views of a card as public final fields that the protected constructor sets once,
 * after passing the base arguments to ViewDataBinding.
 */
public abstract class DetailItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.ImageView statusImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView coinRateText;
    @NonNull
    public final android.widget.TextView tagText;

    /**
     * Views match fields by position: two ImageViews (avatar, then status) and three TextViews
     * (name, coin rate, tag), so same-typed arguments must keep this order to land in the right
     * fields.
     */
    protected DetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarImage
        , android.widget.ImageView statusImage
        , android.widget.TextView nameText
        , android.widget.TextView coinRateText
        , android.widget.TextView tagText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.nameText = nameText;
        this.coinRateText = coinRateText;
        this.tagText = tagText;
    }

}
