/*
 * Holds typed references to the views of an account sign-in screen, so callers reach them as
 * fields instead of looking each one up by id. A concrete subclass finds the views in the inflated
 * tree and hands them to the protected constructor. That constructor passes the binding component,
 * root and observed-field count up to ViewDataBinding, then stores each view once. Every field is
 * final, so the set of views is fixed for the life of the binding.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AccountBackgroundView;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AccountMarqueeImageView;
import com.scwang.wave.MultiWaveHeader;

public abstract class AccountLoginBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final AccountBackgroundView accountBackground;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final TextView acceptCheck;

  @NonNull
  public final ConstraintLayout thirdSignInContainer;

  @NonNull
  public final FrameLayout facebookButton;

  @NonNull
  public final FrameLayout googleButton;

  @NonNull
  public final ImageButton feedbackButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AccountMarqueeImageView marqueeBackground;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MultiWaveHeader waveHeader;

  /**
   * Arguments arrive in this fixed order, and OnlinechatActivityLoginBinding casts its mapped
   * slots to match it (slot 5 becomes buttonsContainer, slot 1 becomes accountBackground).
   * Reordering parameters here means reordering those casts too.
   */
  protected AccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsContainer, AccountBackgroundView accountBackground,
      ImageView accountLogo, TextView acceptCheck, ConstraintLayout thirdSignInContainer,
      FrameLayout facebookButton, FrameLayout googleButton, ImageButton feedbackButton,
      ImageView iconImage, AccountMarqueeImageView marqueeBackground, TextView nameText,
      MultiWaveHeader waveHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.accountBackground = accountBackground;
    this.accountLogo = accountLogo;
    this.acceptCheck = acceptCheck;
    this.thirdSignInContainer = thirdSignInContainer;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.feedbackButton = feedbackButton;
    this.iconImage = iconImage;
    this.marqueeBackground = marqueeBackground;
    this.nameText = nameText;
    this.waveHeader = waveHeader;
  }
}
