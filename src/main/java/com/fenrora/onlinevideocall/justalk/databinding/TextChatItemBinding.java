/*
 * Declares the view references of a text chat message row. They are a profile image, a tick image,
 * a text container, a chat view, and three text views for the message, date and time. A subclass
 * locates the views and passes them in the constructor's order. The constructor hands the binding
 * component, root and local field count to ViewDataBinding, then stores each view once in a public
 * final field.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextChatItemBinding extends ViewDataBinding {

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView tickImage;
    @NonNull
    public final android.widget.LinearLayout textLayout;
    @NonNull
    public final android.widget.RelativeLayout chatView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView chatText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView dateText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView timeText;

    /**
     * Order matters here: chatText, dateText and timeText share a type, so passing them in the
     * wrong order still compiles but binds the wrong views.
     */
    protected TextChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView profileImage
        , androidx.appcompat.widget.AppCompatImageView tickImage
        , android.widget.LinearLayout textLayout
        , android.widget.RelativeLayout chatView
        , androidx.appcompat.widget.AppCompatTextView chatText
        , androidx.appcompat.widget.AppCompatTextView dateText
        , androidx.appcompat.widget.AppCompatTextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.tickImage = tickImage;
        this.textLayout = textLayout;
        this.chatView = chatView;
        this.chatText = chatText;
        this.dateText = dateText;
        this.timeText = timeText;
    }

}
