package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The strip of pictures across the top of the sign-in screen. The sign-in binding holds it under
 * this type; it shows its image like any ImageView.
 */
public class AccountMarqueeImageView extends AppCompatImageView {

    public AccountMarqueeImageView(Context context) {
        super(context);
    }

    public AccountMarqueeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
