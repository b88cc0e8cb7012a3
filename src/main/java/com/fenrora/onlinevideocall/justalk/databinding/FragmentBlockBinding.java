/*
 * Holds the views of the blocked users screen: an ad frame, the guest sign-up prompt, the included
 * header, the list in its pull-to-refresh layout, and the empty-list text.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes seven parts of the blocked users screen as non-null final fields assigned once in the
 * protected constructor. Six are views; newHeader is the binding of an included layout, whose own
 * fields give access to that layout's views.
 */
public abstract class FragmentBlockBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout adView;
    @NonNull
    public final android.widget.LinearLayout llSignup;
    @NonNull
    public final com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding newHeader;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHistory;
    /**
     * swipeRefresh is a SwipeRefreshLayout; its spinner stays visible until the owning code calls
     * setRefreshing(false).
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNoDataTxt;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSignup;

    /**
     * Parameters follow field order after the three base ones; tvNoDataTxt and tvSignup share a
     * type, so their order is kept only by position, not checked by the compiler.
     */
    protected FragmentBlockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adView
        , android.widget.LinearLayout llSignup
        , com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBinding newHeader
        , androidx.recyclerview.widget.RecyclerView rvHistory
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.AppCompatTextView tvNoDataTxt
        , androidx.appcompat.widget.AppCompatTextView tvSignup
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.llSignup = llSignup;
        this.newHeader = newHeader;
        this.rvHistory = rvHistory;
        this.swipeRefresh = swipeRefresh;
        this.tvNoDataTxt = tvNoDataTxt;
        this.tvSignup = tvSignup;
    }

}
