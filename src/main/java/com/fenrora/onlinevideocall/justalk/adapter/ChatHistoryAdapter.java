/*
 * Shows call-history contacts in a list and turns each row's buttons into server events, dialogs
 * and screen launches for chatting, calling, blocking, removing and reporting. onBindViewHolder
 * wires every button to a handler keyed by the row position. The handlers record the chosen row in
 * the shared selectedUser field, which later callbacks such as showRechargeDialog, sendReport and
 * startCallRequest read back. Calls need ICE server data cached in iceServer; when it is absent,
 * startCallRequest fetches it with an "IceServer" event before launching the calling screen.
 * userId and chatListManager are filled in onCreateViewHolder, and coin balance checks decide
 * between starting an action and showing the recharge dialog.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.databinding.HistoryItemBinding;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.databinding.ReportDialogBinding;
import com.fenrora.onlinevideocall.justalk.listener.ConfirmCallback;
import com.fenrora.onlinevideocall.justalk.listener.OnItemActionListener;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.history.CallHistoryItem;
import com.fenrora.onlinevideocall.justalk.model.notification.UserEvent;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CoinActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_MainActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.ChatNotifier;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.widget.toast.ToastHelper;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.HistoryViewHolder> {
    /**
     * Storage handle used only to delete stored video messages after a block. It stays null unless
     * storage write permission was granted when a view holder was created, which is why
     * deleteFriend checks it.
     */
    AppStorage chatListManager;
    Context context;
    /**
     * Cached ICE server response, set by startCallRequest after a successful "IceServer" event.
     * While it is non-null, later calls skip the fetch and put its data straight into the intent.
     */
    CallInfoResponse iceServer;
    /**
     * Backing list held by reference: removeUser changes it in place and getUsers returns this
     * same object, so the caller sees removals.
     */
    List<CallHistoryItem> users;
    OnItemActionListener listener;
    /**
     * Current user's id, sent as "id" in every event. It is an empty string if the stored user has
     * no id, and null until onCreateViewHolder first runs.
     */
    private String userId;
    /**
     * Row last acted on, set by the report, block, call, chat and request handlers.
     * showRechargeDialog, sendReport and the profile-call branch of startCallRequest read it
     * instead of taking an item argument.
     */
    CallHistoryItem selectedUser;

    String[] reportReasons;

    public List<CallHistoryItem> getUsers() {
        return this.users;
    }

    /**
     * Stores the list without copying it; the listener receives the selection callbacks made from
     * binding and from removeUser.
     */
    public ChatHistoryAdapter(Context context, OnItemActionListener listener, List<CallHistoryItem> users) {
        this.users = users;
        this.context = context;
        this.reportReasons = context.getResources().getStringArray(R.array.report);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder viewHolder, final int pos) {
        // Profile values that are already HTTP URLs are used as given; any other value is treated
        // as a path, e.g. "a.jpg" becomes ServerConfig.profilePicUrl + "a.jpg". Glide shows
        // R.drawable.girl if the load fails.
        String photo = "";
        CallHistoryItem selectedUser = users.get(pos);

        if (JsonUtils.isHttpUrl(selectedUser.getProfile()))
            photo = selectedUser.getProfile();
        else
            photo = ServerConfig.profilePicUrl + selectedUser.getProfile();

        Glide.with(context).load(photo).error(R.drawable.girl).into(viewHolder.binding.userImage);
        viewHolder.binding.userName.setText(selectedUser.getName());

        // Every bind reports its row to the listener with mode 0, so the listener is called again
        // each time a row scrolls into view.
        listener.onHistoryItemSelected(selectedUser, pos, 0);

        // Each handler captures the bind-time position and looks the item up again when clicked,
        // so it acts on whatever item sits at that index at click time.
        viewHolder.binding.removeButton.setOnClickListener(v -> removeUserOnClick(pos, v));
        viewHolder.binding.chatButton.setOnClickListener(v -> onChatClicked(pos, v));
        viewHolder.binding.requestButton.setOnClickListener(v -> onChatRequestClicked(pos, viewHolder, v));
        viewHolder.binding.blockButton.setOnClickListener(v -> blockUserOnClick(pos, v));
        // The report button stores the row in selectedUser before opening the dialog, because
        // showReportDialog and sendReport read that field rather than a parameter.
        viewHolder.binding.reportButton.setOnClickListener(v -> { this.selectedUser = users.get(pos); showReportDialog(v); });
        viewHolder.binding.chatNowButton.setOnClickListener(v -> onChatNowClicked(pos, v));
        viewHolder.binding.callButton.setOnClickListener(v -> onCallClicked(pos, v));

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_history_photo_adapter, parent, false);
        // A null id from the stored user becomes "", so events built from this field never carry a
        // null id.
        userId = App.getUser(this.context).getUserId() == null ? "" : App.getUser(this.context).getUserId();

        // Storage is opened only when write permission is granted; otherwise chatListManager stays
        // null and blocking skips the local message clean-up.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            chatListManager = AppStorage.getInstance(App.getInstance());
        }
        return new HistoryViewHolder(binding);
    }

    public int getItemCount() {
        return this.users.size();
    }

    /**
     * Negative-button handler that just cancels the dialog; the remove confirmation uses it.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        CancelClickListener() {
        }

        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    /**
     * Sends the given event body and, on any server reply including error codes, shows the
     * friend-deleted toast and deletes stored video messages for userIdToDelete when storage is
     * available. Network failures are ignored without feedback.
     */
    private void deleteFriend(JsonObject data, String userIdToDelete) {
        ApiClient.getService(this.context).sendEvent(data).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ToastHelper.showSuccess(ChatHistoryAdapter.this.context, ChatHistoryAdapter.this.context.getResources().getString(R.string.friend_deleted), 0);
                if (ChatHistoryAdapter.this.chatListManager != null) {
                    ChatHistoryAdapter.this.chatListManager.deleteVideoMessages(userIdToDelete);
                }
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * After the user confirms, sends a BlockUser event with the current user's id and name and the
     * target's id, then posts a local notification. The notification is shown straight away and
     * does not wait for the server reply.
     */
    private void blockUserOnClick(final int position, View view) {
        selectedUser = users.get(position);
        JsonUtils.showConfirmDialog(this.context, this.context.getString(R.string.block_friend), new ConfirmCallback() {
            @Override
            @SuppressLint("NewApi")
            public void onAction() {
                if (ChatHistoryAdapter.this.selectedUser != null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("eventName", "BlockUser");
                    data.addProperty("id", ChatHistoryAdapter.this.userId);
                    data.addProperty("name", App.getUser(ChatHistoryAdapter.this.context).getName());
                    // The target id and name are read from users.get(position) at confirmation
                    // time, not from selectedUser.
                    data.addProperty("ReqUserId", ChatHistoryAdapter.this.users.get(position).getId());
                    ChatHistoryAdapter.this.deleteFriend(data, ChatHistoryAdapter.this.users.get(position).getId());
                    Intent intent = new Intent(ChatHistoryAdapter.this.context, onlinechat_MainActivity.class);
                    // Builds a local notification with id 3 whose JSON is {"payload":
                    // {"eventName": "BlockFriend", "msg": "you have blocked <name>"}}. Tapping it
                    // opens onlinechat_MainActivity, and a sound is played as well.
                    ChatNotifier notifier = new ChatNotifier(ChatHistoryAdapter.this.context);
                    UserEvent event = new UserEvent();
                    try {
                        JSONObject payload = new JSONObject();
                        payload.put("eventName", "BlockFriend");
                        payload.put("msg", "you have blocked " + ChatHistoryAdapter.this.users.get(position).getName());
                        event.setJson(new JSONObject().put("payload", payload));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    event.setNotificationId(3);
                    notifier.showNotification(event, intent);
                    notifier.playNotificationSound();
                }
            }

        });
    }

    /**
     * Removes the item by equality, rebinds the whole list and tells the listener, with position
     * -1 and mode 2, which item is now first, or null when none is left. For example, removing the
     * only item of a one-item list reports null.
     */
    public void removeUser(CallHistoryItem user) {
        if (this.users.size() > 0) {
            this.users.remove(user);
            this.notifyDataSetChanged();
            if (this.users.size() > 0) {
                this.listener.onHistoryItemSelected(this.users.get(0), -1, 2);
            } else {
                this.listener.onHistoryItemSelected(null, -1, 2);
            }
        } else {
            this.listener.onHistoryItemSelected(null, -1, 2);
        }
    }

    private void removeUserOnClick(final int position, View view) {
        try {
            Context context = this.context;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Remove User");
            alertDialogBuilder
                    .setMessage("Are you sure you want to remove this user?")
                    .setPositiveButton(this.context.getString(R.string.yes), new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Order matters here. sendDeleteRequest reads users.get(position)
                            // while the item is still in the list, and the second lookup returns
                            // the same item because the request does not change the list
                            // synchronously. Swapping the two calls would send the delete for the
                            // next row.
                            ChatHistoryAdapter.this.sendDeleteRequest(ChatHistoryAdapter.this.users.get(position));
                            ChatHistoryAdapter.this.removeUser(ChatHistoryAdapter.this.users.get(position));
                        }
                    })
                    .setNegativeButton(this.context.getString(R.string.cancel), new CancelClickListener());
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless selectedUser is set. Each of the five reason buttons sends the same
     * report and closes the dialog; the chosen reason is not part of the request.
     */
    private void showReportDialog(View view) {
        if (this.selectedUser != null) {
            final Dialog dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets only the inflated layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
            ReportDialogBinding dialogBinding = DataBindingUtil.inflate(inflater, R.layout.onlinechat_dialog_report, null, false);
            dialog.setContentView(dialogBinding.getRoot());
            dialogBinding.closeButton.setOnClickListener(v -> dialog.dismiss());
            dialogBinding.thirdReason.setOnClickListener(v -> submitReportThird(dialog, v));
            dialogBinding.fourthReason.setOnClickListener(v -> submitReportFourth(dialog, v));
            dialogBinding.fifthReason.setOnClickListener(v -> submitReportFifth(dialog, v));
            dialogBinding.firstReason.setOnClickListener(v -> submitReportFirst(dialog, v));
            dialogBinding.secondReason.setOnClickListener(v -> submitReportSecond(dialog, v));
            dialog.show();
        }
    }

    /**
     * Chooses one of three paths. Items with a masterId fetch the profile to get its one-to-one
     * call rate. Other items whose reqStatus is not 4 must confirm spending AppConfig.chatCoins.
     * Status-4 items call directly, fetching ICE servers first if none are cached.
     */
    private void startCall(CallHistoryItem item) {
        selectedUser = item;
        if (item != null) {
            if (item.getMasterId() != null) {
                ApiClient.getService(this.context).getProfile(item.getMasterId()).enqueue(new Callback<JsonObject>() {
                    public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    }

                    // Only successful responses continue; failures and error codes show nothing to
                    // the user.
                    public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            // The profile comes from the response's "data" object. Its call rate
                            // is a string that is parsed as an int for the message, the balance
                            // check and the COIN_COST extra, so a non-numeric rate throws
                            // NumberFormatException.
                            final UserProfile user = JsonUtils.fromJson(response.body().getAsJsonObject("data").toString(), UserProfile.class);
                            android.content.DialogInterface.OnClickListener onClickListener = (dialog, id) -> startCallFromProfile(user, item, dialog, id);

                            AlertDialog.Builder builder = new AlertDialog.Builder(ChatHistoryAdapter.this.context);
                            builder.setTitle("Callnow");
                            builder.setMessage(String.format(ChatHistoryAdapter.this.context.getString(R.string.coin_chat_warn_chat), Integer.parseInt(user.getOneToOneCallRate()))).setPositiveButton(ChatHistoryAdapter.this.context.getString(R.string.ok), onClickListener).setNegativeButton(ChatHistoryAdapter.this.context.getString(R.string.cancel), (dialog, id) -> dialog.cancel());
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }

                    // Example: for rate "20", a balance of 15 opens the recharge dialog. A balance
                    // of 25 with ICE servers cached launches a paid profile call carrying the
                    // master and user ids. A balance of 25 with nothing cached goes to
                    // startCallRequest, which fetches the servers and checks the balance again.
                    private void startCallFromProfile(UserProfile user, CallHistoryItem item, DialogInterface dialog, int id) {
                        Intent intent = new Intent(ChatHistoryAdapter.this.context, onlinechat_CallingActivityView.class);
                        if (App.getUser(ChatHistoryAdapter.this.context).getCoin() < Integer.parseInt(user.getOneToOneCallRate())) {
                            ChatHistoryAdapter.this.showRechargeDialog();
                        } else if (ChatHistoryAdapter.this.iceServer != null) {
                            ChatHistoryAdapter.this.context.startActivity(intent.putExtra(IntentKeys.PAID_CALL, true).putExtra(IntentKeys.HAS_CALL_RATE, true).putExtra(IntentKeys.COIN_COST, Integer.parseInt(user.getOneToOneCallRate())).putExtra(IntentKeys.ICE_SERVERS, ChatHistoryAdapter.this.iceServer.getData()).putExtra(IntentKeys.IS_PROFILE_CALL, true).putExtra(IntentKeys.MASTER_ID, item.getMasterId()).putExtra(IntentKeys.USER_ID, item.getId()));
                        } else {
                            startCallRequest(true, item.getId(), Integer.parseInt(user.getOneToOneCallRate()));
                        }
                    }
                });
            } else if (item.getReqStatus() != 4) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("Callnow");
                builder.setMessage(String.format(this.context.getString(R.string.coin_chat_warn_chat), AppConfig.chatCoins)).setPositiveButton(this.context.getString(R.string.ok), (dialog, id) -> confirmCallWithCoins(item, dialog, id)).setNegativeButton(this.context.getString(R.string.cancel), (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else if (this.iceServer != null) {
                this.context.startActivity(new Intent(this.context, onlinechat_CallingActivityView.class).putExtra(IntentKeys.ICE_SERVERS, this.iceServer.getData()).putExtra(IntentKeys.USER_ID, item.getId()));
            } else {
                startCallRequest(false, item.getId(), null);
            }
        }
    }

    /**
     * Checks the balance against AppConfig.chatCoins; for example, a balance of 5 with chatCoins
     * 10 opens the recharge dialog. PAID_CALL set on this intent only reaches the cached-server
     * launch; the fetch path builds its own intent and adds PAID_CALL through isCoinCall.
     */
    private void confirmCallWithCoins(CallHistoryItem item, DialogInterface dialog, int id) {
        Intent intent = new Intent(this.context, onlinechat_CallingActivityView.class);
        if (App.getUser(this.context).getCoin() < AppConfig.chatCoins) {
            showRechargeDialog();
        } else {
            intent.putExtra(IntentKeys.PAID_CALL, true);
            if (this.iceServer != null) {
                this.context.startActivity(intent.putExtra(IntentKeys.ICE_SERVERS, this.iceServer.getData()).putExtra(IntentKeys.USER_ID, item.getId()));
            } else {
                startCallRequest(true, item.getId(), null);
            }
        }
    }

    /**
     * The confirmation dialog is cancelled right after the request is queued, before the server
     * answers.
     */
    private void confirmChatWithCoins(CallHistoryItem item, DialogInterface dialog, int id) {
        sendChatRequest(item);
        dialog.cancel();
    }

    /**
     * Fetches ICE servers, caches them, then checks the balance again. A non-null callingRate
     * selects the profile-call extras and takes the master and user ids from selectedUser rather
     * than forUserId. Otherwise isCoinCall adds PAID_CALL after checking AppConfig.chatCoins, and
     * forUserId is the callee.
     */
    private void startCallRequest(final boolean isCoinCall, final String forUserId, final Integer callingRate) {
        JsonObject data = new JsonObject();
        data.addProperty("eventName", "IceServer");
        ApiClient.getService(this.context).sendEvent(data).enqueue(new Callback<JsonObject>() {
            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The cache is set before the balance checks, so later calls skip this fetch
                    // even when this one ends at the recharge dialog.
                    ChatHistoryAdapter.this.iceServer = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                    Intent intent = new Intent(ChatHistoryAdapter.this.context, onlinechat_CallingActivityView.class);
                    if (callingRate != null) {
                        if (App.getUser(ChatHistoryAdapter.this.context).getCoin() < callingRate) {
                            ChatHistoryAdapter.this.showRechargeDialog();
                            return;
                        } else {
                            ChatHistoryAdapter.this.context.startActivity(intent.putExtra(IntentKeys.PAID_CALL, true).putExtra(IntentKeys.HAS_CALL_RATE, true).putExtra(IntentKeys.COIN_COST, callingRate).putExtra(IntentKeys.ICE_SERVERS, ChatHistoryAdapter.this.iceServer.getData()).putExtra(IntentKeys.IS_PROFILE_CALL, true).putExtra(IntentKeys.MASTER_ID, ChatHistoryAdapter.this.selectedUser.getMasterId()).putExtra(IntentKeys.USER_ID, ChatHistoryAdapter.this.selectedUser.getId()));
                            return;
                        }
                    } else if (isCoinCall) {
                        if (App.getUser(ChatHistoryAdapter.this.context).getCoin() >= AppConfig.chatCoins) {
                            intent.putExtra(IntentKeys.PAID_CALL, true);
                        } else {
                            ChatHistoryAdapter.this.showRechargeDialog();
                            return;
                        }
                    }
                    ChatHistoryAdapter.this.context.startActivity(intent.putExtra(IntentKeys.ICE_SERVERS, ChatHistoryAdapter.this.iceServer.getData()).putExtra(IntentKeys.USER_ID, forUserId));
                }
            }

            // Network failures are ignored and no call starts.
            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Full-screen dialog with selectedUser's name and photo, three plan tiles and a recharge
     * button. It reads selectedUser, so callers must set it first; any exception, including one
     * from a null selectedUser, is caught and only logged.
     */
    public void showRechargeDialog() {
        try {
            Dialog dialog = new Dialog(this.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.offwhite2)));
            LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
            RechargeDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_recharge, null, false);
            dialog.setContentView(binding.getRoot());
            binding.closeButton.setOnClickListener(v -> dialog.dismiss());
            binding.nameText.setText(this.selectedUser.getName());
            String photo = "";
            // Builds the photo URL the same way as onBindViewHolder; the fallback image here is
            // R.drawable.male.
            if (JsonUtils.isHttpUrl(this.selectedUser.getProfile())) {
                photo = this.selectedUser.getProfile();
            } else {
                photo = ServerConfig.profilePicUrl + this.selectedUser.getProfile();
            }
            Glide.with(this.context).load(photo).error(R.drawable.male).into(binding.profileImage);
            binding.rechargeButton.setOnClickListener(v -> openCoinShop(dialog, v));
            // Each plan tile gives itself the _n background, resets the other two to _h, and
            // stores its number (1, 2 or 3) in the static AppConfig.selectedPlan.
            binding.planOne.setOnClickListener(v -> {
                binding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_n);
                binding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                binding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 1;
            });
            binding.planTwo.setOnClickListener(v -> {
                binding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                binding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_n);
                binding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 2;
            });
            binding.planThree.setOnClickListener(v -> {
                binding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                binding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                binding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_n);
                AppConfig.selectedPlan = 3;
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog and sets the static openedFromRecharge flag before opening the coin
     * screen.
     */
    private void openCoinShop(Dialog dialog, View v) {
        dialog.dismiss();
        AppConfig.openedFromRecharge = true;
        this.context.startActivity(new Intent(this.context, onlinechat_CoinActivity.class));
    }

    /**
     * Status 4 opens the chat screen directly, passing a ChatUser copied from the row as JSON. Any
     * other status asks the user to spend AppConfig.chatCoins, then sends a ChatRequest through
     * confirmChatWithCoins.
     */
    private void startChat(CallHistoryItem item) {
        selectedUser = item;
        if (item != null) {
            if (item.getReqStatus() == 4) {
                ChatUser user = new ChatUser();
                user.setUserId(item.getId());
                user.setName(item.getName());
                user.setProfile(item.getProfile());
                user.setGender(item.getGender());
                user.setType(item.getType());
                user.setMasterId(item.getMasterId());
                this.context.startActivity(new Intent(this.context, onlinechat_ChatActivity.class).putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(user)));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("Chatnow");
                builder.setMessage(String.format(this.context.getString(R.string.coin_chat_warn_chat), AppConfig.chatCoins)).setPositiveButton(this.context.getString(R.string.ok), (dialog, id) -> confirmChatWithCoins(item, dialog, id)).setNegativeButton(this.context.getString(R.string.cancel), (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setUsers(List<CallHistoryItem> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Keeps the data-binding object so that onBindViewHolder reaches the row's buttons and views
     * without lookups.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        HistoryItemBinding binding;

        public HistoryViewHolder(HistoryItemBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }

    private void onChatClicked(final int position, View view) {
        startChat(this.users.get(position));
    }

    private void onChatNowClicked(final int position, View view) {
        startChat(this.users.get(position));
    }

    /**
     * Only rows with a negative reqStatus get the confirmation; clicks on other rows do nothing.
     * After confirmation a successful ChatRequest hides this holder's request button, and an error
     * response opens the recharge dialog.
     */
    private void onChatRequestClicked(int position, HistoryViewHolder holder, View v) {
        selectedUser = users.get(position);

        if (selectedUser != null ) {
            if (selectedUser.getReqStatus() < 0) {
                JsonUtils.showConfirmDialog(context, String.format(context.getString(R.string.coin_chat_warn_chat), AppConfig.chatCoins), new ConfirmCallback() {

                    @Override
                    public void onAction() {
                        JsonObject data = new JsonObject();
                        data.addProperty("eventName", "ChatRequest");
                        data.addProperty("id", userId);
                        data.addProperty("ReqUserId", users.get(position).getId());
                        data.addProperty("deductCoin", AppConfig.chatCoins);
                        ApiClient.getService(context).sendEvent(data).enqueue(new Callback<JsonObject>() {
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    holder.binding.requestButton.setVisibility(View.INVISIBLE);
                                } else {
                                    showRechargeDialog();
                                }
                            }

                            public void onFailure(Call<JsonObject> call, Throwable t) {
                            }
                        });
                    }
                });

            }
        }

    }

    private void onCallClicked(int position, View v) {
        startCall(this.users.get(position));
    }

    /**
     * Sends a ChatRequest with deductCoin set to AppConfig.chatCoins. On success it opens the chat
     * screen with a ChatUser copied from item. An error response opens the recharge dialog, and a
     * network failure shows the not-enough-coins toast.
     */
    private void sendChatRequest(CallHistoryItem item) {
        JsonObject data = new JsonObject();
        data.addProperty("eventName", "ChatRequest");
        data.addProperty("id", this.userId);
        data.addProperty("ReqUserId", item.getId());
        data.addProperty("deductCoin", AppConfig.chatCoins);
        ApiClient.getService(this.context).sendEvent(data).enqueue(new Callback<JsonObject>() {
            public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The app's stored user is replaced with the response's "data" object before
                    // the chat opens, so later App.getUser balance checks read the server's copy.
                    App.setUser(JsonUtils.fromJson(response.body().getAsJsonObject("data").toString(), ChatUser.class));

                    ChatUser user = new ChatUser();
                    user.setUserId(item.getId());
                    user.setName(item.getName());
                    user.setProfile(item.getProfile());
                    user.setGender(item.getGender());
                    user.setType(item.getType());
                    user.setMasterId(item.getMasterId());
                    ChatHistoryAdapter.this.context.startActivity(new Intent(ChatHistoryAdapter.this.context, onlinechat_ChatActivity.class).putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(user)));
                    return;
                }
                ChatHistoryAdapter.this.showRechargeDialog();
            }

            public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                ToastHelper.showError(ChatHistoryAdapter.this.context, ChatHistoryAdapter.this.context.getString(R.string.not_enough_coin), 1);
            }
        });
    }

    /**
     * Reports selectedUser on behalf of the current user. The same thank-you toast is shown on a
     * response and on a failure, so the user sees no difference.
     */
    private void sendReport() {
        ApiClient.getService(this.context).reportUser(this.selectedUser.getId(), this.userId).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ToastHelper.showInfo(ChatHistoryAdapter.this.context, "Thank you for Report,we Will Take Action As Soon As Possible.", 1);
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastHelper.showInfo(ChatHistoryAdapter.this.context, "Thank you for Report,we Will Take Action As Soon As Possible.", 1);
            }
        });
    }

    /**
     * Sends a DeleteReq naming the other user. Any response just rebinds the list, since
     * removeUserOnClick has already removed the item locally; failures are ignored.
     */
    private void sendDeleteRequest(CallHistoryItem user) {
        JsonObject data = new JsonObject();
        data.addProperty("eventName", "DeleteReq");
        data.addProperty("id", this.userId);
        data.addProperty("OtherUser", user.getId());
        ApiClient.getService(this.context).sendEvent(data).enqueue(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ChatHistoryAdapter.this.getItemCount();
                ChatHistoryAdapter.this.notifyDataSetChanged();
            }

            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the report for selectedUser and closes the dialog; the other four reason handlers do
     * exactly the same.
     */
    private void submitReportFifth(Dialog dialog, View v) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportFirst(Dialog dialog, View v) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportFourth(Dialog dialog, View v) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportSecond(Dialog dialog, View v) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportThird(Dialog dialog, View v) {
        sendReport();
        dialog.dismiss();
    }
}
