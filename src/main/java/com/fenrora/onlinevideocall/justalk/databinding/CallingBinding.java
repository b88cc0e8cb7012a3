/*
 * Gives typed access to an overlay image, its FrameLayout container and a nested NewHeaderBinding,
 * so views under that nested binding are reached through it rather than as fields here. All three
 * are set once in the constructor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class CallingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView overlayImage;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final NewHeaderBinding overlayInclude;

  protected CallingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView overlayImage, FrameLayout overlayContainer,
      NewHeaderBinding overlayInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayImage = overlayImage;
    this.overlayContainer = overlayContainer;
    this.overlayInclude = overlayInclude;
  }
}
