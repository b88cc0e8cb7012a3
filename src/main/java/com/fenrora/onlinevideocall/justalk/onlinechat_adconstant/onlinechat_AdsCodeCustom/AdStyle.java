/*
 * Holds appearance settings for a native ad template: a background drawable, text size, typeface
 * and text colour for each of the headline, body, call-to-action and advertiser parts, plus one
 * overall background. Values are exposed only through getters. The nested builder hands out
 * instances, and the template listeners in this package pass the result to setStyles on their
 * template views.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class AdStyle {

    /**
     * No code in this class or its builder assigns any field, so each getter returns the Java
     * default: null for the drawables and typefaces, and 0 for the sizes and colours.
     */
    private ColorDrawable headlineBackground;
    private float headlineTextSize;
    private Typeface headlineTypeface;
    private int headlineTextColor;

    private ColorDrawable bodyBackground;
    private float bodyTextSize;
    private Typeface bodyTypeface;
    private int bodyTextColor;

    private ColorDrawable ctaBackground;
    private float ctaTextSize;
    private Typeface ctaTypeface;
    private int ctaTextColor;

    private ColorDrawable advertiserBackground;
    private float advertiserTextSize;
    private Typeface advertiserTypeface;
    private int advertiserTextColor;

    private ColorDrawable background;

    public ColorDrawable getHeadlineBackground() {
        return headlineBackground;
    }

    public float getHeadlineTextSize() {
        return headlineTextSize;
    }

    public Typeface getHeadlineTypeface() {
        return headlineTypeface;
    }

    public int getHeadlineTextColor() {
        return headlineTextColor;
    }

    public ColorDrawable getBackground() {
        return background;
    }

    public ColorDrawable getBodyBackground() {
        return bodyBackground;
    }

    public float getBodyTextSize() {
        return bodyTextSize;
    }

    public Typeface getBodyTypeface() {
        return bodyTypeface;
    }

    public int getBodyTextColor() {
        return bodyTextColor;
    }


    public ColorDrawable getCtaBackground() {
        return ctaBackground;
    }

    public float getCtaTextSize() {
        return ctaTextSize;
    }

    public Typeface getCtaTypeface() {
        return ctaTypeface;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }


    public ColorDrawable getAdvertiserBackground() {
        return advertiserBackground;
    }

    public float getAdvertiserTextSize() {
        return advertiserTextSize;
    }

    public Typeface getAdvertiserTypeface() {
        return advertiserTypeface;
    }

    public int getAdvertiserTextColor() {
        return advertiserTextColor;
    }

    /**
     * Creates one AdStyle when the builder is constructed, and nothing changes that object before
     * build returns it.
     */
    public static class AdStyleBuilder {

        private AdStyle style = new AdStyle();

        /**
         * Returns the same instance on every call, so two build calls on one builder share a
         * single style object.
         */
        public AdStyle build() {
            return style;
        }
    }
}
