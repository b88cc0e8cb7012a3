/*
 * Holds the two FrameLayouts and the ViewPager of a paged fragment screen, assigned once by a
 * subclass through the protected constructor.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentGoddessBinding extends androidx.databinding.ViewDataBinding {

    protected FragmentGoddessBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout fladplaceholder
            , android.widget.FrameLayout tab
            , androidx.viewpager.widget.ViewPager viewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // fladplaceholder becomes placeholderFrame and tab becomes tabFrame. Because both are
        // FrameLayouts, a subclass that swapped the two arguments would still compile.
        this.placeholderFrame = fladplaceholder;
        this.tabFrame = tab;
        this.viewPager = viewpager;
    }

    @NonNull
    public final android.widget.FrameLayout placeholderFrame;
    @NonNull
    public final android.widget.FrameLayout tabFrame;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
}
