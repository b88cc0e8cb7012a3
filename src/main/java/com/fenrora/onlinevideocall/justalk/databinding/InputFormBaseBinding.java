/*
 * Holds the eight views of a two-field input form as final public fields: two TextInputLayouts
 * with their TextInputEditTexts, two FrameLayouts, a header and the content LinearLayout. A
 * subclass fills them once through the protected constructor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class InputFormBaseBinding extends androidx.databinding.ViewDataBinding {

    protected InputFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout contentLayout
            , com.google.android.material.textfield.TextInputEditText firstInput
            , com.google.android.material.textfield.TextInputEditText secondInput
            , android.widget.FrameLayout frameContainer
            , android.widget.FrameLayout frameContainerTwo
            , android.widget.RelativeLayout headerLayout
            , com.google.android.material.textfield.TextInputLayout inputFirst
            , com.google.android.material.textfield.TextInputLayout inputSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // contentLayout is exposed as rootLayout, and inputFirst and inputSecond become
        // firstInputLayout and secondInputLayout. The edit texts keep their parameter names.
        this.rootLayout = contentLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        // frameContainer becomes leftFrame and frameContainerTwo becomes rightFrame. Both are
        // FrameLayouts, so argument order alone decides which is which.
        this.leftFrame = frameContainer;
        this.rightFrame = frameContainerTwo;
        this.headerLayout = headerLayout;
        this.firstInputLayout = inputFirst;
        this.secondInputLayout = inputSecond;
    }

    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText firstInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText secondInput;
    @NonNull
    public final android.widget.FrameLayout leftFrame;
    @NonNull
    public final android.widget.FrameLayout rightFrame;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout firstInputLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout secondInputLayout;
}
