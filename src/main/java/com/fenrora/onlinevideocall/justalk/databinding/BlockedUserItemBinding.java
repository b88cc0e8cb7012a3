/*
 * Keeps a close button, a rounded profile image and a name text view as final fields, filled once
 * through the protected constructor after the base ViewDataBinding is set up;
 * OnlinechatCustomBlockBinding is the subclass that supplies them.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BlockedUserItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final RoundedImageView profileIcon;

  @NonNull
  public final AppCompatTextView nameText;

  protected BlockedUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton closeButton, RoundedImageView profileIcon, AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.profileIcon = profileIcon;
    this.nameText = nameText;
  }
}
