/*
 * Holds the views of a host's profile screen, in the order OnlinechatActivityProfileBinding passes
 * them: the message button with its icon, the coin icon and call price, bio, cover and round
 * picture, id, name, likes (tvLikeCount) and rating, the tag, gift, photo and video lists with
 * the photo and video headings (layoutImages, layoutVideos), an ad frame, the bottom bar, the
 * toolbar, the ConstraintLayout root and the video chat card.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so only a subclass can call the constructor after mapping the layout. Every view
 * reference therefore comes from that mapping and stays fixed for the life of the binding.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout llMessage;
    @NonNull
    public final android.widget.ImageView coinIcon;
    @NonNull
    public final android.widget.ImageView messageIcon;
    @NonNull
    public final android.widget.TextView tvBio;
    @NonNull
    public final android.widget.ImageView ivCover;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.TextView tvId;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.ImageView ivProfile;
    /**
     * The binding sets no adapter or layout manager on any of the four RecyclerViews; the screen
     * using it must supply both before items can show.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGifts;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvImages;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvVideos;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTags;
    @NonNull
    public final android.widget.RelativeLayout toolbarLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * layoutImages and layoutVideos are TextViews, so they take text and visibility changes but
     * hold no child views.
     */
    @NonNull
    public final android.widget.TextView layoutImages;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView layoutVideos;
    @NonNull
    public final android.widget.TextView tvLikeCount;
    @NonNull
    public final android.widget.TextView tvRating;
    @NonNull
    public final androidx.cardview.widget.CardView videoChat;

    /**
     * The twenty-two views follow the three ViewDataBinding arguments in the same order as the
     * fields. The compiler catches a swap only between different types, so two TextViews passed in
     * each other's place, such as tvName and tvRating, would go unnoticed.
     */
    protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout llMessage
        , android.widget.ImageView coinIcon
        , android.widget.ImageView messageIcon
        , android.widget.TextView tvBio
        , android.widget.ImageView ivCover
        , android.widget.TextView tvPrice
        , android.widget.FrameLayout adContainer
        , android.widget.TextView tvId
        , android.widget.LinearLayout bottomLayout
        , android.widget.ImageView ivProfile
        , androidx.recyclerview.widget.RecyclerView rvGifts
        , androidx.recyclerview.widget.RecyclerView rvImages
        , androidx.recyclerview.widget.RecyclerView rvVideos
        , androidx.recyclerview.widget.RecyclerView rvTags
        , android.widget.RelativeLayout toolbarLayout
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView layoutImages
        , android.widget.TextView tvName
        , android.widget.TextView layoutVideos
        , android.widget.TextView tvLikeCount
        , android.widget.TextView tvRating
        , androidx.cardview.widget.CardView videoChat
    ) {
        // Must run first; _localFieldCount goes to ViewDataBinding, which sizes its tracking of
        // observable fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.llMessage = llMessage;
        this.coinIcon = coinIcon;
        this.messageIcon = messageIcon;
        this.tvBio = tvBio;
        this.ivCover = ivCover;
        this.tvPrice = tvPrice;
        this.adContainer = adContainer;
        this.tvId = tvId;
        this.bottomLayout = bottomLayout;
        this.ivProfile = ivProfile;
        this.rvGifts = rvGifts;
        this.rvImages = rvImages;
        this.rvVideos = rvVideos;
        this.rvTags = rvTags;
        this.toolbarLayout = toolbarLayout;
        this.rootLayout = rootLayout;
        this.layoutImages = layoutImages;
        this.tvName = tvName;
        this.layoutVideos = layoutVideos;
        this.tvLikeCount = tvLikeCount;
        this.tvRating = tvRating;
        this.videoChat = videoChat;
    }

}
