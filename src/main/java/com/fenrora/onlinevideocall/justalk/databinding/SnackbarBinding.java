/*
 * Holds the views of the app's snackbar layout: its action button and its message text.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the two views; a subclass not shown here provides them through the
 * constructor.
 */
public abstract class SnackbarBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSnackbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSnackbar;

    /**
     * Passes the component, root and local field count unchanged to ViewDataBinding, then keeps
     * the button and text in their final fields.
     */
    protected SnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnSnackbar
        , androidx.appcompat.widget.AppCompatTextView tvSnackbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSnackbar = btnSnackbar;
        this.tvSnackbar = tvSnackbar;
    }

}
