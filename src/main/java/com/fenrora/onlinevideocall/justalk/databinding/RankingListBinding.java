/*
 * Holds the views of a ranking list: the top three hosts (picture and name) and the list of the
 * rest.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a subclass not shown here builds the views and passes them in; each field is final
 * and set once, so it holds the same view for the life of the binding.
 */
public abstract class RankingListBinding extends ViewDataBinding {

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView firstImage;
    @NonNull
    public final android.widget.TextView firstName;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView secondImage;
    @NonNull
    public final android.widget.TextView secondName;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView thirdImage;
    @NonNull
    public final android.widget.TextView thirdName;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rankingList;

    /**
     * Hands the component, root and local field count to ViewDataBinding unchanged, then stores
     * the seven views. Images and names alternate (first, second, third), so two same-typed
     * arguments swapped by a caller, say firstName and secondName, still compile but bind the
     * wrong views.
     */
    protected RankingListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView firstImage
        , android.widget.TextView firstName
        , de.hdodenhof.circleimageview.CircleImageView secondImage
        , android.widget.TextView secondName
        , de.hdodenhof.circleimageview.CircleImageView thirdImage
        , android.widget.TextView thirdName
        , androidx.recyclerview.widget.RecyclerView rankingList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.firstName = firstName;
        this.secondImage = secondImage;
        this.secondName = secondName;
        this.thirdImage = thirdImage;
        this.thirdName = thirdName;
        this.rankingList = rankingList;
    }

}
