/*
 * Holds the views of the start menu: two ad frames and the start, rate and privacy rows.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * llStart, llRate and llPrivacy are TextViews despite their prefix; the two FrameLayouts are
 * separate slots, flAdPlaceholder and flNative.
 */
public abstract class StartBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout flAdPlaceholder;
    @NonNull
    public final android.widget.FrameLayout flNative;
    @NonNull
    public final android.widget.TextView llStart;
    @NonNull
    public final android.widget.TextView llRate;
    @NonNull
    public final android.widget.TextView llPrivacy;

    /**
     * Superclass first, then the five views in parameter order; both frames and the three
     * TextViews each share a type, so their order alone ties each to its field.
     */
    protected StartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flAdPlaceholder
        , android.widget.FrameLayout flNative
        , android.widget.TextView llStart
        , android.widget.TextView llRate
        , android.widget.TextView llPrivacy
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAdPlaceholder = flAdPlaceholder;
        this.flNative = flNative;
        this.llStart = llStart;
        this.llRate = llRate;
        this.llPrivacy = llPrivacy;
    }

}
