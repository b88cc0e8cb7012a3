/*
 * Holds the views of a yes/no confirmation: an ad frame, the question and the two answer buttons.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Gives dialog code four non-null final view fields, assigned once by the protected constructor
 * after ViewDataBinding is set up with the base arguments.
 */
public abstract class ConfirmDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton noButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton yesButton;

    /**
     * noButton comes before yesButton; as both are AppCompatButton, swapped arguments compile and
     * expose each button under the other's name.
     */
    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adContainer
        , android.widget.TextView messageText
        , androidx.appcompat.widget.AppCompatButton noButton
        , androidx.appcompat.widget.AppCompatButton yesButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.messageText = messageText;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

}
