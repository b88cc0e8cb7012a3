/*
 * Declares the view references of a friend list screen. They are an ad frame, a sign-up container
 * and its text, a RecyclerView, a SwipeRefreshLayout, a no-data text, and an included header held
 * as its own NewHeaderBinding. A subclass supplies them in the constructor's order.
 * ViewDataBinding first receives the binding component, root and local field count, then each
 * reference is stored once in a public final field.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFriendBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout adView;
    @NonNull
    public final android.widget.LinearLayout llSignup;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView historyRecycler;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    /**
     * This is a nested binding rather than a view, so the subclass has to forward invalidation,
     * rebinding and lifecycle owners to it.
     */
    @NonNull
    public final com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding header;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noDataText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView signUpText;

    protected FragmentFriendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adView
        , android.widget.LinearLayout llSignup
        , androidx.recyclerview.widget.RecyclerView historyRecycler
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding header
        , androidx.appcompat.widget.AppCompatTextView noDataText
        , androidx.appcompat.widget.AppCompatTextView signUpText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.llSignup = llSignup;
        this.historyRecycler = historyRecycler;
        this.swipeRefresh = swipeRefresh;
        this.header = header;
        this.noDataText = noDataText;
        this.signUpText = signUpText;
    }

}
