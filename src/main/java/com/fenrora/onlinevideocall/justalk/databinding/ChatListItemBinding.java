/*
 * Holds the views of one chat list row as final fields: a container, an online indicator, a
 * profile image, and text views for username, message, message count and date. The protected
 * constructor initialises ViewDataBinding with the binding component, root and observed-field
 * count before storing the seven views a subclass has resolved.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChatListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView onlineIndicator;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageCountText;

  @NonNull
  public final TextView messageDateText;

  @NonNull
  public final TextView usernameText;

  /**
   * MessageAdapterBinding calls this with its slots cast in this exact parameter order.
   */
  protected ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemContainer, ImageView onlineIndicator, ImageView profileIcon,
      TextView messageText, TextView messageCountText, TextView messageDateText,
      TextView usernameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContainer = itemContainer;
    this.onlineIndicator = onlineIndicator;
    this.profileIcon = profileIcon;
    this.messageText = messageText;
    this.messageCountText = messageCountText;
    this.messageDateText = messageDateText;
    this.usernameText = usernameText;
  }
}
