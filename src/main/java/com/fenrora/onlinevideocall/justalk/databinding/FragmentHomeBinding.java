/*
 * Holds the views of the explore tab: two ad frames, the video chat button (which opens the gender
 * filter), the history button and the random call button.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.FrameLayout adLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton callButton;
    @NonNull
    public final android.widget.ImageView historyButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton videoCallButton;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adContainer
        , android.widget.FrameLayout adLayout
        , androidx.appcompat.widget.AppCompatButton callButton
        , android.widget.ImageView historyButton
        , androidx.appcompat.widget.AppCompatButton videoCallButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.callButton = callButton;
        this.historyButton = historyButton;
        this.videoCallButton = videoCallButton;
    }

}
