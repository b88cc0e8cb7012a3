/*
 * Holds the views of the messages tab: an ad frame, the coin shop shortcut and the conversation
 * list.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Gives the messages tab three non-null final view fields, each assigned once by the protected
 * constructor after the base arguments go to ViewDataBinding.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.TextView openBox;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The three base arguments come first, then the ad frame, the openBox TextView and the
     * RecyclerView, in that order.
     */
    protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adContainer
        , android.widget.TextView openBox
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.openBox = openBox;
        this.recyclerView = recyclerView;
    }

}
