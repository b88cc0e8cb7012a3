/*
 * Holds the views of the photo viewer: the pager of photos, back, and the host's name.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for photo viewer bindings. Subclasses supply the pager, the back ImageView and the
 * name TextView once, and these fields stay fixed for the life of the binding.
 */
public abstract class PhotoViewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.TextView nameText;

    protected PhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , android.widget.ImageView backButton
        , android.widget.TextView nameText
    ) {
        // The local field count goes straight to ViewDataBinding, which uses it to size its table
        // of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.backButton = backButton;
        this.nameText = nameText;
    }

}
