/*
 * Holds the views of the onboarding gender screen: the male and female cards with their check marks
 * and logos, and the two ad frames.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes eight views of the gender screen as public final fields set once by the protected
 * constructor, after ViewDataBinding receives the base arguments; male and female views come in
 * matching pairs.
 */
public abstract class GenderScreenBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout maleLayout;
    @NonNull
    public final android.widget.RelativeLayout femaleLayout;
    /**
     * The select and logo fields are four ImageViews in a row, male before female each time.
     */
    @NonNull
    public final android.widget.ImageView maleSelect;
    @NonNull
    public final android.widget.ImageView femaleSelect;
    @NonNull
    public final android.widget.ImageView maleLogo;
    @NonNull
    public final android.widget.ImageView femaleLogo;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.FrameLayout nativeContainer;

    /**
     * Each male argument precedes its female twin; since the twins share a type, a swapped pair
     * compiles and binds the views to the wrong side.
     */
    protected GenderScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout maleLayout
        , android.widget.RelativeLayout femaleLayout
        , android.widget.ImageView maleSelect
        , android.widget.ImageView femaleSelect
        , android.widget.ImageView maleLogo
        , android.widget.ImageView femaleLogo
        , android.widget.FrameLayout adContainer
        , android.widget.FrameLayout nativeContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.maleLayout = maleLayout;
        this.femaleLayout = femaleLayout;
        this.maleSelect = maleSelect;
        this.femaleSelect = femaleSelect;
        this.maleLogo = maleLogo;
        this.femaleLogo = femaleLogo;
        this.adContainer = adContainer;
        this.nativeContainer = nativeContainer;
    }

}
