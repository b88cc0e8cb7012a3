/*
 * Shows a full-screen dialog displaying a Facebook native ad held in a static NativeAd that every
 * instance shares. Constructing the dialog starts a load only when AdConstants.adState is 0 or 3.
 * The load callbacks record the state, rotate AdConstants.adIndex and notify the AdLoadListener.
 * onCreate inflates the layout, sizes the window to the screen and calls renderNativeAd, which
 * fills the ad views only when the state is loaded. With animation enabled, onStart plays a pop-in
 * and dismiss plays a shrink-and-fade whose end closes the window.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.fenrora.onlinevideocall.justalk.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdDialog extends Dialog {

    /**
     * Because this is static, one ad object is shared by all dialogs and by renderNativeAd, and
     * each loadNativeAd call replaces it.
     */
    public static NativeAd nativeAd;

    /**
     * Read at onStart and at dismiss time, so setAnimated must be called before show for the
     * pop-in to run.
     */
    private boolean animated = false;
    private AnimationSet hideAnimation;
    private AnimationSet showAnimation;
    private OnCloseListener onCloseListener;
    /**
     * Set in setupContent to the window's content frame rather than the inflated layout, so both
     * animations move the whole dialog body. It is null until onCreate runs.
     */
    private View contentView;
    public Context context;
    FrameLayout adContainer;
    NativeAdLayout nativeAdLayout;
    ImageView closeButton;
    private AdLoadListener adLoadListener;

    public interface OnCloseListener {
        void onClose();
    }

    public interface AdLoadListener {
        void onAdLoaded();
        void onAdFailed();
    }

    /**
     * The load starts here, before setAdLoadListener can be chained on the new object. The
     * listener must therefore be set before the request completes, because the callbacks call it
     * without a null check.
     */
    public NativeAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Ad state: 0 = not requested yet, 1 = loaded, 3 = last load failed.
        if (AdConstants.adState == 0 || AdConstants.adState == 3) {
            loadNativeAd(context);
        }
        initAnimations();
    }

    @SuppressLint("NewApi")
    public static void renderNativeAd(Context context, NativeAdLayout nativeAdLayout, ViewGroup adContainer) {
        try {
            if (AdConstants.adState == 1) {
                adContainer.setVisibility(View.GONE);
                try {

                    nativeAdLayout.setVisibility(View.VISIBLE);
                    if (nativeAd != null) {
                        // Releases the views the ad was registered with on any earlier render
                        // before the new ones are registered below.
                        nativeAd.unregisterView();
                    }

                    // Inflate the Ad view and add it to the ad layout.
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.onlinechat_in_fb_netive_add_cusom, nativeAdLayout, false);
                    nativeAdLayout.addView(adView);

                    // Look up the ad's views.
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Add the AdOptionsView and set the text.
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adView,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adContainer.setVisibility(View.GONE);
                // When the ad is not loaded it is destroyed. If nativeAd is still null, the
                // resulting exception falls to the outer catch and is only printed.
                nativeAd.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void dismissDialog() {
        // Calls the superclass directly, bypassing the overridden dismiss, which would start the
        // hide animation again.
        super.dismiss();
    }

    private void dismissWithAnimation(boolean animated) {
        if (animated) {
            try {
                contentView.startAnimation(hideAnimation);
            } catch (Exception e) {
                // Closes at once without animating when the animation cannot start, for example
                // when contentView is still null because onCreate has not run.
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    private void initAnimations() {
        showAnimation = createShowAnimation(getContext());
        hideAnimation = createHideAnimation(getContext());
    }

    private void setHideAnimationListener() {
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs the dismissal on a later pass of the view's message queue, after
                // this callback has returned.
                contentView.post(() -> dismissAfterAnimation());
            }

            private void dismissAfterAnimation() {
                dismissDialog();
            }
        });
    }

    private void setListeners() {
        // Tapping close only notifies OnCloseListener; the dialog does not dismiss itself, so with
        // no listener set a tap does nothing.
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        setHideAnimationListener();
    }

    private void setupContent() {
        // This local variable shadows the field: the lookups below use the inflated layout, while
        // the field receives the content frame.
        View contentView = View.inflate(getContext(), R.layout.onlinechat_interstitial, null);
        setContentView(contentView);
        setupWindowSize();
        setHideAnimationListener();
        // After setContentView, the decor view holds the inflated layout inside
        // android.R.id.content, and that frame becomes the animation target.
        this.contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        closeButton = contentView.findViewById(R.id.ImgClose);
        nativeAdLayout = contentView.findViewById(R.id.native_ad_container);
        adContainer = contentView.findViewById(R.id.NativeAdsInterstitalLayout);
        // The dialog renders only here, in onCreate, so an ad that loads afterwards is not drawn
        // unless renderNativeAd is called again.
        renderNativeAd(context, nativeAdLayout, adContainer);
    }

    private void onCloseClicked(View v) {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    private void setupWindowSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenSize(getContext()).x;
        params.height = getScreenSize(getContext()).y;
        getWindow().setAttributes(params);
    }

    private void startShowAnimation(boolean animated) {
        if (animated) contentView.startAnimation(showAnimation);
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(animated);
    }

    public void loadNativeAd(Context context) {
        try {
            // Wraps the rotating index back to the first id once it passes the end. With three
            // ids, adIndex 3 becomes 0, while 0 to 2 are used as they are.
            if (AdConstants.adIndex > AdConstants.facebookNativeIds.length - 1) {
                AdConstants.adIndex = 0;
            }
            nativeAd = new NativeAd(context, AdConstants.facebookNativeIds[AdConstants.adIndex]);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Marks the failure so the next dialog constructed requests the ad again.
                    AdConstants.adState = 3;
                    adLoadListener.onAdFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("FB", "Add Native Loaded");
                    AdConstants.adState = 1;
                    // Moves to the next id only on success; this listener leaves the index
                    // unchanged on failure, so the same id is tried again.
                    AdConstants.adIndex++;
                    adLoadListener.onAdLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            nativeAd.setAdListener(nativeAdListener);
            nativeAd.loadAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public AnimationSet createShowAnimation(Context context) {
        AnimationSet animSet = new AnimationSet(context, null);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        // Timings are fractions of a 150 ms base. The fade-in lasts 90 ms. The scale stages run at
        // 0–135 ms (0.8 to 1.05), 135–240 ms (1.05 to 0.95) and 240–300 ms (0.95 to 1.0), all
        // about the view's centre.
        fadeIn.setDuration(150 * 60 / 100);

        ScaleAnimation scale0 = new ScaleAnimation(0.8f, 1.05f, 0.8f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale0.setDuration(150 * 90 / 100);

        ScaleAnimation scale1 = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(150 * 70 / 100);
        scale1.setStartOffset(150 * 90 / 100);


        ScaleAnimation scale2 = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(150 * 40 / 100);
        scale2.setStartOffset(150 * 160 / 100);

        animSet.addAnimation(fadeIn);
        animSet.addAnimation(scale0);
        animSet.addAnimation(scale1);
        animSet.addAnimation(scale2);

        return animSet;
    }

    public AnimationSet createHideAnimation(Context context) {
        AnimationSet animSet = new AnimationSet(context, null);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        // The fade and the shrink to 60% run together for 150 ms about the centre. The listener
        // set in setHideAnimationListener closes the dialog when they end.
        fadeOut.setDuration(150);
        ScaleAnimation scale0 = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale0.setDuration(150);
        animSet.addAnimation(fadeOut);
        animSet.addAnimation(scale0);
        return animSet;
    }

    public Point getScreenSize(Context mContext) {
        Point p = new Point();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(p);
        return p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content setup must come before setListeners, which attaches a click listener to the
        // closeButton found during setup.
        setupContent();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a dialog shown again replays the pop-in while animated is set.
        startShowAnimation(animated);
    }

    public NativeAdDialog setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }
    public NativeAdDialog setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
        return this;
    }

    public NativeAdDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }
}
