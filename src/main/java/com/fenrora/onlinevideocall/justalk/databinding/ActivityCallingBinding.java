/*
 * Holds final, non-null references to the ten views of a call screen, including two WebRTC
 * SurfaceViewRenderer surfaces, for a concrete subclass that supplies them after mapping the
 * layout. Every field is set once in the constructor and never reassigned, so a view reference
 * cannot be swapped later.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ActivityCallingBinding extends androidx.databinding.ViewDataBinding {

    protected ActivityCallingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout callFragmentContainer
            , de.hdodenhof.circleimageview.CircleImageView ciUserImage
            , androidx.appcompat.widget.AppCompatTextView itTv
            , android.widget.LinearLayout llProfile
            , org.webrtc.SurfaceViewRenderer localGlSurfaceView
            , org.webrtc.SurfaceViewRenderer remoteGlSurfaceView
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
            , androidx.appcompat.widget.AppCompatTextView tvName
            , androidx.appcompat.widget.AppCompatButton tvStatus
            , androidx.appcompat.widget.AppCompatTextView tvTimer
    ) {
        // The local field count goes straight to ViewDataBinding, which uses it to size its
        // observable-field tracking; the subclass shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.callFragmentContainer = callFragmentContainer;
        // Parameter names differ from field names: ciUserImage becomes userImage, itTv becomes
        // callStateText, llProfile becomes profileLayout, and tvStatus, which is a button, becomes
        // statusButton.
        this.userImage = ciUserImage;
        this.callStateText = itTv;
        this.profileLayout = llProfile;
        this.localGlSurfaceView = localGlSurfaceView;
        this.remoteGlSurfaceView = remoteGlSurfaceView;
        this.rootLayout = rootLayout;
        this.nameText = tvName;
        this.statusButton = tvStatus;
        this.timerText = tvTimer;
    }

    @NonNull
    public final android.widget.FrameLayout callFragmentContainer;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView callStateText;
    @NonNull
    public final android.widget.LinearLayout profileLayout;
    @NonNull
    public final org.webrtc.SurfaceViewRenderer localGlSurfaceView;
    @NonNull
    public final org.webrtc.SurfaceViewRenderer remoteGlSurfaceView;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton statusButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView timerText;
}
