/*
 * Holds the views of a gift tile: the gift picture and its price.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes a gift tile's picture and price as public final fields set once by the protected
 * constructor; GiftItemBindingImpl supplies them from its mapped views.
 */
public abstract class GiftItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView giftImg;
    @NonNull
    public final android.widget.TextView giftPrice;

    /**
     * Takes the three base arguments, then the ImageView and the TextView.
     */
    protected GiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView giftImg
        , android.widget.TextView giftPrice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftImg = giftImg;
        this.giftPrice = giftPrice;
    }

}
