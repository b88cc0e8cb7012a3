/*
 * Holds the views of the privacy policy dialog: the page and the accept and decline buttons.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for the policy dialog binding. A subclass passes in the WebView page and the accept
 * and decline buttons, which are stored in final fields that outside code reads directly.
 */
public abstract class PolicyDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.webkit.WebView webView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton acceptButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton declineButton;

    protected PolicyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webView
        , androidx.appcompat.widget.AppCompatButton acceptButton
        , androidx.appcompat.widget.AppCompatButton declineButton
    ) {
        // The local field count sizes the library's table of observed fields; the three views are
        // then kept as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
    }

}
