/*
 * Shows the signed-in user's chat and call history in a vertical list, and lets the user start a
 * chat or a video call with the history entry held in historyItem. onCreate sets up the window and
 * list, then restoreAdapter either rebuilds the list from the instance bundle or calls onRefresh,
 * which posts a "History" event that loadHistory turns into a ChatHistoryAdapter. The chat and
 * call buttons go through onClick to startChat and startVideoCall. These compare the stored coin
 * balance with a rate, fetch ICE server data through requestIceAndCall when none is cached, and
 * open the calling screen with request code 105. Chat with an entry whose status is not 4 first
 * passes a runtime permission flow (checkPermissions, onRequestPermissionsResult, and return from
 * settings on code 102) before sendChatRequest runs.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.ChatHistoryAdapter;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.databinding.HistoryBinding;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.listener.OnItemActionListener;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.history.CallHistoryItem;
import com.fenrora.onlinevideocall.justalk.model.history.HistoryResponse;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.socket.SocketEventListener;
import com.fenrora.onlinevideocall.justalk.socket.SocketManager;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_HistoryActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnItemActionListener, SocketEventListener {
    /**
     * Display width in pixels, read in onCreate; nothing else in this class reads it.
     */
    int windowWidth;
    HistoryBinding binding;
    AppStorage fileHelper;
    /**
     * History entry that the chat and call actions act on; startChat and startVideoCall both
     * return without doing anything while it is null.
     */
    CallHistoryItem historyItem = null;
    /**
     * The "permissionStatus" preferences, keyed by the first requested permission's name, which
     * record that this permission was already asked for once; checkPermissions uses the flag to
     * tell a first request from a repeat.
     */
    private SharedPreferences permissionPrefs;
    String userId;
    boolean isLoaded;
    /**
     * Skip value sent with history requests; onRefresh resets it to 0 every time, so each refresh
     * asks for the first 100 entries.
     */
    int pageOffset;
    int screenWidth;
    /**
     * Cached result of the "IceServer" event; once requestIceAndCall sets it, later calls pass its
     * data straight to the calling screen without another request.
     */
    CallInfoResponse iceServerConfig;

    /**
     * Has two paths. An entry with a master id first fetches that profile to read its private call
     * rate, shows the rate in a confirm dialog, and on OK compares coins with the rate. For
     * example, rate "30" with 25 coins opens the recharge dialog, while 40 coins opens the calling
     * screen with the agent and private-call extras. An entry without a master id calls directly
     * when its status is 4; otherwise it asks for confirmation using AppConfig.chatCoins and
     * continues in onCallConfirmed.
     */
    private void startVideoCall() {
        if (historyItem == null)
            return;
        if (historyItem.getMasterId() != null) {
            Call<JsonObject> profileCall = ApiClient.getService(this)
                    .getProfile(historyItem.getMasterId());
            // The progress dialog is shown before enqueueing, and both callbacks dismiss it, so it
            // never outlives the request.
            showDialog();
            profileCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                    dismissDialog();
                    // A non-success profile response only dismisses the progress dialog, and no
                    // call or message follows.
                    if (response.isSuccessful()) {
                        UserProfile userProfile = JsonUtils.fromJson(response.body()
                                .getAsJsonObject("data").toString(), UserProfile.class);
                        AlertDialog.Builder builder = new AlertDialog.Builder(onlinechat_HistoryActivity.this);
                        builder.setTitle("Callnow");
                        builder.setMessage(String.format(getString(R.string.coin_chat_warn_chat),
                                Integer.parseInt(userProfile.getPrivateCallRate())));
                        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                            Intent intent = new Intent(onlinechat_HistoryActivity.this, onlinechat_CallingActivityView.class);
                            // The balance is read when OK is pressed, not when the dialog opens,
                            // so a change in between is taken into account.
                            if (App.getUser(onlinechat_HistoryActivity.this).getCoin()
                                    >= Integer.parseInt(userProfile.getPrivateCallRate())) {
                                if (iceServerConfig != null) {
                                    startActivityForResult(intent.putExtra(IntentKeys.PAID_CALL, true).
                                            putExtra(IntentKeys.IS_AGENT_CALL, true).putExtra(IntentKeys.COIN_COST,
                                                    Integer.parseInt(userProfile.getPrivateCallRate()))
                                            .putExtra(IntentKeys.ICE_SERVERS, iceServerConfig.getData())
                                            .putExtra(IntentKeys.PRIVATE_CALL, true)
                                            .putExtra(IntentKeys.MASTER_ID, historyItem.getMasterId())
                                            .putExtra(IntentKeys.USER_ID, historyItem.getId()), 105);
                                } else {
                                    // Passing the rate makes requestIceAndCall take its agent
                                    // branch, which re-checks coins against the same rate after
                                    // the ICE data arrives.
                                    requestIceAndCall(true, historyItem.getId(), Integer.parseInt(userProfile.getPrivateCallRate()));
                                }
                            } else {
                                showRechargeDialog();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissDialog();
                }
            });
        } else {
            // Status 4 skips both the coin confirmation and the coin-deducted extra; the calling
            // screen gets only the ICE data and the user id.
            if (historyItem.getReqStatus() == 4) {
                if (iceServerConfig != null) {
                    startActivityForResult(new Intent(onlinechat_HistoryActivity.this, onlinechat_CallingActivityView.class)
                                    .putExtra(IntentKeys.ICE_SERVERS, iceServerConfig.getData())
                                    .putExtra(IntentKeys.USER_ID, historyItem.getId()),
                            105);
                } else {
                    // With false and a null rate, requestIceAndCall does no coin check at all.
                    requestIceAndCall(false, historyItem.getId(), null);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Callnow");
                // The dialog shows AppConfig.chatCoins, the same value onCallConfirmed compares the
                // balance with.
                builder.setMessage(String.format(getString(R.string.coin_chat_warn_chat),
                        AppConfig.chatCoins));
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> onCallConfirmed(dialog, which));

                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
                builder.show();
            }
        }
    }

    /**
     * A status of 4 opens the chat screen at once, with a ChatUser copied field by field from the
     * history entry. Any other status asks for confirmation, then goes through onChatConfirmed and
     * the permission check to sendChatRequest, which sends the deductCoin value to the server
     * before the chat opens.
     */
    private void startChat() {
        if (historyItem == null)
            return;
        if (historyItem.getReqStatus() == 4) {
            ChatUser user = new ChatUser();
            user.setUserId(historyItem.getId());
            user.setName(historyItem.getName());
            user.setProfile(historyItem.getProfile());
            user.setGender(historyItem.getGender());
            user.setType(historyItem.getType());
            user.setMasterId(historyItem.getMasterId());
            startActivity(new Intent(onlinechat_HistoryActivity.this, onlinechat_ChatActivity.class).putExtra
                    (IntentKeys.CHAT_USER, JsonUtils.toJson(user)));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Chatnow");
            builder.setMessage(String.format(getString(R.string.coin_chat_warn_chat),
                    AppConfig.chatCoins));
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> onChatConfirmed(dialog, which));
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
            builder.show();
        }
    }

    /**
     * Three cases. An existing adapter is kept. A saved response builds a new adapter, shows the
     * list and hides historyLayout. With neither, it shows the progress dialog and loads from the
     * server; the loadHistory callbacks dismiss that dialog.
     */
    private void restoreAdapter(HistoryResponse responseModel) {
        if (binding.tabRecycler.getAdapter() != null) {
            binding.tabRecycler.setAdapter(binding.tabRecycler.getAdapter());
        } else {
            if (responseModel != null) {
                ChatHistoryAdapter adapter = new ChatHistoryAdapter(this, this, responseModel.getData());
                binding.tabRecycler.setAdapter(adapter);
                binding.tabRecycler.setVisibility(View.VISIBLE);
                binding.historyLayout.setVisibility(View.GONE);
            } else {
                showDialog();
                onRefresh();
            }
        }
    }

    /**
     * Below API 23, permissions are granted at install, so it goes straight to sendChatRequest, as
     * it also does when every permission is already granted. When any is missing, it shows a
     * rationale dialog if the system asks for one. If the preference flag says the user was asked
     * before, it offers the app settings screen. Otherwise it makes the first request with code
     * 103, which onRequestPermissionsResult handles.
     */
    private void checkPermissions(String[] requiredPermissions) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= 23) {
            // 如果有任何一个权限没有被授权
            granted = true;
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this,
                        permission) != PackageManager.PERMISSION_GRANTED) {// 缺少权限
                    granted = false;
                    break;
                }
            }
            // 权限没有被授权  , 应用程序必须首先请求权限
            if (!granted) {
                boolean showRationale = false;
                for (String permission : requiredPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        showRationale = true;
                        break;
                    }
                }
                if (showRationale) {// 弹出解释提示 说明为什么应用程序需要该权限，然后使用户再次尝试授予它
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage(getString(R.string.file_permission));
                    builder.setPositiveButton("Grant", (dialog, which) -> retryPermissionRequest(requiredPermissions, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else if (permissionPrefs.getBoolean(requiredPermissions[0], false)) { // 用户拒绝该权限 导航到Settings 去改
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage(getString(R.string.file_permission));
                    builder.setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else { // 请求权限
                    requestPermissions(requiredPermissions,
                            103);
                }
                // The flag is written on every denied path, keyed only on the first permission, so
                // the next denial without a rationale leads to settings instead of a new request.
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(requiredPermissions[0], true);
                editor.apply();
            } else {
                sendChatRequest();
            }
        } else {
            sendChatRequest();
        }
    }

    /**
     * Pressing OK compares coins with AppConfig.chatCoins. For example, if that value were 20 and
     * the balance 15, the recharge dialog opens. With enough coins, the calling screen opens at
     * once when ICE data is cached, or after requestIceAndCall fetches it.
     */
    private void onCallConfirmed(DialogInterface dialog, int which) {
        Intent intent = new Intent(onlinechat_HistoryActivity.this, onlinechat_CallingActivityView.class);
        if (App.getUser(onlinechat_HistoryActivity.this).getCoin() >= AppConfig.chatCoins) {
            intent.putExtra(IntentKeys.PAID_CALL, true);
            if (iceServerConfig != null) {
                startActivityForResult(intent.putExtra(IntentKeys.ICE_SERVERS, iceServerConfig.getData())
                        .putExtra(IntentKeys.USER_ID, historyItem.getId()), 105);
            } else {
                // requestIceAndCall builds its own Intent and checks the coins again once the ICE
                // data arrives, so the extra put on the local intent above is not carried over.
                requestIceAndCall(true, historyItem.getId(), null);
            }
        } else {
            showRechargeDialog();
        }
    }

    /**
     * Checks only the permission at index 2 of AppConfig's requiredPermissions array, then closes
     * the confirm dialog.
     */
    private void onChatConfirmed(DialogInterface dialog, int which) {
        checkPermissions(new String[]{AppConfig.getInstance().permissions[2]});
        dialog.cancel();
    }

    /**
     * Uses the same code 103 as the first request, so the result also lands in
     * onRequestPermissionsResult.
     */
    private void retryPermissionRequest(final String[] requiredPermissions, DialogInterface dialog, int whichButton) {
        dialog.cancel();
        requestPermissions(requiredPermissions,
                103);
    }

    /**
     * Opens this package's system details page with code 102, so onActivityResult runs
     * checkPermissions again when the user comes back. The package name is written out rather than
     * read from the context.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.fenrora.onlinevideocall.justalk", null);
        intent.setData(uri);
        startActivityForResult(intent, 102);
        showErrorSnackbar(getString(R.string.grant_call));
    }

    /**
     * Sets AppConfig.openedFromRecharge before opening the premium screen, so that screen starts with
     * the flag already true.
     */
    private void openPremium(Dialog dialog, View view) {
        dialog.dismiss();
        AppConfig.openedFromRecharge = true;
        startActivity(new Intent(getHostActivity(), onlinechat_Premium_Activity.class));
    }

    /**
     * requestPermissions on an Activity exists only from API 23, hence the version guard; below
     * it, the dialog just closes.
     */
    private void retryPermissionFromDialog(final String[] requiredPermissions, DialogInterface dialog, int whichButton) {
        dialog.cancel();
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(requiredPermissions,
                    103);
        }
    }

    /**
     * Posts a "ChatRequest" event carrying this user's id, the entry's id and AppConfig.chatCoins
     * as deductCoin. On success, it opens the chat screen for the history entry. A non-success
     * response opens the recharge dialog, and a network failure shows the not_enough_coin
     * snackbar. Both callbacks dismiss the progress dialog shown before enqueueing.
     */
    private void sendChatRequest() {
        JsonObject chatJsonObject = new JsonObject();
        chatJsonObject.addProperty("eventName", "ChatRequest");
        chatJsonObject.addProperty("id", userId);
        chatJsonObject.addProperty("ReqUserId", historyItem.getId());
        chatJsonObject.addProperty("deductCoin", AppConfig.chatCoins);

        final Call<JsonObject> call = ApiClient.getService(this).sendEvent(chatJsonObject);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    ChatUser user = JsonUtils.fromJson(response.body()
                            .getAsJsonObject("data").toString(), ChatUser.class);
                    // The user object parsed from the response becomes App's current user; the
                    // local variable is then reused to describe the other party from historyItem.
                    App.setUser(user);
                    user = new ChatUser();
                    user.setUserId(historyItem.getId());
                    user.setName(historyItem.getName());
                    user.setProfile(historyItem.getProfile());
                    user.setGender(historyItem.getGender());
                    user.setType(historyItem.getType());
                    user.setMasterId(historyItem.getMasterId());
                    startActivity(new Intent(onlinechat_HistoryActivity.this, onlinechat_ChatActivity.class)
                            .putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(user)));
                } else {
                    showRechargeDialog();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                showErrorSnackbar(getString(R.string.not_enough_coin));
            }
        });
    }

    /**
     * Posts the given event and fills the list from the parsed HistoryResponse. Non-empty data
     * shows both views, then updates the existing adapter in place or creates one on first load,
     * and passes the first entry to onHistoryItemSelected. Empty data or an error status hides
     * both views. A network failure hides them only when no adapter exists, so a list already
     * loaded stays on screen.
     */
    private void loadHistory(JsonObject jsonObject) {
        final Call<JsonObject> call = ApiClient.getService(this).sendEvent(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                dismissDialog();
                // The activity may have been torn down before the response arrives, so the views
                // are not touched then.
                if (binding == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    HistoryResponse historyResponse = JsonUtils.fromJson(response.body()
                            .toString(), HistoryResponse.class);
                    if (historyResponse.getData().size() > 0) {
                        binding.tabRecycler.setVisibility(View.VISIBLE);
                        binding.historyLayout.setVisibility(View.VISIBLE);
                        if (binding.tabRecycler.getAdapter() != null) {
                            ((ChatHistoryAdapter) binding.tabRecycler.getAdapter()).setUsers(historyResponse.getData());
                        } else {
                            ChatHistoryAdapter adapter = new ChatHistoryAdapter(onlinechat_HistoryActivity.this,
                                    onlinechat_HistoryActivity.this, historyResponse.getData());
                            binding.tabRecycler.setAdapter(adapter);
                        }
                        onHistoryItemSelected(historyResponse.getData().get(0), 0, 0);
                    } else {
                        binding.tabRecycler.setVisibility(View.GONE);
                        binding.historyLayout.setVisibility(View.GONE);
                    }
                } else {
                    binding.tabRecycler.setVisibility(View.GONE);
                    binding.historyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                if (binding.tabRecycler.getAdapter() == null) {
                    binding.tabRecycler.setVisibility(View.GONE);
                    binding.historyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches ICE server data, caches it in iceServerConfig, then starts the calling screen with
     * code 105. A non-null agentRate takes the agent path: coins must be at least that rate (30
     * coins against rate 30 passes), and it returns either way. Otherwise, isCoinCall requires
     * coins of at least AppConfig.chatCoins and adds the coin-deducted extra. When isCoinCall is
     * false, it calls with no coin check. A failed or non-success response only dismisses the
     * progress dialog.
     */
    private void requestIceAndCall(final boolean isCoinCall, final String otherUserId, final Integer agentRate) {

        JsonObject iceServerJsonObject = new JsonObject();
        iceServerJsonObject.addProperty("eventName", "IceServer");
        Call<JsonObject> iceConfig = ApiClient.getService(this).sendEvent(iceServerJsonObject);
        showDialog();
        iceConfig.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    iceServerConfig = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                    Intent intent = new Intent(onlinechat_HistoryActivity.this,
                            onlinechat_CallingActivityView.class);
                    if (agentRate != null) {
                        if (App.getUser(onlinechat_HistoryActivity.this).getCoin() >= agentRate) {
                            startActivityForResult(intent.putExtra(IntentKeys.PAID_CALL, true).
                                    putExtra(IntentKeys.IS_AGENT_CALL, true).putExtra(IntentKeys.COIN_COST, agentRate)
                                    .putExtra(IntentKeys.ICE_SERVERS, iceServerConfig.getData())
                                    .putExtra(IntentKeys.PRIVATE_CALL, true)
                                    .putExtra(IntentKeys.MASTER_ID, historyItem.getMasterId())
                                    .putExtra(IntentKeys.USER_ID, historyItem.getId()), 105);
                        } else {
                            showRechargeDialog();
                        }
                        return;
                    }
                    if (isCoinCall) {
                        if (App.getUser(onlinechat_HistoryActivity.this).getCoin() >= AppConfig.chatCoins) {
                            intent.putExtra(IntentKeys.PAID_CALL, true);
                        } else {
                            showRechargeDialog();
                            return;
                        }
                    }
                    // This path uses the otherUserId argument, while the agent path above reads
                    // historyItem's id directly.
                    startActivityForResult(intent.putExtra(IntentKeys.ICE_SERVERS, iceServerConfig.getData())
                            .putExtra(IntentKeys.USER_ID, otherUserId), 105);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Builds a full-screen dialog showing the current user's name and picture, a premium button
     * and three plan choices. Any exception is caught and printed, so if App.currentUser is null,
     * for example, no dialog appears and nothing else happens.
     */
    public void showRechargeDialog() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.offwhite2)));
            final RechargeDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(dialog.getContext())
                    , R.layout.dialog_recharge, null, false);
            dialog.setContentView(dialogBinding.getRoot());
            dialogBinding.closeButton.setOnClickListener(view -> dialog.dismiss());
            dialogBinding.nameText.setText(App.currentUser.getName());
            if (App.currentUser.getProfile() != null) {
                // A value that is already an http URL is used as is; otherwise it is a relative
                // path, so "abc.jpg" becomes ServerConfig.profilePicUrl + "abc.jpg".
                String profileUrl = JsonUtils.isHttpUrl(App.currentUser.getProfile()) ? App.currentUser.getProfile() : ServerConfig.
                        profilePicUrl + App.currentUser.getProfile();
                Glide.with(this)
                        .load(profileUrl)
                        .error(App.currentUser.getGender() != 0 ? R.drawable.female : R.drawable.male).into(dialogBinding.profileImage);
            } else {
                // Gender 0 gets the male drawable, and any other value gets the female one, the
                // same rule as the Glide call above.
                dialogBinding.profileImage.setBackgroundResource(App.currentUser.getGender() != 0 ? R.drawable.female : R.drawable.male);
            }
            dialogBinding.premiumButton.setOnClickListener(view -> openPremium(dialog, view));
            // Each plan button gives its own view the _n background and the other two the _h
            // background, and stores its number (1, 2 or 3) in AppConfig.selectedPlan, so the last
            // tap wins.
            dialogBinding.planOne.setOnClickListener(view -> {
                dialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_n);
                dialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                dialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 1;
            });
            dialogBinding.planTwo.setOnClickListener(view -> {
                dialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                dialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_n);
                dialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 2;
            });
            dialogBinding.planThree.setOnClickListener(view -> {
                dialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                dialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                dialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_n);
                AppConfig.selectedPlan = 3;
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits a "UserStatus" event with status 0 on the "ChatServer" channel through SocketManager;
     * a JSONException from building the object is caught and printed.
     */
    @Override
    public void sendOfflineStatus() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("status", 0);
            jsonObject.put("eventName", "UserStatus");
            SocketManager.getInstance().emit("ChatServer", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 102 means a return from the app settings page, so the chat permission is checked again;
     * code 105 is the calling screen returning, which is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            checkPermissions(new String[]{AppConfig.getInstance().permissions[2]});
        } else if (requestCode == 105) {
            Log.e("xxx", " video call result back");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.start_chat:
                startChat();
                break;
            case R.id.video_chat:
                startVideoCall();
                break;
        }
    }

    /**
     * Before setContentView, on Lollipop and newer, it makes the system bars transparent over a
     * gradient window background. AppStorage is obtained only when external storage write
     * permission is already granted, so fileHelper stays null otherwise. userId falls back to an
     * empty string when none is stored, so history and chat requests never carry a null id.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable myDrawable = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(myDrawable);
        }
        windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_history);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fileHelper = AppStorage.getInstance(App.getAppContext());
        }

        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        pageOffset = 0;

        userId = App.getUser(this).getUserId() == null ? "" : App.getUser(this).getUserId();

        isLoaded = false;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        binding.tabRecycler.setLayoutManager(layoutManager);

        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = screenWidth * 35 / 100;

        binding.startChatButton.setOnClickListener(this);
        binding.videoChatButton.setOnClickListener(this);
        // Reads the HistoryResponse that onSaveInstanceState stored, or null on a fresh start;
        // restoreAdapter then decides whether to load from the server.
        HistoryResponse responseModel = savedInstanceState != null &&
                savedInstanceState.containsKey(IntentKeys.historyBundleKey) ?
                (HistoryResponse) savedInstanceState.get(IntentKeys.historyBundleKey) : null;
        restoreAdapter(responseModel);
    }

    /**
     * Keeps the newest entry in historyItem for the chat and call buttons: loadHistory's first
     * entry, the first row as the adapter draws it, or what removeUser leaves first (position -1,
     * null once the list is empty). The adapter's calls for the other rows leave it unchanged.
     */
    @Override
    public <T> void onHistoryItemSelected(T item, int position, int action) {
        if (position <= 0)
            historyItem = (CallHistoryItem) item;
    }

    /**
     * Always requests from offset 0 with a limit of 100, so refreshing replaces the list rather
     * than appending a page.
     */
    @Override
    public void onRefresh() {
        JsonObject historyJsonObject = new JsonObject();
        historyJsonObject.addProperty("eventName", "History");
        historyJsonObject.addProperty("id", userId);
        pageOffset = 0;
        historyJsonObject.addProperty("skip", pageOffset);
        historyJsonObject.addProperty("limit", 100);
        loadHistory(historyJsonObject);
    }

    /**
     * Handles only code 103. When every result is granted, the chat request is sent. If any
     * permission still wants a rationale, a dialog offers another request. Otherwise a snackbar
     * reports that the permission could not be obtained.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 103) {
            boolean isGranted = true;
            boolean showRationale = false;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }

            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    showRationale = true;
                    break;
                }
            }

            if (isGranted) {
                sendChatRequest();
            } else if (showRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage(getString(R.string.file_permission));
                builder.setPositiveButton("Grant",
                        (dialog, which) -> retryPermissionFromDialog(permissions, dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                builder.show();
            } else {
                showErrorSnackbar(getString(R.string.unable_permission));
            }
        }
    }


    @Override
    public void onChatEvent(JSONObject response) {
    }

    /**
     * Re-registers the socket listener and reconnects on every resume, so this screen receives
     * socket events again after another activity has taken them over.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerListeners();
    }

    /**
     * Wraps the adapter's current users in a HistoryResponse so that onCreate can rebuild the list
     * without a network call; when no adapter exists, nothing is saved and onCreate loads again
     * from the server.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding.tabRecycler.getAdapter() != null) {
            HistoryResponse responseModel = new HistoryResponse();
            responseModel.setData(((ChatHistoryAdapter) binding.tabRecycler.getAdapter()).getUsers());
            outState.putSerializable(IntentKeys.historyBundleKey, responseModel);
        }
    }

    /**
     * Sets this activity as the listener before connecting, so events that arrive as soon as the
     * connection opens already reach it.
     */
    void registerListeners() {
        SocketManager.getInstance().setListener(this);
        SocketManager.getInstance().connect(this);
    }
}
