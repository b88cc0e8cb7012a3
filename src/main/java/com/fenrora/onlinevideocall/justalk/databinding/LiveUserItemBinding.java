/*
 * Holds the views of a live user tile: picture, name, online badge, the card frame and the coin
 * rate.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds five views of a list item as public final references, passed in once by a subclass
 * constructor.
 */
public abstract class LiveUserItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageView onlineImage;
    @NonNull
    public final android.widget.FrameLayout mainCard;
    @NonNull
    public final android.widget.TextView coinRateText;

    /**
     * The parameter order must match the order in which the subclass passes views from its
     * bindings array. Swapping two views of the same type, such as the two ImageViews or the two
     * TextViews, still compiles but exchanges the fields.
     */
    protected LiveUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarImage
        , android.widget.TextView nameText
        , android.widget.ImageView onlineImage
        , android.widget.FrameLayout mainCard
        , android.widget.TextView coinRateText
    ) {
        // The fields are assigned only after ViewDataBinding's constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.onlineImage = onlineImage;
        this.mainCard = mainCard;
        this.coinRateText = coinRateText;
    }

}
