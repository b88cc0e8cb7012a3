/*
 * Drives the random video-call screen. Buttons pass through an internet check, an optional rules
 * dialog and a shared counter, and then open either Activity_FakeCall or the calling screen. A
 * real call needs CallInfoResponse, which is fetched by sending an "IceServer" event, cached in callInfo
 * and passed on as the ICE-server extra. A gender dialog sets the filter to -1 for all, 0 for male
 * or 1 for female. Any filter other than all requires enough coins, or a recharge dialog appears
 * instead. The calling screen is started with request code 105, and an OK result opens the recall
 * screen.
 */
package com.fenrora.onlinevideocall.justalk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.FragmentHomeBinding;
import com.fenrora.onlinevideocall.justalk.databinding.GenderDialogBinding;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConstants;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.Activity_FakeCall;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_HistoryActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Premium_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_RecallActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.RulesManager;

import retrofit2.Call;
import retrofit2.Callback;

public class ExploreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until fetchCallInfo gets a successful reply. After that it is reused by every later
     * call without fetching again.
     */
    CallInfoResponse callInfo;
    FragmentHomeBinding homeBinding;
    int screenWidth;
    /**
     * Holds a Gender value as an int. The starting value -1 (All) makes startCall skip the coin
     * check. The value survives between openings of the gender dialog, which reads it to highlight
     * the current choice.
     */
    int gender = -1;

    /**
     * Maps each filter choice to the int that is stored in gender and sent as the IntentKeys.SELECTED_GENDER
     * extra.
     */
    public enum Gender {
        All(-1), Male(0), Female(1);

        private final int value;

        private Gender(int n) {
            value = n;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Sets gender to 1 and highlights the female option. The selected icon has its tint cleared,
     * and the other two are tinted with SRC_ATOP. selectAllGender, selectMaleGender and the switch
     * in showGenderDialog follow the same pattern for their own options.
     */
    private void selectFemaleGender(GenderDialogBinding useItem, View view) {
        gender = Gender.Female.getValue();

        useItem.femaleBackground.setBackgroundResource(R.drawable.dialog_gender_selected);
        useItem.allBackground.setBackgroundResource(0);
        useItem.maleBackground.setBackgroundResource(0);

        ImageViewCompat.setImageTintList(useItem.femaleIcon, null);

        ImageViewCompat.setImageTintMode(useItem.maleIcon, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(useItem.maleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));

        ImageViewCompat.setImageTintMode(useItem.allIcon, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(useItem.allIcon, ColorStateList.valueOf(Color.parseColor("#000000")));
    }

    /**
     * Dismisses the recharge dialog and sets AppConfig.openedFromRecharge to true before starting the
     * premium screen. The only difference from openPremiumFromGender is the context, which here is
     * getHostActivity.
     */
    private void openPremiumFromRecharge(Dialog dialog, View view) {
        dialog.dismiss();
        AppConfig.openedFromRecharge = true;
        startActivity(new Intent(getHostActivity(), onlinechat_Premium_Activity.class));
    }

    /**
     * Stores 1 as the accepted value, so the rlvideocall branch in onClick, which shows the rules
     * only when the value is 0, skips the dialog from then on. It then runs the same counter
     * branch as that case.
     */
    private void onAcceptRules(AppCompatDialog dialog, View view) {
        dialog.dismiss();

        RulesManager.getInstance().setRulesAccepted(1);

        // AdConstants.fakeCallCounter is a static counter compared with the fake count from AdConfig
        // parsed as an int. For example, with a fake count of "3", taps at counts 0, 1 and 2 start
        // real calls and raise the counter to 3. The fourth tap opens Activity_FakeCall and resets
        // the counter to 0.
        if (AdConstants.fakeCallCounter == Integer.parseInt(new AdConfig(getHostActivity()).getFakeCount())) {
            try {
                AdConstants.fakeCallCounter = 0;
                startActivity(new Intent(getHostActivity(), Activity_FakeCall.class));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            AdConstants.fakeCallCounter++;
            // A cached callInfo starts the call at once. Otherwise fetchCallInfo calls startCall
            // itself when its reply arrives.
            if (callInfo != null) {
                startCall();
            } else {
                fetchCallInfo();
            }
        }
    }

    /**
     * Builds the gender dialog. It shows the wallet balance and AppConfig.genderFilterCoins as the cost, in
     * two labels, and wires the close, start-call and premium buttons. Tapping an option changes
     * gender at once, so the choice stays even if the dialog is closed without starting a call.
     * Any exception is printed, and the dialog is then not shown.
     */
    private void showGenderDialog() {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            GenderDialogBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(dialog.getContext()),
                    R.layout.onlinechat_dialog_gender_select, null, false);
            dialog.setContentView(inflate.getRoot());

            // The leading space turns the numbers into text for setText.
            inflate.balanceText.setText(" " + App.currentUser.getCoin());
            inflate.costText.setText(" " + AppConfig.genderFilterCoins);
            inflate.costLabel.setText(" " + AppConfig.genderFilterCoins);

            inflate.closeButton.setOnClickListener(view -> dialog.dismiss());

            inflate.startCallButton.setOnClickListener(view -> confirmAndStartCall(dialog, view));

            inflate.premiumButton.setOnClickListener(view -> openPremiumFromGender(dialog, view));

            // Preselects the option that matches the current gender, using the same highlight and
            // tint scheme as the select methods.
            switch (gender) {
                case 0:
                    inflate.maleBackground.setBackgroundResource(R.drawable.dialog_gender_selected);
                    inflate.allBackground.setBackgroundResource(0);
                    inflate.femaleBackground.setBackgroundResource(0);

                    ImageViewCompat.setImageTintList(inflate.maleIcon, null);

                    ImageViewCompat.setImageTintMode(inflate.femaleIcon, PorterDuff.Mode.SRC_ATOP);
                    ImageViewCompat.setImageTintList(inflate.femaleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));

                    ImageViewCompat.setImageTintMode(inflate.allIcon, PorterDuff.Mode.SRC_ATOP);
                    ImageViewCompat.setImageTintList(inflate.allIcon, ColorStateList.valueOf(Color.parseColor("#000000")));
                    break;
                case 1:
                    inflate.femaleBackground.setBackgroundResource(R.drawable.dialog_gender_selected);
                    inflate.allBackground.setBackgroundResource(0);
                    inflate.maleBackground.setBackgroundResource(0);

                    ImageViewCompat.setImageTintList(inflate.femaleIcon, null);

                    ImageViewCompat.setImageTintMode(inflate.maleIcon, PorterDuff.Mode.SRC_ATOP);
                    ImageViewCompat.setImageTintList(inflate.maleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));

                    ImageViewCompat.setImageTintMode(inflate.allIcon, PorterDuff.Mode.SRC_ATOP);
                    ImageViewCompat.setImageTintList(inflate.allIcon, ColorStateList.valueOf(Color.parseColor("#000000")));
                    break;
                case -1:
                    inflate.allBackground.setBackgroundResource(R.drawable.dialog_gender_selected);
                    inflate.femaleBackground.setBackgroundResource(0);
                    inflate.maleBackground.setBackgroundResource(0);

                    ImageViewCompat.setImageTintList(inflate.allIcon, null);

                    ImageViewCompat.setImageTintMode(inflate.femaleIcon, PorterDuff.Mode.SRC_ATOP);
                    ImageViewCompat.setImageTintList(inflate.femaleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));

                    ImageViewCompat.setImageTintMode(inflate.maleIcon, PorterDuff.Mode.SRC_ATOP);
                    ImageViewCompat.setImageTintList(inflate.maleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));
                    break;
            }

            inflate.allOption.setOnClickListener(view -> selectAllGender(inflate, view));

            inflate.maleOption.setOnClickListener(view -> selectMaleGender(inflate, view));

            inflate.femaleOption.setOnClickListener(view -> selectFemaleGender(inflate, view));

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an event named "IceServer" and shows loading. A successful reply is parsed into
     * callInfo and then starts the call while the screen is still shown. A failure or non-success
     * reply only hides loading, so the user has to tap again.
     */
    private void fetchCallInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "IceServer");
        Call<JsonObject> iceServerCall = ApiClient.getService(getActivity()).sendEvent(jsonObject);
        showLoading();
        iceServerCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    callInfo = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                    // The user may have left the screen while the reply was on its way; the next
                    // tap then starts the call with the cached callInfo.
                    if (isAdded()) {
                        startCall();
                    }
                }
            }
        });
    }

    /**
     * Opens a full-screen recharge dialog. The plan taps only record a choice: the tapped plan
     * gets the _n background, the others get _h, and AppConfig.selectedPlan is set to 1, 2 or 3.
     * Only the premium button leaves the dialog for another screen.
     */
    private void showRechargeDialog() {
        try {
            Dialog dialog = new Dialog(getHostActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.offwhite2)));

            RechargeDialogBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(dialog.getContext()),
                    R.layout.dialog_recharge, null, false);
            dialog.setContentView(inflate.getRoot());

            inflate.closeButton.setOnClickListener(view -> dialog.dismiss());

            inflate.premiumButton.setOnClickListener(view -> openPremiumFromRecharge(dialog, view));

            inflate.planOne.setOnClickListener(view -> {
                inflate.planOne.setBackgroundResource(R.drawable.subscribe_member_select_n);
                inflate.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                inflate.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 1;
            });

            inflate.planTwo.setOnClickListener(view -> {
                inflate.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                inflate.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_n);
                inflate.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 2;
            });

            inflate.planThree.setOnClickListener(view -> {
                inflate.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                inflate.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                inflate.planThree.setBackgroundResource(R.drawable.subscribe_member_select_n);
                AppConfig.selectedPlan = 3;
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a gender filter of 0 or 1, the user's coins must be at least AppConfig.genderFilterCoins. For
     * example, with genderFilterCoins 20, a balance of 15 opens the recharge dialog and no call starts,
     * while a balance of 20 starts the call with IntentKeys.PAID_CALL set to true. No coins are
     * subtracted here; only the flag is passed on. Callers make sure callInfo is not null first.
     */
    private void startCall() {
        Intent intent = new Intent(getActivity(), onlinechat_CallingActivityView.class);
        ChatUser user = App.getUser(getHostActivity());
        // A gender filter costs coins; show the recharge dialog when the balance is too low
        if (gender > -1) {
            if (user.getCoin() < AppConfig.genderFilterCoins) {
                showRechargeDialog();
                return;
            }
            // With the All filter this flag is never added, and no coin check is made.
            intent.putExtra(IntentKeys.PAID_CALL, true);
        }
        intent.putExtra(IntentKeys.SELECTED_GENDER, gender);
        intent.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData());
        intent.putExtra(IntentKeys.IS_RANDOM_CALL, true);
        // Request code 105 is the value onActivityResult checks for.
        startActivityForResult(intent, 105);
    }

    private void confirmAndStartCall(Dialog dialog, View view) {
        // The dialog is dismissed before the internet check, so it closes even when the device is
        // offline.
        dialog.dismiss();
        if (!checkInternet(getActivity(), true)) {
            return;
        }
        if (callInfo != null) {
            startCall();
        } else {
            fetchCallInfo();
        }
    }

    private void openPremiumFromGender(Dialog dialog, View view) {
        dialog.dismiss();
        AppConfig.openedFromRecharge = true;
        startActivity(new Intent(getActivity(), onlinechat_Premium_Activity.class));
    }

    private void selectAllGender(GenderDialogBinding useItem, View view) {
        gender = Gender.All.getValue();
        useItem.allBackground.setBackgroundResource(R.drawable.dialog_gender_selected);
        useItem.maleBackground.setBackgroundResource(0);
        useItem.femaleBackground.setBackgroundResource(0);

        ImageViewCompat.setImageTintList(useItem.allIcon, null);

        ImageViewCompat.setImageTintMode(useItem.femaleIcon, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(useItem.femaleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));

        ImageViewCompat.setImageTintMode(useItem.maleIcon, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(useItem.maleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));
    }

    private void selectMaleGender(GenderDialogBinding useItem, View view) {
        gender = Gender.Male.getValue();

        useItem.maleBackground.setBackgroundResource(R.drawable.dialog_gender_selected);
        useItem.allBackground.setBackgroundResource(0);
        useItem.femaleBackground.setBackgroundResource(0);

        ImageViewCompat.setImageTintList(useItem.maleIcon, null);

        ImageViewCompat.setImageTintMode(useItem.femaleIcon, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(useItem.femaleIcon, ColorStateList.valueOf(Color.parseColor("#000000")));

        ImageViewCompat.setImageTintMode(useItem.allIcon, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(useItem.allIcon, ColorStateList.valueOf(Color.parseColor("#000000")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the calling screen opened with 105 leads to the recall screen.
        // Every other result is ignored.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(getActivity(), onlinechat_RecallActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the clicks from the two buttons registered in onViewCreated, plus
        // R.id.LL_Gender.
        switch (view.getId()) {
            case R.id.CallBtn:
                if (!checkInternet(getActivity(), true)) {
                    return;
                }
                // This path sends only the ICE and random extras, without gender or the coin flag.
                // When callInfo is missing, however, fetchCallInfo ends in startCall, which does
                // apply the gender and coin check.
                if (callInfo != null) {
                    startActivityForResult(new Intent(getActivity(), onlinechat_CallingActivityView.class)
                            .putExtra(IntentKeys.ICE_SERVERS, callInfo.getData()).putExtra(IntentKeys.IS_RANDOM_CALL, true), 105);
                } else {
                    fetchCallInfo();
                    return;
                }
                return;
            case R.id.LL_Gender:
                showGenderDialog();
                return;
            case R.id.rlvideocall:
                if (!checkInternet(getActivity(), true)) {
                    return;
                }
                // The rules dialog appears while the stored value is 0. Its close icon only
                // dismisses the dialog, leaving the value at 0, so the next tap shows it again.
                // The accept button continues through onAcceptRules.
                if (RulesManager.getInstance().getRulesAccepted() == 0) {
                    AppCompatDialog appCompatDialog = new AppCompatDialog(getActivity());
                    appCompatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    appCompatDialog.setCancelable(true);
                    appCompatDialog.setContentView(R.layout.onlinechat_dialog_app_rules);

                    Button button = appCompatDialog.findViewById(R.id.button_accept_rules);
                    appCompatDialog.findViewById(R.id.IvClose).setOnClickListener(v -> appCompatDialog.dismiss());
                    button.setOnClickListener(v -> onAcceptRules(appCompatDialog, v));

                    appCompatDialog.show();
                } else if (AdConstants.fakeCallCounter == Integer.parseInt(new AdConfig(getHostActivity()).getFakeCount())) {
                    try {
                        AdConstants.fakeCallCounter = 0;
                        startActivity(new Intent(getHostActivity(), Activity_FakeCall.class));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    AdConstants.fakeCallCounter++;
                    if (callInfo != null) {
                        startCall();
                    } else {
                        fetchCallInfo();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; onViewCreated later reads the ad views and buttons from this
        // binding.
        homeBinding = DataBindingUtil.inflate(inflater, R.layout.onlinechat_fragment_home, container, false);
        return homeBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onInstanceStateRestored(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-shot flag: it is cleared before the recall screen is started, so each time it is
        // set the screen opens only once.
        if (AdConstants.isCallStarted) {
            AdConstants.isCallStarted = false;
            startActivity(new Intent(getActivity(), onlinechat_RecallActivity.class));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdDisplayHelper helper = new AdDisplayHelper();
        // Loads an ad into the fragment's ad container and layout as soon as the view exists.
        helper.loadForActivity(getActivity(), homeBinding.adContainer, homeBinding.adLayout);

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The video-call button is visible only when AdConfig's video-call flag equals "true",
        // ignoring case. Any other value hides it. Both branches log the flag.
        if (new AdConfig(getHostActivity()).getVideoCallFlag().equalsIgnoreCase("true")) {
            Log.e("xxx", "videocallflag : " + new AdConfig(getHostActivity()).getVideoCallFlag());
            homeBinding.videoCallButton.setVisibility(View.VISIBLE);
        } else {
            Log.e("xxx", "videocallflag : " + new AdConfig(getHostActivity()).getVideoCallFlag());
            homeBinding.videoCallButton.setVisibility(View.GONE);
        }
        // The history button opens the history screen directly, with no internet or coin check.
        homeBinding.historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), onlinechat_HistoryActivity.class));
            }
        });

        // Both buttons go through this fragment's onClick, which branches on the view id.
        homeBinding.callButton.setOnClickListener(this);
        homeBinding.videoCallButton.setOnClickListener(this);
    }

}
