/*
 * Lets the user unlock a profile's video in one of two ways: pay 10 coins, which
 * deductCoinsAndWatch confirms with the server, or watch a rewarded interstitial ad loaded when
 * the screen opens. Both routes end in openVideoView, which records the profile identifier in a
 * persisted list and starts onlinechat_VideoViewActivity. Ad state passes between callbacks
 * through adLoaded and rewardEarned, and the coin balance comes from the shared App.currentUser. Too
 * few coins or a failed deduction opens a recharge dialog, which writes the chosen plan to static
 * AppConfig fields before onlinechat_CoinActivity starts.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.PrefsHelper;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.databinding.UnlockVideoBinding;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.media.MediaItem;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_UnlockVideoViewActivity extends BaseActivity  implements OnUserEarnedRewardListener {
    UnlockVideoBinding binding;
    /**
     * The UserProfile extra received under IntentKeys.EXTRA_USER; its identifier is what
     * openVideoView records, and it supplies the name and photo shown.
     */
    UserProfile profile;
    /**
     * Copy of App.currentUser; it is refreshed after a successful deduction so the coin check sees
     * the server's balance.
     */
    ChatUser userInfo;
    /**
     * The MediaItem extra received under IntentKeys.EXTRA_MEDIA, only passed on to the viewer.
     */
    MediaItem videoItem;
    int screenWidth;
    PrefsHelper prefsHelper;
    private RewardedInterstitialAd rewardedAd;
    private final String logTag = "UnlockvideoActivity";
    /**
     * Set by onUserEarnedReward and cleared when the ad is dismissed, so only an ad watched
     * through to its reward opens the video.
     */
    private boolean rewardEarned=false;
    /**
     * True once loadRewardedAd's callback has stored an ad; until then onPlayClicked shows nothing
     * but a toast.
     */
    boolean adLoaded=false;

    /**
     * The 10-coin check uses the cached balance: with 9 coins the recharge dialog opens without
     * contacting the server, while 10 or more sends the deduction request.
     */
    private void onUnlockClicked(View v)
    {
        if(userInfo.getCoin()>=10)
        {
            deductCoinsAndWatch();
        }
        else
        {
            showRechargeDialog();
        }
    }

    private void onPlayClicked(View v)
    {
        // rewardedAd stays null until the load callback runs, so this flag guards the show call.
        if(adLoaded)
        {
            // Passing this activity as the reward listener means onUserEarnedReward sets the flag
            // that the dismissal callback reads.
            rewardedAd.show(onlinechat_UnlockVideoViewActivity.this, onlinechat_UnlockVideoViewActivity.this);
        }
        else
        {
            Toast.makeText(this, "Error Loading Video, Try After Some Time!", Toast.LENGTH_SHORT).show();
            Log.e("xxx","The rewardedInterstitialAd wasn't loaded yet.");
        }
    }

    private void onCloseClicked(View v)
    {
        finish();
    }

    /**
     * Sets the shared AppConfig.openedFromRecharge flag before opening the coin screen;
     * AppConfig.selectedPlan holds the last plan tapped, or its earlier value if no plan was tapped.
     */
    private void confirmRecharge(Dialog d,View v) {
        d.dismiss();
        AppConfig.openedFromRecharge=true;
        startActivity(new Intent(onlinechat_UnlockVideoViewActivity.this.getHostActivity(), onlinechat_CoinActivity.class));
    }

    /**
     * Highlights plan 1, giving it the select_n background and white text and the other two the
     * select_h background and black text, and stores 1 in AppConfig.selectedPlan; the next two
     * methods do the same for plans 2 and 3.
     */
    private void selectPlanOne(RechargeDialogBinding dialogBinding, View v) {
        dialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_n);
        dialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
        dialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);

        dialogBinding.planOneTitle.setTextColor(getResources().getColor(R.color.white));
        dialogBinding.planOnePrice.setTextColor(getResources().getColor(R.color.white));
        dialogBinding.planOneCoins.setTextColor(getResources().getColor(R.color.white));

        dialogBinding.planTwoTitle.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planTwoPrice.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planTwoCoins.setTextColor(getResources().getColor(R.color.black));

        dialogBinding.planThreeTitle.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planThreePrice.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planThreeCoins.setTextColor(getResources().getColor(R.color.black));

        AppConfig.selectedPlan=1;
    }

    /**
     * Same pattern with plan 2 highlighted; stores 2.
     */
    private void selectPlanTwo(RechargeDialogBinding dialogBinding, View v) {
        dialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
        dialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_n);
        dialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);

        dialogBinding.planOneTitle.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planOnePrice.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planOneCoins.setTextColor(getResources().getColor(R.color.black));

        dialogBinding.planTwoTitle.setTextColor(getResources().getColor(R.color.white));
        dialogBinding.planTwoPrice.setTextColor(getResources().getColor(R.color.white));
        dialogBinding.planTwoCoins.setTextColor(getResources().getColor(R.color.white));

        dialogBinding.planThreeTitle.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planThreePrice.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planThreeCoins.setTextColor(getResources().getColor(R.color.black));

        AppConfig.selectedPlan=2;
    }

    /**
     * Same pattern with plan 3 highlighted; stores 3.
     */
    private void selectPlanThree(RechargeDialogBinding dialogBinding, View v) {
        dialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
        dialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
        dialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_n);

        dialogBinding.planOneTitle.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planOnePrice.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planOneCoins.setTextColor(getResources().getColor(R.color.black));

        dialogBinding.planTwoTitle.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planTwoPrice.setTextColor(getResources().getColor(R.color.black));
        dialogBinding.planTwoCoins.setTextColor(getResources().getColor(R.color.black));

        dialogBinding.planThreeTitle.setTextColor(getResources().getColor(R.color.white));
        dialogBinding.planThreePrice.setTextColor(getResources().getColor(R.color.white));
        dialogBinding.planThreeCoins.setTextColor(getResources().getColor(R.color.white));
        AppConfig.selectedPlan=3;
    }

    /**
     * Builds a new full-screen recharge dialog on each call; the binding is inflated with no
     * parent because it becomes the dialog's content view, and the plan and button listeners
     * capture this binding and dialog.
     */
    private void showRechargeDialog() {

        try {
            final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    onlinechat_UnlockVideoViewActivity.this.getResources().getColor(R.color.offwhite2)));

            RechargeDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(dialog.getContext()),
                    R.layout.dialog_recharge,null,false);

            dialog.setContentView(dialogBinding.getRoot());

            // Closing keeps whatever plan number was already written to AppConfig.
            dialogBinding.closeButton.setOnClickListener(v->dialog.dismiss());
            dialogBinding.rechargeButton.setOnClickListener(v->confirmRecharge(dialog,v));

            dialogBinding.planOne.setOnClickListener(v->selectPlanOne(dialogBinding,v));
            dialogBinding.planTwo.setOnClickListener(v->selectPlanTwo(dialogBinding,v));
            dialogBinding.planThree.setOnClickListener(v->selectPlanThree(dialogBinding,v));

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Reads the persisted identifier list into the static AppConfig.unlockedVideoIds, adds this
     * profile's identifier only if it is absent so repeat unlocks add no duplicates, and saves the
     * list back. It then starts the viewer with both extras under the keys they arrived with. This
     * screen is not finished, so pressing back from the viewer returns here.
     */
    private void openVideoView()
    {

        AppConfig.unlockedVideoIds=prefsHelper.getList("arrayvideoidkey");
        if(!AppConfig.unlockedVideoIds.contains(profile.getIdentifier()))
        {
            Log.e("xxx",profile.getIdentifier()+" video id added !");
            AppConfig.unlockedVideoIds.add(profile.getIdentifier());
            prefsHelper.putList("arrayvideoidkey",AppConfig.unlockedVideoIds);
        }
        Intent intent=new Intent(onlinechat_UnlockVideoViewActivity.this,onlinechat_VideoViewActivity.class);
        intent.putExtra(IntentKeys.EXTRA_USER, profile);
        intent.putExtra(IntentKeys.EXTRA_MEDIA, videoItem);
        startActivity(intent);
    }


    /**
     * Loads a rewarded interstitial when the screen opens and again after a shown one is
     * dismissed; a failed load leaves adLoaded false, so the play button then only shows a toast.
     */
    public void loadRewardedAd() {
            RewardedInterstitialAd.load(this, "ca-app-pub-3940256099942544/5354046379",
                    new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NotNull RewardedInterstitialAd ad) {
                            adLoaded=true;
                            rewardedAd = ad;
                            // The full-screen callback is attached right after loading, so it is
                            // in place before onPlayClicked can show the ad.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.e(logTag, "onAdDismissedFullScreen");
                                    // A shown ad is used up: load the next one for another tap.
                                    adLoaded=false;
                                    loadRewardedAd();
                                    // Clearing the flag before opening the viewer stops a later
                                    // dismissal without a reward from opening it again.
                                    if(rewardEarned)
                                    {
                                        rewardEarned=false;
                                        openVideoView();
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // If the ad cannot be shown, the user only sees a toast and
                                    // the video stays locked.
                                    Toast.makeText(onlinechat_UnlockVideoViewActivity.this, "Error Loading Video, Try After Some Time!", Toast.LENGTH_SHORT).show();
                                    Log.e(logTag, "onAdFailedToShowFullScreenContent");
                                }


                                @Override
                                public void onAdShowedFullScreenContent() {

                                    Log.e(logTag, "onAdShowedFullScreen");
                                }
                            });
                        }
                        @Override
                        public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                            adLoaded=false;
                            Log.e(logTag, "onAdFailedToLoad");
                        }
                    });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bar colours need API 21, so older devices keep the default window
        // look.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        binding= DataBindingUtil.setContentView(this,R.layout.onlinechat_activity_unlock_video_view);


        // Holds the unlocked-video identifier list used by openVideoView.
        prefsHelper = new PrefsHelper(this.getApplicationContext());
        // Loading starts before the extras are read, so the ad can arrive while the screen is
        // still being built.
        loadRewardedAd();

        @SuppressWarnings("deprecation")
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth() ;


        // Takes the shared signed-in user; both the coin check and the photo placeholder read it.
        userInfo= App.currentUser;

        // The launching intent must carry both extras: getExtras returns null when there are none,
        // and the casts expect a MediaItem and a UserProfile.
        Bundle bundle = getIntent().getExtras();

        videoItem = (MediaItem) bundle.getSerializable(IntentKeys.EXTRA_MEDIA);
        profile = (UserProfile) bundle.getSerializable(IntentKeys.EXTRA_USER);

        binding.purchaseButton.setOnClickListener(v->onUnlockClicked(v));
        binding.freeWatchButton.setOnClickListener(v->onPlayClicked(v));


        binding.nameText.setText(profile.getFirstName()+" "+profile.getLastName());
        binding.idText.setText("Id:"+profile.getIdentifier());

        // The profile image path is appended to ServerConfig.profilePicUrl; until the image loads, Glide
        // shows a placeholder chosen by the current user's gender, 0 giving the male drawable and
        // any other value the girl drawable.
        String photoUrl= ServerConfig.profilePicUrl+profile.getProfileImg();
        Glide.with(this)
                .asBitmap().load(photoUrl).placeholder(userInfo.getGender()==0?R.drawable.male:R.drawable.girl)
                .into(binding.profileImage);
        binding.backIcon.setOnClickListener(v->onCloseClicked(v));
    }
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        rewardEarned=true;
        Log.e(logTag,"onUserEarnedReward");
    }

    /**
     * Asks the server to take 10 coins, sending a body with eventName "deductCoin", the user id
     * and the amount. On success the new balance from data.RemainCoin replaces the cached one, is
     * persisted through App.saveUser, and the transaction is recorded through
     * JsonUtils.addTransaction before the viewer opens.
     */
    public void deductCoinsAndWatch() {


        JsonObject object=new JsonObject();
        object.addProperty("eventName","deductCoin");
        object.addProperty("id",userInfo.getUserId());
        object.addProperty("deductCoin",10);
        ApiClient.getService(onlinechat_UnlockVideoViewActivity.this).sendEvent(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, and that case is
                // handled the same way as having too few coins.
                if(response.body()!=null)
                {
                    App.currentUser.setCoin(response.body().getAsJsonObject("data").get("RemainCoin").getAsInt());
                    App.saveUser();
                    // Refreshes the local copy so the next onUnlockClicked check uses the server's
                    // balance.
                    userInfo=App.currentUser;
                    JsonUtils.addTransaction(10,"DR",userInfo.getUserId(),"Video watch",-1,null,"Video watch",null);
                    openVideoView();
                }
                else
                {
                    showRechargeDialog();
                }
            }
            @Override
            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                // A network failure is not retried; the recharge dialog opens instead.
                showRechargeDialog();
            }
        });
    }
}
