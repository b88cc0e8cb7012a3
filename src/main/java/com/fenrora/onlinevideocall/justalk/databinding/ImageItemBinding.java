/*
 * Gives an image list item typed access to its main image and a second image named lockIcon; both
 * are set once in the protected constructor after the base binding is initialised.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView privateImage;

  @NonNull
  public final ImageView lockIcon;

  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView privateImage, ImageView lockIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privateImage = privateImage;
    this.lockIcon = lockIcon;
  }
}
