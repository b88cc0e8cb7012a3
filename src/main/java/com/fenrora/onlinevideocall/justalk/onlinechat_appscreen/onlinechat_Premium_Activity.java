/*
 * Fills the premium screen with the signed-in user's name and avatar, a three-column grid of coin
 * plans and a buy button. The plans are requested once from onCreate. When the response succeeds,
 * their JSON is parsed and bound to the grid. The buy button and any item tap reported through
 * onItemClick both open the coin shop, while back and close finish the screen.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.CoinPurchaseAdapter;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.databinding.ActivityPremiumBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.coin.CoinPackageListResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The premium screen: the signed-in user's card (photo and name), the coin plans from the server,
 * and the way into the coin shop (the buy button or a plan). Back and close leave.
 */
public class onlinechat_Premium_Activity extends BaseActivity implements ItemClickListener {
    ActivityPremiumBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_premium);
        ChatUser user = App.getUser(this);
        if (user != null) {
            binding.userNameTv.setText(user.getName());
            // An empty profile value leaves the avatar view as the layout set it. A value that is
            // already an http URL is loaded as it is; any other value is treated as a file name
            // under ServerConfig.profilePicUrl. The male drawable shows while the image loads.
            if (JsonUtils.isNotEmpty(user.getProfile())) {
                Glide.with(this).load(JsonUtils.isHttpUrl(user.getProfile()) ? user.getProfile()
                        : ServerConfig.profilePicUrl + user.getProfile()).placeholder(R.drawable.male).into(binding.cardUserAvatar);
            }
        }
        binding.back.setOnClickListener(v -> finish());
        binding.close.setOnClickListener(v -> finish());
        binding.btnPurchase.setOnClickListener(v -> openShop());
        binding.recyclerViewPayment.setLayoutManager(new GridLayoutManager(this, 3));
        loadPlans();
    }

    private void loadPlans() {
        JsonObject json = new JsonObject();
        // The plans are fetched through the shared event call with eventName "coin". The JSON body
        // is then parsed as a CoinPackageListResponse.
        json.addProperty("eventName", "coin");
        ApiClient.getService(this).sendEvent(json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // If the request fails, or the user has already left the screen, no adapter is set
                // and the grid stays empty.
                if (response.isSuccessful() && !isFinishing()) {
                    CoinPackageListResponse plans = JsonUtils.fromJson(response.body().toString(), CoinPackageListResponse.class);
                    binding.recyclerViewPayment.setAdapter(new CoinPurchaseAdapter(onlinechat_Premium_Activity.this, plans.getData()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void openShop() {
        // The coin shop is started on top of this screen, so pressing back there returns here.
        startActivity(new Intent(getHostActivity(), onlinechat_CoinActivity.class));
    }

    @Override
    public <T> void onItemClick(T item, int pos) {
        // Every item goes to the same shop screen, so item and pos are not used.
        openShop();
    }

    @Override
    public <T> void onItemLongClick(T item, int pos) {
    }

    @Override
    public <T> void onItemSwipe(T item, int pos) {
    }
}
