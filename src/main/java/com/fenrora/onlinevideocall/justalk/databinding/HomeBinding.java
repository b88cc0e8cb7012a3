/*
 * Holds the views of the home screen: a top bar (own picture, coin balance, live users, chats,
 * friend requests, settings), the frame the tab fragments go into, and the four tabs (explore,
 * ranking, messages, categories).
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeBinding extends ViewDataBinding {

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.widget.TextView coinText;
    @NonNull
    public final android.widget.ImageView liveButton;
    @NonNull
    public final android.widget.ImageView chatListButton;
    @NonNull
    public final android.widget.ImageView friendRequestButton;
    @NonNull
    public final android.widget.ImageView settingsButton;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final android.widget.TextView exploreTab;
    @NonNull
    public final android.widget.TextView rankingTab;
    @NonNull
    public final android.widget.TextView messageTab;
    @NonNull
    public final android.widget.TextView categoryTab;

    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , android.widget.TextView coinText
        , android.widget.ImageView liveButton
        , android.widget.ImageView chatListButton
        , android.widget.ImageView friendRequestButton
        , android.widget.ImageView settingsButton
        , android.widget.FrameLayout fragmentContainer
        , android.widget.TextView exploreTab
        , android.widget.TextView rankingTab
        , android.widget.TextView messageTab
        , android.widget.TextView categoryTab
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.coinText = coinText;
        this.liveButton = liveButton;
        this.chatListButton = chatListButton;
        this.friendRequestButton = friendRequestButton;
        this.settingsButton = settingsButton;
        this.fragmentContainer = fragmentContainer;
        this.exploreTab = exploreTab;
        this.rankingTab = rankingTab;
        this.messageTab = messageTab;
        this.categoryTab = categoryTab;
    }

}
