/*
 * Holds the views of the chats list screen: an ad frame, the guest sign-up prompt (contentLayout)
 * with its tappable text (signUpText), the list, the included header and the empty-list text
 * (noDataText).
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes six parts of the chats list as non-null final fields, filled once by the protected
 * constructor that a subclass calls with them in declaration order after the base arguments go to
 * ViewDataBinding.
 */
public abstract class ChatListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout placeholderLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * header is the binding object of an included layout rather than a View, so its child views
     * are reached through header's own fields.
     */
    @NonNull
    public final com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding header;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noDataText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView signUpText;

    /**
     * noDataText and signUpText are both AppCompatTextView and come last in this order; passing
     * them swapped would still compile.
     */
    protected ChatListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout placeholderLayout
        , android.widget.LinearLayout contentLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding header
        , androidx.appcompat.widget.AppCompatTextView noDataText
        , androidx.appcompat.widget.AppCompatTextView signUpText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeholderLayout = placeholderLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.header = header;
        this.noDataText = noDataText;
        this.signUpText = signUpText;
    }

}
