/*
 * Holds the views of the settings screen: the block list, delete account and log out rows, and an
 * ad frame.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The three rows are plain TextViews despite their field names, so click listeners and text go on
 * the TextView itself; nativeAdContainer is the FrameLayout an ad is placed in.
 */
public abstract class SettingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView blockListLayout;
    @NonNull
    public final android.widget.TextView deleteLayout;
    @NonNull
    public final android.widget.TextView logoutLayout;
    @NonNull
    public final android.widget.FrameLayout nativeAdContainer;

    /**
     * Hands the binding arguments to the superclass, then stores the views in parameter order; the
     * three TextViews can be swapped at the call site without a compile error.
     */
    protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView blockListLayout
        , android.widget.TextView deleteLayout
        , android.widget.TextView logoutLayout
        , android.widget.FrameLayout nativeAdContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockListLayout = blockListLayout;
        this.deleteLayout = deleteLayout;
        this.logoutLayout = logoutLayout;
        this.nativeAdContainer = nativeAdContainer;
    }

}
