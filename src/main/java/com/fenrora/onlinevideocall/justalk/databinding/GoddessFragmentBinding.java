/*
 * Holds a RecyclerView and a SwipeRefreshLayout as final public fields, assigned once by a
 * subclass through the protected constructor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class GoddessFragmentBinding extends androidx.databinding.ViewDataBinding {

    protected GoddessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView rvGoddess
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout vrGoddess
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // rvGoddess becomes recyclerView and vrGoddess becomes refreshLayout.
        this.recyclerView = rvGoddess;
        this.refreshLayout = vrGoddess;
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
}
