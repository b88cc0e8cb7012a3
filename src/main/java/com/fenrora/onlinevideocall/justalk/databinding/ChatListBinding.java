/*
 * Holds the views of the chats list screen: an ad frame, the guest sign-up prompt (contentLayout)
 * with its tappable text (callStatusText), the list, the included header and the empty-list text
 * (callLabel).
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChatListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout placeholderLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding header;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView callLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView callStatusText;

    protected ChatListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout placeholderLayout
        , android.widget.LinearLayout contentLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding header
        , androidx.appcompat.widget.AppCompatTextView callLabel
        , androidx.appcompat.widget.AppCompatTextView callStatusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeholderLayout = placeholderLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.header = header;
        this.callLabel = callLabel;
        this.callStatusText = callStatusText;
    }

}
