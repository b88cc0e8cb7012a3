/*
 * Holds the views of the gender filter dialog: close, balance and cost texts, the three options
 * (each a tappable column with a highlight frame and an icon), and the start call and premium
 * buttons.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes fifteen views of the gender filter dialog as public final fields, each assigned once by
 * the protected constructor after the base arguments go to ViewDataBinding. The options come as
 * three parallel groups, all, male and female, each made of a LinearLayout, a FrameLayout and an
 * ImageView.
 */
public abstract class GenderDialogBinding extends ViewDataBinding {

    /**
     * closeButton is a plain ImageView, not a Button, so it responds to taps only through a
     * listener set on it.
     */
    @NonNull
    public final android.widget.ImageView closeButton;
    /**
     * balanceText, costText and costLabel are three separate TextViews; costLabel is declared
     * after the options, apart from costText.
     */
    @NonNull
    public final android.widget.TextView balanceText;
    @NonNull
    public final android.widget.TextView costText;
    /**
     * Each option's fields follow the order option, background, icon, and the constructor expects
     * that same order for all three groups.
     */
    @NonNull
    public final android.widget.LinearLayout allOption;
    @NonNull
    public final android.widget.FrameLayout allBackground;
    @NonNull
    public final android.widget.ImageView allIcon;
    @NonNull
    public final android.widget.LinearLayout maleOption;
    @NonNull
    public final android.widget.FrameLayout maleBackground;
    @NonNull
    public final android.widget.ImageView maleIcon;
    @NonNull
    public final android.widget.LinearLayout femaleOption;
    @NonNull
    public final android.widget.FrameLayout femaleBackground;
    @NonNull
    public final android.widget.ImageView femaleIcon;
    @NonNull
    public final android.widget.TextView costLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton startCallButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton premiumButton;

    /**
     * Takes 18 arguments; after the first three, each maps to a field by position, and runs of
     * same-typed views such as the three LinearLayouts let a swap compile silently.
     */
    protected GenderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , android.widget.TextView balanceText
        , android.widget.TextView costText
        , android.widget.LinearLayout allOption
        , android.widget.FrameLayout allBackground
        , android.widget.ImageView allIcon
        , android.widget.LinearLayout maleOption
        , android.widget.FrameLayout maleBackground
        , android.widget.ImageView maleIcon
        , android.widget.LinearLayout femaleOption
        , android.widget.FrameLayout femaleBackground
        , android.widget.ImageView femaleIcon
        , android.widget.TextView costLabel
        , androidx.appcompat.widget.AppCompatButton startCallButton
        , androidx.appcompat.widget.AppCompatButton premiumButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.balanceText = balanceText;
        this.costText = costText;
        this.allOption = allOption;
        this.allBackground = allBackground;
        this.allIcon = allIcon;
        this.maleOption = maleOption;
        this.maleBackground = maleBackground;
        this.maleIcon = maleIcon;
        this.femaleOption = femaleOption;
        this.femaleBackground = femaleBackground;
        this.femaleIcon = femaleIcon;
        this.costLabel = costLabel;
        this.startCallButton = startCallButton;
        this.premiumButton = premiumButton;
    }

}
