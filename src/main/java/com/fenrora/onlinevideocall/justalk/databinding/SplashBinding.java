/*
 * Holds the views of the splash screen: the app logo and name.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder; the two final fields are filled once by a subclass not shown here.
 */
public abstract class SplashBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView logoImage;
    @NonNull
    public final android.widget.TextView appNameText;

    /**
     * Forwards the binding arguments to ViewDataBinding and stores the logo and the name view.
     */
    protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView logoImage
        , android.widget.TextView appNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.appNameText = appNameText;
    }

}
