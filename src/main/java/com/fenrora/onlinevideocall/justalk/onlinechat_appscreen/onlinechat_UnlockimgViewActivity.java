/*
 * Shows a locked profile image and lets the user unlock it in one of two ways: paying 10 coins, or
 * watching a rewarded interstitial ad. Both paths end in openPhotoView. That method records the
 * profile identifier in the stored "arrayidskey" list, passes the profile, image item and position
 * to onlinechat_PhotoViewActivity, and finishes. The ad path depends on two flags set by SDK
 * callbacks: adLoaded decides whether showing is possible, and rewardEarned decides whether
 * dismissing the ad unlocks. If coins are short or the deduction request fails, a full-screen
 * recharge dialog offers three plans and a link to the coin shop.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.fenrora.onlinevideocall.justalk.databinding.ImageViewBinding;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.media.MediaListResponse;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_UnlockimgViewActivity extends BaseActivity implements OnUserEarnedRewardListener {

    ImageViewBinding binding;
    PrefsHelper prefs;
    int screenWidth;
    /**
     * Copy of App.currentUser taken in onCreate. deductCoinsAndOpen re-reads it after the server
     * reports the new balance, so the next coin check sees that value.
     */
    ChatUser user;
    MediaListResponse imageItem;
    UserProfile profile;
    /**
     * Read from the incoming extras and passed unchanged to the photo view.
     */
    int position;
    private RewardedInterstitialAd rewardedAd;
    private final String TAG = "UnlockimgViewActivity";
    /**
     * Set by onUserEarnedReward and reset when the ad is dismissed, so each reward unlocks at most
     * once.
     */
    private boolean rewardEarned = false;
    /**
     * Written by the load callbacks and cleared when a shown ad is dismissed. While true,
     * rewardedAd holds a loaded ad that onPlayAdClick can show.
     */
    boolean adLoaded = false;

  
  /**
   * The check uses the locally cached balance, and the server then sets the real balance in
   * deductCoinsAndOpen. For example, a cached balance of 10 goes on to deduction, while 9 opens
   * the recharge dialog.
   */
  private void onUnlockClick(View view) {
    if(user.getCoin()>= 10){
      deductCoinsAndOpen();
    }else {
      showRechargeDialog();
    }
  }

  /**
   * Passes this activity as the reward listener, so onUserEarnedReward runs if the reward is
   * earned. When no ad has loaded, the user only sees a toast and a log line.
   */
  private void onPlayAdClick(View view) {
    if (adLoaded) {
      rewardedAd.show(this,
          this);
    } else {
      Toast.makeText(onlinechat_UnlockimgViewActivity.this, "Error Loading Video, Try After Some Time!", Toast.LENGTH_SHORT).show();
      Log.e("xxx", "The rewardedInterstitialAd wasn't loaded yet.");
    }
  }

  private void onCloseClick(View view) {
    finish();
  }

  /**
   * Dismisses the recharge dialog and sets the static AppConfig.openedFromRecharge to true before
   * starting onlinechat_CoinActivity.
   */
  private void onCoinShopClick(Dialog dialog, View view) {
    dialog.dismiss();
    AppConfig.openedFromRecharge = true;
    startActivity(new Intent(getHostActivity(), onlinechat_CoinActivity.class));
  }

  /**
   * Highlights plan one: its layout gets the select_n background and white text, the other two
   * plans get select_h and black text, and 1 is stored in the static AppConfig.selectedPlan.
   */
  private void selectPlanOne(RechargeDialogBinding dialogBinding, View view) {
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
    AppConfig.selectedPlan = 1;
  }

  /**
   * Same pattern as selectPlanOne, with plan two highlighted and AppConfig.selectedPlan set to 2.
   */
  private void selectPlanTwo(RechargeDialogBinding dialogBinding, View view) {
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
    AppConfig.selectedPlan = 2;
  }

  /**
   * Same pattern as selectPlanOne, with plan three highlighted and AppConfig.selectedPlan set to 3.
   */
  private void selectPlanThree(RechargeDialogBinding dialogBinding, View view) {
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
    AppConfig.selectedPlan = 3;
  }


  /**
   * Builds a new full-screen dialog on every call. The binding is inflated with the dialog's
   * context and no parent, then used as the content view, so the plan click handlers restyle this
   * same binding. Any exception during setup is printed, and then the dialog is not shown.
   */
  private void showRechargeDialog() {
    try {
      Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(true);
      dialog.getWindow().setBackgroundDrawable(
          new ColorDrawable(getResources().getColor(R.color.offwhite2)));

      RechargeDialogBinding dialogBinding = DataBindingUtil.inflate(
          LayoutInflater.from(dialog.getContext()),
          R.layout.dialog_recharge,
          null,
          false
      );

      dialog.setContentView(dialogBinding.getRoot());
      dialogBinding.closeButton.setOnClickListener(view -> dialog.dismiss());
      dialogBinding.rechargeButton.setOnClickListener(view -> onCoinShopClick(dialog, view));

      // Each handler captures this dialog's binding, so the highlight exists only in these views.
      // Only AppConfig.selectedPlan keeps the chosen plan after the dialog closes.
      dialogBinding.planOne.setOnClickListener(view -> selectPlanOne(dialogBinding, view));
      dialogBinding.planTwo.setOnClickListener(view -> selectPlanTwo(dialogBinding, view));
      dialogBinding.planThree.setOnClickListener(view -> selectPlanThree(dialogBinding, view));
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * On API 21 and above, the status and navigation bars become transparent over the gradient
   * window background. The intent must carry extras for the gallery item, the profile and the
   * position. loadRewardedAd runs before the views are filled in, so the ad has time to load
   * before the user can tap the watch button.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Drawable backgroundDrawable = this.getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(backgroundDrawable);
        }
    binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_image_view);
    prefs = new PrefsHelper(getApplicationContext());
    loadRewardedAd();
    screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    // App.currentUser must be set before this screen opens, because its coin balance and gender
    // are read below and in onUnlockClick.
    user = App.currentUser;
    Bundle extras = getIntent().getExtras();
    imageItem = (MediaListResponse) extras.getSerializable(IntentKeys.EXTRA_MEDIA);
    profile = (UserProfile) extras.getSerializable(IntentKeys.EXTRA_USER);
    position = extras.getInt(IntentKeys.EXTRA_POSITION);
    binding.unlockButton.setOnClickListener(this::onUnlockClick);
    binding.watchAdButton.setOnClickListener(this::onPlayAdClick);
    binding.nameText.setText(profile.getFirstName()+" "+profile.getLastName());
    binding.idText.setText("Id:" + profile.getIdentifier());
    // The profile image path is relative and is appended to ServerConfig.profilePicUrl.
    String imgUrl = ServerConfig.profilePicUrl + profile.getProfileImg();
    // The drawable argument depends on the viewing user's gender: 0 picks R.drawable.male, and any
    // other value picks R.drawable.girl.
    Glide
            .with(this)
            .asBitmap()
            .load(imgUrl)
            .error(user.getGender() == 0 ? R.drawable.male : R.drawable.girl)
            .into(binding.profileImage);
    binding.backButton.setOnClickListener(this::onCloseClick);

    }


  /**
   * Only records the reward. The unlock waits until onAdDismissedFullScreenContent, so the photo
   * screen opens after the ad has closed.
   */
  @Override
  public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
    rewardEarned = true;
    Log.e(TAG, "onUserEarnedReward");
  }

  /**
   * Loads one ad asynchronously. On success it stores the ad, sets adLoaded and attaches the
   * full-screen callback that performs the unlock. On failure adLoaded is cleared, so taps on the
   * watch button only produce a toast.
   */
  public void loadRewardedAd() {
    AdRequest adRequest = new AdRequest.Builder().build();
    RewardedInterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
        adRequest, new RewardedInterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(@NotNull RewardedInterstitialAd ad) {
            adLoaded = true;
            rewardedAd = ad;
            // The callback is attached in the load callback, before adLoaded becomes true, so any
            // ad that onPlayAdClick can show already has it.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
              @Override
              public void onAdDismissedFullScreenContent() {
                Log.e(TAG, "onAdDismissedFullScreen");
                // A shown ad is used up: load the next one for another tap.
                adLoaded = false;
                loadRewardedAd();
                // Only unlock when the user actually earned the reward
                if (rewardEarned) {
                  // Cleared before opening, so a later dismissal cannot reuse the same reward.
                  rewardEarned = false;
                  openPhotoView();
                }
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e(TAG, "onAdFailedToShowFullScreenContent");
                Toast.makeText(onlinechat_UnlockimgViewActivity.this, "Error Loading Video, Try After Some Time!", Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onAdShowedFullScreenContent() {
                Log.e(TAG, "onAdShowedFullScreen");
              }
            });

          }

          @Override
          public void onAdFailedToLoad(@NotNull LoadAdError adError) {
            adLoaded = false;
            Log.e(TAG, "onAdFailedToLoad");
          }
        });
  }

  /**
   * Asks the server to deduct 10 coins, the same amount onUnlockClick checks for. Any response
   * with a non-null body counts as success: the balance is updated, a 10-coin "DR" entry is
   * submitted, and the photo opens. A null body or a network failure shows the recharge dialog
   * instead.
   */
  public void deductCoinsAndOpen() {
        JsonObject params = new JsonObject();
        params.addProperty("eventName", "deductCoin");
        params.addProperty("id", user.getUserId());
        params.addProperty("deductCoin", 10);
        ApiClient.getService(this).sendEvent(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    // Expects the body to hold a data object with an integer RemainCoin. For
                    // example, {"data":{"RemainCoin":40}} sets the local balance to 40, which
                    // App.saveUser then stores.
                    App.currentUser.setCoin(response.body().getAsJsonObject("data").get("RemainCoin").getAsInt());
                    App.saveUser();
                    // Re-read so the field matches the saved balance for the next unlock check.
                    user = App.currentUser;
                    JsonUtils.addTransaction(10, "DR", user.getUserId(), "Video watch",-1, null, "Video watch",null);
                    openPhotoView();
                }else {
                    showRechargeDialog();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showRechargeDialog();
            }
        });
    }

    /**
     * Loads the stored list fresh each time and adds the identifier only when it is absent, so
     * repeated unlocks keep a single entry; the list is written back only when it changed. The
     * three values received in onCreate are forwarded unchanged. finish removes this locked
     * screen, so Back from the photo view skips it.
     */
    private void openPhotoView() {
        // Remember this profile as unlocked
        AppConfig.unlockedImageIds = prefs.getList("arrayidskey");
        if(!AppConfig.unlockedImageIds.contains(profile.getIdentifier())) {
            Log.e("xxx",profile.getIdentifier()+" id added !");
            AppConfig.unlockedImageIds.add(profile.getIdentifier());
            prefs.putList("arrayidskey", AppConfig.unlockedImageIds);
        }
        Intent intent = new Intent(this, onlinechat_PhotoViewActivity.class);
        intent.putExtra(IntentKeys.EXTRA_USER, profile);
        intent.putExtra(IntentKeys.EXTRA_MEDIA, imageItem);
        intent.putExtra(IntentKeys.EXTRA_POSITION, position);
        startActivity(intent);
        finish();
    }
}
