package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.CallingBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_VideoCallActivity extends BaseActivity implements View.OnClickListener {
    CallingBinding binding;

    /**
     * Expects a successful response body that JsonUtils.fromJson can map to CallInfoResponse, and passes
     * that object's getData() as the ICE extra. A failed request or an unsuccessful HTTP status
     * dismisses the dialog, says so and leaves callInfo null, so the next tap fetches again.
     */
    private void fetchIceServers() {
        JsonObject params = new JsonObject();
        params.addProperty("eventName", "IceServer");
        Call<JsonObject> call = ApiClient.getService(this).sendEvent(params);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                        callInfo= JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                    startActivityForResult(new Intent(onlinechat_VideoCallActivity.this, onlinechat_CallingActivityView.class)
                            .putExtra(IntentKeys.ICE_SERVERS, callInfo.getData())
                            .putExtra(IntentKeys.IS_RANDOM_CALL, true), 105);
                } else {
                    showErrorSnackbar(getString(R.string.request_failed));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                showErrorSnackbar(getString(R.string.request_failed));
            }
        });
    }

    /**
     * Null until the first successful fetch, and then reused for every later call started from
     * this activity instance.
     */
    CallInfoResponse callInfo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CallBtn:
                // With no connection, nothing is fetched or started.
                if (!checkInternet(this, true))
                    return;
                // Reuse the ICE servers already fetched, otherwise load them first
                if (callInfo != null) {
                    startActivityForResult(new Intent(onlinechat_VideoCallActivity.this, onlinechat_CallingActivityView.class)
                            .putExtra(IntentKeys.ICE_SERVERS, callInfo.getData())
                            .putExtra(IntentKeys.IS_RANDOM_CALL, true), 105);
                } else {
                    fetchIceServers();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable backgroundDrawable = this.getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(backgroundDrawable);
        }
        // The binding exposes an included overlay whose title text is set to the call string. The
        // overlay image is the only view that gets this click listener.
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_fragment_calling);
        binding.overlayInclude.titleText.setText(getString(R.string.call));
        binding.overlayImage.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
