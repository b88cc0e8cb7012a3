/*
 * Holds the views of a user row as public final references: a LinearLayout container, a round
 * avatar, and three text views for title, subtitle and detail. A subclass passes the located views
 * in the constructor's order. Because the three TextViews share a type, a swapped order still
 * compiles but fills the wrong fields.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView detailText;

    protected UserItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , de.hdodenhof.circleimageview.CircleImageView avatar
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView detailText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.avatar = avatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

}
