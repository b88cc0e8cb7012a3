/*
 * Holds the views of the report dialog: close, and the five reasons to choose from.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder: a subclass not shown here creates the six views and hands them to the protected
 * constructor, and nothing here reassigns the final fields afterwards.
 */
public abstract class ReportDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView firstReason;
    @NonNull
    public final android.widget.TextView secondReason;
    @NonNull
    public final android.widget.TextView thirdReason;
    @NonNull
    public final android.widget.TextView fourthReason;
    @NonNull
    public final android.widget.TextView fifthReason;

    /**
     * Forwards the three binding arguments to ViewDataBinding, then stores the views. The five
     * reasons share one type, so their order, first to fifth, is the only thing tying each
     * argument to its field.
     */
    protected ReportDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , android.widget.TextView firstReason
        , android.widget.TextView secondReason
        , android.widget.TextView thirdReason
        , android.widget.TextView fourthReason
        , android.widget.TextView fifthReason
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.firstReason = firstReason;
        this.secondReason = secondReason;
        this.thirdReason = thirdReason;
        this.fourthReason = fourthReason;
        this.fifthReason = fifthReason;
    }

}
