/*
 * Holds the views of the video call screen: both video renderers, the partner bar (picture, name,
 * likes, like and report), status and timer texts, the friend-request banner, the in-call chat
 * list, the gift panel and the bottom controls.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Gives the call screen's code typed handles to seventeen views, each a public final field that
 * the protected constructor sets once, so no view can be swapped after binding. A subclass
 * supplies the views by position; the constructor passes the first three arguments to
 * ViewDataBinding and then copies each view into its field of the same name.
 */
public abstract class CallActivityBinding extends ViewDataBinding {

    /**
     * The two SurfaceViewRenderer fields share a type, so the compiler cannot catch remote and
     * local being passed in swapped order; the constructor takes remoteVideoView first.
     */
    @NonNull
    public final org.webrtc.SurfaceViewRenderer remoteVideoView;
    @NonNull
    public final org.webrtc.SurfaceViewRenderer localVideoView;
    @NonNull
    public final android.widget.LinearLayout partnerInfo;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imgPartner;
    @NonNull
    public final android.widget.TextView txtPartnerName;
    @NonNull
    public final android.widget.TextView txtLikes;
    @NonNull
    public final android.widget.ImageView btnLike;
    @NonNull
    public final android.widget.ImageView imgReport;
    @NonNull
    public final android.widget.TextView txtStatus;
    @NonNull
    public final android.widget.TextView txtTimer;
    /**
     * friendBanner is typed as the app's own FriendRequestBanner class rather than a framework
     * widget, so its behaviour comes from that class.
     */
    @NonNull
    public final com.fenrora.onlinevideocall.justalk.onlinechat_utils.FriendRequestBanner friendBanner;
    /**
     * chatList and giftList are both RecyclerView; neither shows items until the owning code gives
     * it an adapter and a layout manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chatList;
    @NonNull
    public final android.widget.LinearLayout giftLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView giftList;
    @NonNull
    public final android.widget.LinearLayout bottomControls;
    @NonNull
    public final android.widget.ImageView btnGift;
    @NonNull
    public final android.widget.ImageView btnAddFriend;

    /**
     * Arguments after _localFieldCount map to fields purely by position: 17 views, 20 parameters
     * in all. Adding or removing a view means changing this signature, the fields and every
     * subclass call together.
     */
    protected CallActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.webrtc.SurfaceViewRenderer remoteVideoView
        , org.webrtc.SurfaceViewRenderer localVideoView
        , android.widget.LinearLayout partnerInfo
        , de.hdodenhof.circleimageview.CircleImageView imgPartner
        , android.widget.TextView txtPartnerName
        , android.widget.TextView txtLikes
        , android.widget.ImageView btnLike
        , android.widget.ImageView imgReport
        , android.widget.TextView txtStatus
        , android.widget.TextView txtTimer
        , com.fenrora.onlinevideocall.justalk.onlinechat_utils.FriendRequestBanner friendBanner
        , androidx.recyclerview.widget.RecyclerView chatList
        , android.widget.LinearLayout giftLayout
        , androidx.recyclerview.widget.RecyclerView giftList
        , android.widget.LinearLayout bottomControls
        , android.widget.ImageView btnGift
        , android.widget.ImageView btnAddFriend
    ) {
        // Passes the binding component, the root view and the number of observable local fields on
        // to ViewDataBinding before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.remoteVideoView = remoteVideoView;
        this.localVideoView = localVideoView;
        this.partnerInfo = partnerInfo;
        this.imgPartner = imgPartner;
        this.txtPartnerName = txtPartnerName;
        this.txtLikes = txtLikes;
        this.btnLike = btnLike;
        this.imgReport = imgReport;
        this.txtStatus = txtStatus;
        this.txtTimer = txtTimer;
        this.friendBanner = friendBanner;
        this.chatList = chatList;
        this.giftLayout = giftLayout;
        this.giftList = giftList;
        this.bottomControls = bottomControls;
        this.btnGift = btnGift;
        this.btnAddFriend = btnAddFriend;
    }

}
