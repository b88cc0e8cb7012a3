/*
 * Wraps a layout whose only bound view is a single ImageView, stored once in the protected
 * constructor after the base ViewDataBinding is initialised.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  protected IconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
  }
}
