/*
 * Exposes the controls of an in-call bottom bar: a chat entry row with its edit field and send
 * button, plus a control row with chat, mute, camera and end-call views. A subclass resolves the
 * views and passes them to the protected constructor, which first initialises ViewDataBinding and
 * then assigns each final field.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCallBottomBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout callEndContainer;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final ImageView chatButton;

  @NonNull
  public final EditText chatEdit;

  @NonNull
  public final ImageView endCallButton;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final RelativeLayout editContainer;

  /**
   * A ToggleButton, so it carries its own checked state, unlike the other controls here, which are
   * plain ImageViews.
   */
  @NonNull
  public final ToggleButton muteToggle;

  @NonNull
  public final ImageView sendButton;

  protected FragmentCallBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callEndContainer, ImageView cameraButton, ImageView chatButton,
      EditText chatEdit, ImageView endCallButton, LinearLayout controlLayout,
      RelativeLayout editContainer, ToggleButton muteToggle, ImageView sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callEndContainer = callEndContainer;
    this.cameraButton = cameraButton;
    this.chatButton = chatButton;
    this.chatEdit = chatEdit;
    this.endCallButton = endCallButton;
    this.controlLayout = controlLayout;
    this.editContainer = editContainer;
    this.muteToggle = muteToggle;
    this.sendButton = sendButton;
  }
}
