/*
 * Shows a full-screen dialog that promotes one house ad, with optional enter and exit animations.
 * The constructor copies the interstitial list, or the fallback list when it is empty, shuffles
 * the copy and loads the animations. onCreate then inflates the views, fills them from the first
 * item, and wires the close button and the exit-animation listener. The dismiss override sends
 * every dismissal through the exit animation, and the real Dialog dismissal runs only when that
 * animation ends. The dialog never closes itself: the close button only notifies the
 * OnCloseListener, which has to call dismiss.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.promo.model.AdItem;

import java.util.ArrayList;
import java.util.Collections;

public class InterstitialDialog extends Dialog {

    public Context context;
    /**
     * This dialog's own copy of a shared AdRepository list, so its order stays as shown when
     * another ad view shuffles or replaces the shared list.
     */
    ArrayList<AdItem> ads;
    TextView installText, sponsorText;
    ImageView appLogo, starsImage;
    private boolean animated;
    TextView appName, freeText, rateText, shortDescText, downloadsText;
    ImageView closeButton, promoImage;
    Display display;

    private AnimationSet enterAnimation;

    private AnimationSet exitAnimation;

    private OnCloseListener closeListener;

    private View contentView;

    int screenHeight, screenWidth;

    public InterstitialDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        ads = new ArrayList<AdItem>();
        if (AdRepository.interstitialAds.size() != 0) {
            ads = new ArrayList<>(AdRepository.interstitialAds);
        } else {
            ads = new ArrayList<>(AdRepository.fallbackAds);
        }

        // Shuffling reorders this copy, which makes ads.get(0) the random ad that this dialog both
        // shows and opens.
        Collections.shuffle(ads);
        Log.e("Size", ads.size() + "");

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        loadAnimations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setupListeners();
    }

    /**
     * Calls Dialog.dismiss directly and skips the override below; calling dismiss() here would
     * start the exit animation again, and the dialog would never close.
     */
    private void dismissDialog() {
        super.dismiss();
    }

    /**
     * With animation on, the dialog stays open until the exit animation's end callback runs. If
     * startAnimation throws, for example because contentView is still null before onCreate, the
     * dialog closes at once.
     */
    private void dismissWithAnimation(boolean animated) {
        if (animated) {
            try {
                contentView.startAnimation(exitAnimation);
            } catch (Exception e) {

                super.dismiss();
            }

        } else {
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(animated);
    }

    /**
     * Enables the show and dismiss animations.
     *
     * @param animated whether the dialog should be animated when shown and dismissed
     * @return this instance
     */
    public InterstitialDialog setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public InterstitialDialog setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    private void loadAnimations() {
        enterAnimation = com.fenrora.onlinevideocall.justalk.promo.ads.util.AdAnimations.getInAnimation(getContext());
        exitAnimation = com.fenrora.onlinevideocall.justalk.promo.ads.util.AdAnimations.getOutAnimation(getContext());
    }

    private void setupAnimationListener() {
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting moves the close to the next message on the view's queue, so it runs
                // after the animation callback has returned.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissAfterAnimation();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            private void dismissAfterAnimation() {
                dismissDialog();
            }
        });
    }

    private void setupListeners() {
        closeButton.setOnClickListener(this::onCloseClicked);
        setupAnimationListener();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.onlinechat_interstitialads, null);
        setContentView(view);
        setupWindowSize();
        setupAnimationListener();

        // The animations play on the window's content frame rather than on the inflated view, so
        // the whole content area moves.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        installText = view.findViewById(R.id.ImgInstall);
        sponsorText = view.findViewById(R.id.ImgSponsor);
        appLogo = view.findViewById(R.id.ImgAppLogo);
        starsImage = view.findViewById(R.id.ImgStarts);
        appName = view.findViewById(R.id.txtAppName);
        freeText = view.findViewById(R.id.txtFree);
        rateText = view.findViewById(R.id.txtRate);
        shortDescText = view.findViewById(R.id.txtAppShortDesc);
        downloadsText = view.findViewById(R.id.txtDownloads);
        closeButton = view.findViewById(R.id.ImgClose);
        promoImage = view.findViewById(R.id.ImgAppPromo);

        LinearLayout mainLayout = view.findViewById(R.id.LL_MainAddArea1);

        // Only the two image loads are guarded. The text setters below assume ads is non-empty,
        // which CustomAdLoader ensures by skipping the ad when interstitialAds is empty.
        try {
            Glide.with(context).asBitmap().load(ads.get(0).getLogoUrl()).apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).into(appLogo);
            Glide.with(context).asBitmap().load(ads.get(0).getBannerUrl()).apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).into(promoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        appName.setText(ads.get(0).getAppName());
        freeText.setText(ads.get(0).getPriceLabel());
        rateText.setText(ads.get(0).getRating());
        shortDescText.setText(ads.get(0).getDescription());
        downloadsText.setText(ads.get(0).getDownloads());

        mainLayout.setOnClickListener(this::onAdClicked);
    }

    /**
     * Without a listener the close button does nothing, because this method only forwards the tap.
     */
    private void onCloseClicked(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Reads ads.get(0) at tap time: the item this dialog shows.
     */
    private void onAdClicked(View v) {
        AdRepository.openMarketPage(context, ads.get(0).getPackageName());
    }

    private void setupWindowSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = com.fenrora.onlinevideocall.justalk.promo.ads.util.AdAnimations.getScreenSize(getContext()).x;
        params.height = com.fenrora.onlinevideocall.justalk.promo.ads.util.AdAnimations.getScreenSize(getContext()).y;
        // MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so an animated dialog replays its entry animation each time it is
        // shown.
        startEnterAnimation(animated);
    }

    private void startEnterAnimation(boolean animated) {
        if (animated) {
            contentView.startAnimation(enterAnimation);
        }
    }
}
