/*
 * Shows a host's earnings dashboard: total balance, like count, and call and gift counts with coin
 * totals, all fetched from the admin API by the current user's master id. onCreate starts two
 * independent chains. fetchLikeCount fills the like count on its own. fetchBalance, only after a
 * successful response, calls fetchCallStats, which always goes on to fetchGiftStats whether it
 * succeeded or not. Each request shows the progress dialog and dismisses it in both callbacks, and
 * the copy action puts the host id text on the clipboard.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.HostStatsBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.balance.BalanceResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.callstats.CallStats;
import com.fenrora.onlinevideocall.justalk.model.giftstats.GiftStats;
import com.fenrora.onlinevideocall.justalk.model.like.LikeCountResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import ui.widget.toast.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_HostBalanceActivity extends BaseActivity implements View.OnClickListener {

    HostStatsBinding binding;

    /**
     * Read once in onCreate. Every request uses its master id, so it must be set before the
     * fetches start.
     */
    ChatUser user;


    /**
     * Below Honeycomb the old text-only clipboard is used. From Honeycomb on, a plain-text
     * ClipData is set, and the copied string doubles as its label.
     */
    private void copyToClipboard(String stringtoCopy) {


        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(stringtoCopy);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(stringtoCopy, stringtoCopy);
            clipboard.setPrimaryClip(clip);
        }
       ToastHelper.showInfo(this, "Id copied", Toast.LENGTH_SHORT);
    }

    /**
     * Second step of the fetchBalance chain. Each number is turned into text with "" + value, so a
     * total of 12 calls shows "12". totalCall and totalCallCopy both show the same total.
     */
    private void fetchCallStats(){
        Call<JsonObject> call = ApiClient.getService(this).callStats(user.getMasterId());
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    CallStats history = JsonUtils.fromJson(response.body().toString(), CallStats.class);
                    binding.totalCallCoin.setText(""+history.getTotalCallCoin());
                    binding.totalCall.setText(""+history.getTotalCall());
                    binding.totalCallCopy.setText(""+history.getTotalCall());
                    binding.totalPrivateCallCoin.setText(""+history.getTotalPrivateCallCoin());
                    binding.totalPrivateCall.setText(""+history.getTotalPrivateCall());
                    binding.totalMatchCall.setText(""+history.getTotalMatchCall());
                    binding.totalMatchCallCoin.setText(""+history.getTotalMatchCallCoin());
                    binding.total1And1Call.setText(""+history.getTotal1And1Call());
                    binding.total1And1CallCoin.setText(""+history.getTotal1And1CallCoin());
                    binding.total1And124hCall.setText(""+history.getTotal1And124hCall());
                    binding.total1And124hCallCoin.setText(""+history.getTotal1And124hCallCoin());
                    binding.totalMatch24hCall.setText(""+history.getTotalMatch24hCall());
                    binding.totalMatch24hCallCoin.setText(""+history.getTotalMatch24hCallCoin());
                    binding.totalPrivate24hCall.setText(""+history.getTotalPrivate24hCall());
                    binding.totalPrivate24hCallCoin.setText(""+history.getTotalPrivate24hCallCoin());
                    binding.total1And17dCall.setText(""+history.getTotal1And17dCall());
                    binding.total1And17dCallCoin.setText(""+history.getTotal1And17dCallCoin());
                    binding.totalMatch7dCall.setText(""+history.getTotalMatch7dCall());
                    binding.totalMatch7dCallCoin.setText(""+history.getTotalMatch7dCallCoin());
                    binding.totalPrivate7dCall.setText(""+history.getTotalPrivate7dCall());
                    binding.totalPrivate7dCallCoin.setText(""+history.getTotalPrivate7dCallCoin());
                    binding.total1And115dCall.setText(""+history.getTotal1And115dCall());
                    binding.total1And115dCallCoin.setText(""+history.getTotal1And115dCallCoin());
                    binding.totalMatch15dCall.setText(""+history.getTotalMatch15dCall());
                    binding.totalMatch15dCallCoin.setText(""+history.getTotalMatch15dCallCoin());
                    binding.totalPrivate15dCall.setText(""+history.getTotalPrivate15dCall());
                    binding.totalPrivate15dCallCoin.setText(""+history.getTotalPrivate15dCallCoin());
                }
                // Runs after either outcome, so gift stats still load when call stats fail. An
                // unsuccessful HTTP status leaves the earlier text in place.
                fetchGiftStats();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                dismissDialog();
                fetchGiftStats();
            }
        });
    }

    /**
     * Last step of the chain. Like the call stats, it writes views only for a successful response
     * and leaves existing text otherwise.
     */
    private void fetchGiftStats(){
        Call<JsonObject> call = ApiClient.getService(this).giftStats(user.getMasterId());
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    GiftStats history = JsonUtils.fromJson(response.body().toString(), GiftStats.class);
                    binding.totalGift.setText(""+history.getTotalGift());
                    binding.totalGiftCoin.setText(""+history.getTotalGiftCoin());
                    binding.totalGiftCopy.setText(""+history.getTotalGift());
                    binding.totalGift24h.setText(""+history.getTotalGift24h());
                    binding.totalGift24hCoin.setText(""+history.getTotalGift24hCoin());
                    binding.totalGift7d.setText(""+history.getTotalGift7d());
                    binding.totalGift7dCoin.setText(""+history.getTotalGift7dCoin());
                    binding.totalGift15d.setText(""+history.getTotalGift15d());
                    binding.totalGift15dCoin.setText(""+history.getTotalGift15dCoin());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Starts the chain. Only a successful balance response triggers the call and gift stats, so an
     * HTTP error or a network failure leaves both unfetched.
     */
    private void fetchBalance(){
        Call<JsonObject> call = ApiClient.getService(this).balance(user.getMasterId());
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    BalanceResponse balance = JsonUtils.fromJson(response.body().toString(), BalanceResponse.class);
                    binding.totalBalance.setText(""+balance.getTotalBalance());
                    fetchCallStats();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Independent of the chain, so its reply may arrive before or after the others. It fills only
     * the like count.
     */
    private void fetchLikeCount(){
        Call<JsonObject> call = ApiClient.getService(this).likeCount(user.getMasterId());
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    LikeCountResponse likeCount = JsonUtils.fromJson(response.body().toString(), LikeCountResponse.class);
                    binding.totalLike.setText(""+likeCount.getTotalLike());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call,
                                  @NonNull Throwable t) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.host_id_copy) {
          copyToClipboard(binding.hostIdText.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Get the drawable
            Drawable drawable = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            // Apply the drawable to the window background
            window.setBackgroundDrawable(drawable);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_host_balance_main);
        user = App.getUser(this);
        // This displayed text, prefix included, is exactly what the copy action puts on the
        // clipboard.
        binding.hostIdText.setText("Host Id:"+user.getMasterId());

        // Two requests start here back to back, and each calls showDialog and dismissDialog on its
        // own.
        fetchBalance();


        binding.copyIdButton.setOnClickListener(this);

        fetchLikeCount();


    }
}
