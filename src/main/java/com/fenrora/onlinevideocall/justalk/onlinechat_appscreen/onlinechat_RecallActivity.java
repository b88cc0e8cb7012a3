/*
 * Holds the user on a countdown screen before a repeat call can start. onCreate counts the visit
 * toward the interstitial schedule and loads a native ad. It then posts a Runnable on the
 * main-thread Handler that ticks once a second, updating the timer text and keeping the button
 * unclickable until the count reaches zero. A tap then either opens the fake call screen, when the
 * shared counter has reached the configured fake count, or requests ICE servers and hands them,
 * with the call id, to the calling screen. The static canContinue flag and countdown together gate
 * the back key.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConstants;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class   onlinechat_RecallActivity extends BaseActivity {

    private AppCompatTextView timerText;
    private AppCompatButton continueButton;
    /**
     * Seconds left; the Runnable decrements before displaying, so the first tick shows 00:06 and
     * the seventh tick, about six seconds after the first, reaches zero and unlocks the button.
     */
    private int countdown = 7;
    Handler handler = new Handler();
    /**
     * Static, so it outlives this instance and is visible to other classes; onCreate resets it for
     * each visit.
     */
    public static boolean canContinue = false;
    /**
     * Sent as the CALL_ID extra to the calling screen; this class keeps it at its initial -1.
     */
    int callId=-1;

    /**
     * Parsed IceServer reply; its data is forwarded as the ICE_SERVERS extra.
     */
    CallInfoResponse callInfo;

    /**
     * Stops after a log entry when checkInternet reports no network, so neither counter nor
     * request is touched offline.
     */
    private void onContinueClick(View v) {
        if (!checkInternet(this,true)) {
            Log.e("isNetworkAvailable", "isNetworkAvailable");
            return;
        }

        // every configured number of taps opens the fake call screen instead of a real call
        if(AdConstants.fakeCallCounter==Integer.parseInt(new AdConfig(getHostActivity()).getFakeCount()))
        {
            try{
                // Resetting before the launch restarts the cycle: with a fake count of 3, real
                // calls move the counter 0 to 1 to 2 to 3, and the next tap sees 3 and opens the
                // fake call.
                AdConstants.fakeCallCounter=0;
                Intent intent = new Intent(getHostActivity(),
                        Activity_FakeCall.class);
                startActivity(intent);
            }catch (NullPointerException e) {
                e.printStackTrace();
            }
        }else
        {
            // Incremented only on the real-call path, so the counter equals the real calls made
            // since the last fake one.
            AdConstants.fakeCallCounter++;
            requestIceServer();
        }


    }
    /**
     * Sends an IceServer event and shows the progress dialog; the Retrofit callback runs on the
     * main thread and dismisses it on every outcome.
     */
    private void requestIceServer() {
        JsonObject params = new JsonObject();
        params.addProperty("eventName", "IceServer");
        final Call<JsonObject> iceServerCall = ApiClient.getService(getHostActivity()).sendEvent(params);
        showDialog();

        iceServerCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                showErrorSnackbar(getString(R.string.request_failed));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {

                    // The successful body is turned back into a JSON string and parsed into
                    // CallInfoResponse.
                    callInfo = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);

                    Intent intent = new Intent(getHostActivity(), onlinechat_CallingActivityView.class);
                    // Recorded in the shared ad state before the calling screen opens.
                    AdConstants.isCallStarted = true;
                    intent.putExtra(IntentKeys.CALL_ID, callId);
                    intent.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData());
                    intent.putExtra(IntentKeys.IS_RECALL, true);
                    startActivityForResult(intent, 105);
                    // Finishing removes the countdown screen from the back stack, so leaving the
                    // call does not return here.
                    finish();

                } else {
                    showErrorSnackbar(getString(R.string.request_failed));
                }
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinechat_recall);

        // Draws the window behind transparent status and navigation bars with the gradient as
        // background; these Window calls only exist from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window w = getWindow();

            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);


            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(background);


        }

        continueButton = findViewById(R.id.btnCont);
        timerText = findViewById(R.id.txtTimer);
        countdown = 7;
        // Reset because the static flag may still be true from an earlier visit.
        canContinue = false;

        try {

            // Each visit bumps the shared counter; an interstitial shows when it is a multiple of
            // the configured video-call counter, e.g. with 3 on the third, sixth and ninth visit.
            // A non-numeric or zero config value throws, and the catch below lets the screen still
            // open without the ad step.
            AdConstants.interstitialCounter++;

            AdConstants.reportFailure(this);

            if(AdConstants.interstitialCounter%Integer.parseInt(new AdConfig(getHostActivity()).getVideoCallAdsCounter())==0)
            {
                AdConstants.showAds(getHostActivity());
            }

            ViewGroup adplaceholder=findViewById(R.id.fladplaceholder);
            FrameLayout nativeContent=findViewById(R.id.flnative);

            AdDisplayHelper adDisplayHelper = new AdDisplayHelper();

            adDisplayHelper.loadForActivity(getHostActivity(),adplaceholder,nativeContent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        continueButton.setOnClickListener(view -> onContinueClick(view));
        // Re-posts itself every second while countdown is non-zero and re-locks the button each
        // tick; at zero it stops re-posting, then styles and enables the button.
        final Runnable countdownTask = new Runnable() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {

                countdown--;
                if (countdown != 0) {
                    canContinue = false;
                    // The fixed 00:0 prefix fits because countdown here stays between 1 and 6.
                    timerText.setText("00:0" + countdown);
                    handler.postDelayed(this, 1000);
                    continueButton.setClickable(false);
                    continueButton.setText("Please Wait For 5 Seconds");

                } else {
                    canContinue = true;
                    timerText.setText("00:00");
                    continueButton.setText("Continue To Call");
                    continueButton.setBackgroundResource(R.drawable.bg_contine);
                    continueButton.setTextColor(Color.parseColor("#FFFFFF"));
                    continueButton.setClickable(true);

                }
            }
        };

        // A zero delay runs the first tick on a later pass of the main loop, after onCreate
        // returns.
        handler.postDelayed(countdownTask, 0);


    }




    /**
     * Back is consumed and routed to the main screen only after the countdown ends; before that
     * false is returned and the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canContinue && countdown == 0) {
            try{
            Intent intent = new Intent(this, onlinechat_MainActivity.class);
            startActivity(intent);
            finish();
            }catch (NullPointerException e) {
            e.printStackTrace();
        }
            return true;
        } else {
            return false;
        }
    }
}
