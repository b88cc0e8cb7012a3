/*
 * Holds the VideoView of the video player screen.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoViewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.VideoView videoView;

    /**
     * Stores the single VideoView after the superclass takes the component, root and field count.
     */
    protected VideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.VideoView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
    }

}
