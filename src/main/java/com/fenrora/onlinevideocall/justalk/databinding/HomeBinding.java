/*
 * Holds the views of the home screen: a top bar (own picture, coin balance, live users, chats,
 * friend requests, settings, more), the pager the tab fragments go into, and its tab strip.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes nine views of the home screen as public final fields, set once by the protected
 * constructor after the base arguments reach ViewDataBinding.
 */
public abstract class HomeBinding extends ViewDataBinding {

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.widget.TextView coinText;
    /**
     * liveButton, chatListButton, friendRequestButton, settingsButton and moreButton are five
     * ImageViews in a row, told apart only by their position in the constructor.
     */
    @NonNull
    public final android.widget.ImageView liveButton;
    @NonNull
    public final android.widget.ImageView chatListButton;
    @NonNull
    public final android.widget.ImageView friendRequestButton;
    @NonNull
    public final android.widget.ImageView settingsButton;
    @NonNull
    public final android.widget.ImageView moreButton;
    /**
     * viewPager and tabLayout are separate fields; a TabLayout shows the pager's pages as tabs
     * only after setupWithViewPager links the two.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    /**
     * Twelve parameters: three for the base class, then the nine views in field order.
     */
    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , android.widget.TextView coinText
        , android.widget.ImageView liveButton
        , android.widget.ImageView chatListButton
        , android.widget.ImageView friendRequestButton
        , android.widget.ImageView settingsButton
        , android.widget.ImageView moreButton
        , androidx.viewpager.widget.ViewPager viewPager
        , com.google.android.material.tabs.TabLayout tabLayout
    ) {
        // The base constructor runs first with the three leading arguments.
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.coinText = coinText;
        this.liveButton = liveButton;
        this.chatListButton = chatListButton;
        this.friendRequestButton = friendRequestButton;
        this.settingsButton = settingsButton;
        this.moreButton = moreButton;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

}
