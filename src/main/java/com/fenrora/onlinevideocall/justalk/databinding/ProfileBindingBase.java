/*
 * Holds the views of a profile screen: back icon, the tappable name row, an ad frame, the name text
 * (nameText), the gender text (genderText) and the round profile picture.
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
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView genderText;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;

    protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImage
        , android.widget.LinearLayout llName
        , android.widget.FrameLayout flPlaceholder
        , android.widget.TextView nameText
        , android.widget.TextView genderText
        , de.hdodenhof.circleimageview.CircleImageView profileImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.llName = llName;
        this.flPlaceholder = flPlaceholder;
        this.nameText = nameText;
        this.genderText = genderText;
        this.profileImage = profileImage;
    }

}
