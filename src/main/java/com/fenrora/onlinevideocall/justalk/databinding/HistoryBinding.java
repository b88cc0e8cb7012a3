/*
 * Holds the views of the call history screen: the list, and the action bar with the chat and video
 * chat buttons.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes four views of the history screen as public final fields that the protected constructor
 * fills once, after handing its base arguments to ViewDataBinding.
 */
public abstract class HistoryBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout historyLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabRecycler;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton startChatButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton videoChatButton;

    /**
     * startChatButton precedes videoChatButton; both are AppCompatButton, so only argument order
     * keeps each in its own field.
     */
    protected HistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout historyLayout
        , androidx.recyclerview.widget.RecyclerView tabRecycler
        , androidx.appcompat.widget.AppCompatButton startChatButton
        , androidx.appcompat.widget.AppCompatButton videoChatButton
    ) {
        // Runs the ViewDataBinding constructor with the component, root and observable field count
        // before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.historyLayout = historyLayout;
        this.tabRecycler = tabRecycler;
        this.startChatButton = startChatButton;
        this.videoChatButton = videoChatButton;
    }

}
