/*
 * Wraps a single ImageView in a final public field, so a subclass can bind a layout whose only
 * view is that image, set once through the protected constructor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ImageBaseBinding extends androidx.databinding.ViewDataBinding {

    protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imageview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageview;
    }

    @NonNull
    public final android.widget.ImageView imageView;
}
