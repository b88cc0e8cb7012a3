/*
 * Holds the views of a profile screen: back icon, the tappable name row, an ad frame, the name text
 * (maleText), the gender text (nameText) and the round profile picture.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final android.widget.LinearLayout llName;
    @NonNull
    public final android.widget.FrameLayout flPlaceholder;
    @NonNull
    public final android.widget.TextView maleText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;

    protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImage
        , android.widget.LinearLayout llName
        , android.widget.FrameLayout flPlaceholder
        , android.widget.TextView maleText
        , android.widget.TextView nameText
        , de.hdodenhof.circleimageview.CircleImageView profileImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.llName = llName;
        this.flPlaceholder = flPlaceholder;
        this.maleText = maleText;
        this.nameText = nameText;
        this.profileImage = profileImage;
    }

}
