/*
 * Holds the views of a list screen, with a header, a RecyclerView and a FrameLayout, as final
 * public fields. A subclass assigns them once through the protected constructor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ActivityPurchaseBinding extends androidx.databinding.ViewDataBinding {

    protected ActivityPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView backIcon
            , android.widget.LinearLayout contentLayout
            , android.widget.FrameLayout fladplaceholder
            , android.widget.RelativeLayout header
            , androidx.coordinatorlayout.widget.CoordinatorLayout mainpage
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.view.View seperator
            , android.widget.TextView textview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Several parameters are renamed on assignment: backIcon becomes imageView,
        // fladplaceholder becomes frameContainer, header becomes headerLayout and textview becomes
        // titleText.
        this.imageView = backIcon;
        this.contentLayout = contentLayout;
        this.frameContainer = fladplaceholder;
        this.headerLayout = header;
        // mainpage, a CoordinatorLayout, is exposed as rootLayout, and seperator, a plain View, is
        // exposed as dividerView.
        this.rootLayout = mainpage;
        this.recyclerView = recyclerView;
        this.dividerView = seperator;
        this.titleText = textview;
    }

    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.TextView titleText;
}
