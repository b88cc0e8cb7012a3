/*
 * Holds the views of the locked-photo screen: back, the host's picture, name and id, and the two
 * ways to unlock (coins or a rewarded ad).
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds six views of a screen as public final references. A subclass constructor passes them in
 * once, in parameter order.
 */
public abstract class ImageViewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView idText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton unlockButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton watchAdButton;

    /**
     * The subclass takes each view from its bindings array and passes it in this order.
     * _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backButton
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , android.widget.TextView nameText
        , android.widget.TextView idText
        , androidx.appcompat.widget.AppCompatButton unlockButton
        , androidx.appcompat.widget.AppCompatButton watchAdButton
    ) {
        // The super call comes first, as Java requires. The fields are therefore still unset while
        // ViewDataBinding's constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.idText = idText;
        this.unlockButton = unlockButton;
        this.watchAdButton = watchAdButton;
    }

}
