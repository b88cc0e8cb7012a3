/*
 * Runs a one-to-one chat screen with a single partner user: typed text, picked images and gifts
 * are each turned into a "Chatting" event, stored locally through AppStorage, shown in a
 * ChatAdapter and emitted over the shared SocketManager on the "ChatServer" channel. Incoming
 * socket events reach onChatEvent, which dispatches on eventName to update the partner's online
 * state, add received messages, pass tick updates along and show a typing indicator, moving view
 * work onto the UI thread. onCreate must run init before setupListeners and loadUserProfile,
 * because both read the views and otherUser that init sets. onResume registers this screen as the
 * socket listener and onDestroy removes it, while isPaused, set by the lifecycle, decides whether
 * a received message raises a notification and which tick value is reported back. Calls and gifts
 * use REST requests through ApiClient, and a recharge dialog appears when coins fall short of a
 * call rate or a coin deduction fails.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.ChatAdapter;
import com.fenrora.onlinevideocall.justalk.adapter.GiftAdapter;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.listener.ChatEventListener;
import com.fenrora.onlinevideocall.justalk.model.ChatMessage;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.model.gift.GiftListResponse;
import com.fenrora.onlinevideocall.justalk.model.gift.GiftItem;
import com.fenrora.onlinevideocall.justalk.model.notification.UserEvent;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.socket.SocketEventListener;
import com.fenrora.onlinevideocall.justalk.socket.SocketManager;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.ChatNotifier;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.ChatScrollListener;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;

import ui.widget.toast.ToastHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, socket listener, text watcher and chat callback, so all
 * of those roles read and write the same fields declared below.
 */
public class onlinechat_ChatActivity extends BaseActivity implements View.OnClickListener, SocketEventListener, TextWatcher, ChatEventListener, ChatAdapter.ChatListener {
    Calendar calendar = Calendar.getInstance();
    private RecyclerView giftRecyclerView;
    private AppCompatButton backButton;
    private ImageView giftImageButton, sendButton, cameraButton, callButton;
    private EditText chatEditText;
    private RecyclerView chatRecyclerView;
    private LinearLayout giftLayout;
    private RelativeLayout openBoxLayout;
    private TextView onlineStatusText, dateText, typingText;
    /**
     * Built once in setupListeners; its onLoadMore pages older stored messages into the list using
     * pendingMessageId as the cursor.
     */
    ChatScrollListener scrollListener;
    /**
     * Kept current by the scroll listener; addTickedMessage compares it with the item count to
     * decide whether a new incoming message should scroll the list.
     */
    private int lastVisiblePosition;
    /**
     * The signed-in user's id, set in init and written as "userId" into every outgoing payload.
     */
    String userId;
    /**
     * The partner's id, taken from otherUser in init; incoming events are filtered against it so
     * only this conversation updates the screen.
     */
    String otherUserId;
    AppStorage chatManager;
    /**
     * isOtherOnline comes from "IsOnline" replies and is sent as IsOnline 1 or 0 in outgoing
     * payloads; isPaused is true between onPause and onResume; isFromNotification is set when the
     * launch intent carries the "IsfromNotification" key and makes onDestroy emit "userOffline".
     */
    boolean isOtherOnline, isPaused, isFromNotification;
    /**
     * Paging cursor: holds the last non-null lastId passed to addMessage and is handed to
     * loadVideoMessages when older messages are requested.
     */
    String pendingMessageId;
    /**
     * False until loadChatHistory has run; sendOfflineStatus uses it so the first call loads
     * history and later calls emit a UserStatus event instead.
     */
    boolean hasSentOnlineStatus;
    ChatUser otherUser;
    int screenWidth;
    /**
     * Cached reply of the "IceServer" request; while it is null, every call path fetches it first
     * through startCallWithIce.
     */
    CallInfoResponse iceServerInfo;
    /**
     * Created with no looper argument during construction, so it posts to the thread that built
     * the activity; used to delay the end-of-typing event.
     */
    Handler handler = new Handler();
    /**
     * Guards typing events so at most one "typing" signal goes out per typingDelayMillis window;
     * resetTypingState clears it when the window ends.
     */
    boolean isTypingSent = false;
    int typingDelayMillis = 2000;

    /**
     * Builds a payload with is_typing and IsOnline encoded as 1 or 0 under "data"; the event name
     * comes from the user_typing string resource, the same resource onChatEvent matches incoming
     * typing events against, so both sides must keep that string in step. A JSON error is printed
     * and nothing is emitted.
     */
    private void sendTypingStatus(boolean typing) {
        try {

            JSONObject eventData = new JSONObject();
            JSONObject typingData = new JSONObject();
            typingData.put("userId", userId);
            typingData.put("OtherUserId", otherUserId);
            typingData.put("is_typing", typing ? 1 : 0);
            typingData.put("IsOnline", isOtherOnline ? 1 : 0);
            eventData.put("data", typingData);
            eventData.put("eventName", getString(R.string.user_typing));
            SocketManager.getInstance().emit("ChatServer", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen, cancelable dialog with the current user's name and picture, three plan
     * tiles and a premium button that leads to openPremium. Any exception while building it is
     * printed and no dialog appears.
     */
    private void showRechargeDialog() {

        try {

            Dialog rechargeDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

            rechargeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rechargeDialog.setCancelable(true);

            rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.offwhite2)));

            RechargeDialogBinding rechargeDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(rechargeDialog.getContext()), R.layout.dialog_recharge, null, false);
            rechargeDialog.setContentView(rechargeDialogBinding.getRoot());

            rechargeDialogBinding.closeButton.setOnClickListener(view -> rechargeDialog.dismiss());

            rechargeDialogBinding.nameText.setText(App.currentUser.getName());

            if (App.currentUser.getProfile() != null) {
                // A profile value that is already an http URL is used as is; otherwise it is
                // treated as a file name and appended to ServerConfig.profilePicUrl, so "a.jpg"
                // loads from profilePicUrl + "a.jpg". Gender 0 picks the male placeholder on
                // error, any other value the female one.
                String imageUrl = JsonUtils.isHttpUrl(App.currentUser.getProfile()) ? App.currentUser.getProfile() : ServerConfig.profilePicUrl + App.currentUser.getProfile();
                Glide.with(this).load(imageUrl).error(App.currentUser.getGender() == 0 ? R.drawable.male : R.drawable.female).into(rechargeDialogBinding.profileImage);
            } else
                rechargeDialogBinding.profileImage.setBackgroundResource(App.currentUser.getGender() == 0 ? R.drawable.male : R.drawable.female);

            rechargeDialogBinding.premiumButton.setOnClickListener(view -> openPremium(rechargeDialog, view));

            // The three plan tiles act as one radio group: the tapped tile gets the _n background,
            // the other two get _h, and its number from 1 to 3 is written to
            // AppConfig.selectedPlan for other screens to read.
            rechargeDialogBinding.planOne.setOnClickListener(view -> {

                rechargeDialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_n);
                rechargeDialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 1;

            });

            rechargeDialogBinding.planTwo.setOnClickListener(view -> {

                rechargeDialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_n);
                rechargeDialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 2;

            });

            rechargeDialogBinding.planThree.setOnClickListener(view -> {

                rechargeDialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_n);
                AppConfig.selectedPlan = 3;

            });

            rechargeDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between two call paths by whether the partner has a master id. With one, it fetches
     * the partner's profile, asks the user to confirm with the private call rate, and on OK either
     * launches a paid call or shows the recharge dialog; without one, it launches a call carrying
     * only ICE data and the partner id. In both paths a missing iceServerInfo sends control
     * through startCallWithIce, which fetches it and then launches the screen.
     */
    private void startCall() {
        if (otherUser.getMasterId() != null) {
            Call<JsonObject> call = ApiClient.getService(this).getProfile(otherUser.getMasterId());
            showDialog();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissDialog();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissDialog();
                    // A failed or non-success response only dismisses the progress dialog, so the
                    // user sees no confirmation and no error.
                    if (response.isSuccessful()) {
                        UserProfile agentProfile = JsonUtils.fromJson(response.body().getAsJsonObject("data").toString(), UserProfile.class);

                        AlertDialog.Builder alert = new AlertDialog.Builder(onlinechat_ChatActivity.this);
                        alert.setTitle("Callnow");
                        // The rate arrives as a string and is parsed to an int for the warning
                        // text; a non-numeric rate throws inside the callback before the dialog
                        // appears.
                        alert.setMessage(String.format(getString(R.string.coin_chat_warn_chat), Integer.parseInt(agentProfile.getPrivateCallRate())));

                        alert.setPositiveButton(getString(R.string.ok), (dialog, whichButton) -> {

                            Intent intent = new Intent(onlinechat_ChatActivity.this, onlinechat_CallingActivityView.class);
                            // Coins are compared with the rate at the moment OK is tapped: with 50
                            // coins and a rate of 30 the call starts; with 20 coins the recharge
                            // dialog opens instead.
                            if (App.getUser(onlinechat_ChatActivity.this).getCoin() >= Integer.parseInt(agentProfile.getPrivateCallRate())) {
                                if (iceServerInfo != null) {
                                    startActivity(intent.putExtra(IntentKeys.PAID_CALL, true)
                                            .putExtra(IntentKeys.PRIVATE_CALL, true).putExtra(IntentKeys.COIN_COST, Integer.parseInt(agentProfile.getPrivateCallRate()))
                                            .putExtra(IntentKeys.ICE_SERVERS, iceServerInfo.getData())
                                            .putExtra(IntentKeys.IS_AGENT_CALL, true)
                                            .putExtra(IntentKeys.MASTER_ID, otherUser.getMasterId())
                                            .putExtra(IntentKeys.USER_ID, otherUserId));
                                } else {
                                    // Passing the rate tells startCallWithIce to add the paid-call
                                    // extras once ICE data has arrived.
                                    startCallWithIce(Integer.parseInt(agentProfile.getPrivateCallRate()));
                                }
                            } else
                                showRechargeDialog();

                        });
                        alert.setNegativeButton(getString(R.string.cancel), (dialog, whichButton) -> dialog.cancel());
                        alert.show();
                    }
                }
            });
        } else {
            if (iceServerInfo != null) {
                startActivity(new Intent(this, onlinechat_CallingActivityView.class).putExtra(IntentKeys.ICE_SERVERS, iceServerInfo.getData())
                        .putExtra(IntentKeys.USER_ID, otherUserId));
            } else {
                // A null rate makes startCallWithIce launch the unpaid variant with only ICE data
                // and the partner id.
                startCallWithIce(null);
            }
        }
    }

    /**
     * Called by deductCoinAndSendGift after the server has confirmed the deduction. It records a
     * "DR" transaction for the gift rate, notifies the gift through JsonUtils.sendGift addressed
     * to the partner's master id when present and to the plain user id otherwise, then sends a
     * GIFT message whose text is the gift icon along the same path as a typed message.
     */
    private void sendGift(GiftItem giftItem) {
        JsonUtils.addTransaction(Integer.parseInt(giftItem.getGiftRate()), "DR", userId, "Gift send", -1, null, "Gift send", null);

        JsonUtils.sendGift(otherUser.getMasterId() != null ? otherUser.getMasterId() : otherUserId, giftItem.getIdentifier());

        try {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setOtherUserId(otherUserId);
            chatMessage.setUniqueId(JsonUtils.makeUniqueName(otherUserId));
            chatMessage.setUserId(userId);
            chatMessage.setFormattedDate(currentTimestamp());
            chatMessage.setText(giftItem.getGiftIcon());
            chatMessage.setType(AppConfig.ChatMessageType.GIFT.ordinal());

            JSONObject eventData = new JSONObject();
            JSONObject chatData = new JSONObject();
            chatData.put("userId", userId);
            chatData.put("OtherUserId", otherUserId);
            chatData.put("timestamp", currentTimestamp());
            chatData.put("IsOnline", isOtherOnline ? 1 : 0);
            chatData.put("uniqueID", chatMessage.getUniqueId());
            chatData.put("text", chatMessage.getText());
            chatData.put("tickType", -1);
            chatData.put("type", chatMessage.getType());
            // The emitted event carries the sender's own user as userObj, while dbJson is a copy
            // made by a string round trip with userObj replaced by the partner, so stored rows
            // describe the partner. Copying first keeps the second put from changing the event
            // that is emitted.
            eventData.put("app_secret", new AppSecretGenerator(this).getAppHash());
            eventData.put("eventName", "Chatting");
            eventData.put("data", chatData);
            eventData.put("userObj", JsonUtils.toJson(App.getUser(this)));
            JSONObject dbJson = new JSONObject(eventData.toString());
            dbJson.put("userObj", JsonUtils.toJson(otherUser));
            // Stored with tick value -1, matching the tickType placed in the payload.
            chatManager.insertVideoMessage(dbJson, -1);
            // isLocal true registers the message as pending in the adapter under its unique id,
            // and the non-null event is emitted once the message is on screen.
            addMessage(chatMessage, true, eventData, null, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header with the partner's name and picture using the same URL rule as the recharge
     * dialog, and records the display width in screenWidth.
     */
    private void loadUserProfile() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        String profileUrl = null;

        if (JsonUtils.isHttpUrl(otherUser.getProfile())) {
            profileUrl = otherUser.getProfile();
        } else {
            profileUrl = ServerConfig.profilePicUrl + otherUser.getProfile();
        }

        TextView textView = findViewById(R.id.tv_user_name);
        ImageView imageView = findViewById(R.id.profile_icon);
        textView.setText(otherUser.getName());
        Glide.with(this).load(profileUrl).error(otherUser.getGender() == 0 ? R.drawable.male : R.drawable.female).into(imageView);
    }

    /**
     * Does nothing when scroll is false or no adapter exists yet; with 10 items it smooth-scrolls
     * to index 9.
     */
    private void scrollToBottom(boolean scroll) {
        ChatAdapter chatAdapter = (ChatAdapter) chatRecyclerView.getAdapter();
        if (chatAdapter != null && scroll) {
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Request code 106 is the value onActivityResult checks before handling the picked image; a
     * failure to start the picker, such as no app handling ACTION_PICK, is printed and nothing
     * happens.
     */
    private void pickImage() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 106);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        // INVISIBLE hides the gift button for users with a master id while keeping its space in
        // the layout.
        if (App.currentUser.getMasterId() != null) {
            giftImageButton.setVisibility(View.INVISIBLE);
        }
        sendButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        openBoxLayout.setOnClickListener(this);
        callButton.setOnClickListener(this);
        giftImageButton.setOnClickListener(this);
        chatEditText.addTextChangedListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        chatRecyclerView.setLayoutManager(linearLayoutManager);
        chatRecyclerView.setHasFixedSize(true);
        // The scroll listener is created only when absent; it pages older messages and tracks the
        // last visible item for addTickedMessage.
        if (scrollListener == null) {
            scrollListener = new ChatScrollListener(linearLayoutManager) {
                @Override
                public synchronized void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    if (chatRecyclerView.getAdapter() != null) {
                        chatManager.loadVideoMessages(onlinechat_ChatActivity.this, otherUserId, pendingMessageId);
                        scrollListener.resetState();
                    }
                }

                @Override
                public void onLastVisibleItemChanged(int item) {
                    lastVisiblePosition = item;
                }
            };
        }
        chatRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Loads the newest page with a null cursor and marks history as loaded, so later
     * sendOfflineStatus calls emit a status event instead of loading again.
     */
    private void loadChatHistory() {
        chatManager.loadVideoMessages(this, otherUserId, null);
        scrollToBottom(true);
        hasSentOnlineStatus = true;
    }

    /**
     * Sets AppConfig.openedFromRecharge before starting the premium screen so that screen can tell
     * it was reached from the recharge dialog.
     */
    private void openPremium(Dialog dialog, View premium) {
        dialog.dismiss();
        AppConfig.openedFromRecharge = true;
        startActivity(new Intent(getHostActivity(), onlinechat_Premium_Activity.class));
    }

    /**
     * A status of 1 marks the partner online and shows the label; any other value hides it. A
     * missing "status" key is printed and the previous state is kept.
     */
    private void updateOnlineStatus(JSONObject jsonObject) {
        try {
            isOtherOnline = (jsonObject.getInt("status") == 1);
            onlineStatusText.setVisibility(isOtherOnline ? View.VISIBLE : View.INVISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an incoming message without scrolling, then scrolls only if the user was viewing the
     * last item before it arrived: with 20 items and lastVisiblePosition 19, the count becomes 21,
     * 21 - 2 equals 19, and the list moves to index 20. If the user had scrolled up to item 10,
     * the list stays put. A non-null jsonObject is emitted by addMessage as the read tick.
     */
    private void addTickedMessage(ChatMessage chatMessage, JSONObject jsonObject) {
        addMessage(chatMessage, false, jsonObject, null, false);
        ChatAdapter chatAdapter = (ChatAdapter) chatRecyclerView.getAdapter();

        if (chatAdapter != null && ((chatAdapter.getItemCount() - 2) == lastVisiblePosition)) {
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Passes the tick change to the adapter; onChatEvent calls it only after checking that an
     * adapter exists and the message came from the partner.
     */
    private void updateReceiverTick(ChatMessage chatMessage) {
        ((ChatAdapter) chatRecyclerView.getAdapter()).updateMessageStatus(chatMessage);
    }

    /**
     * Same adapter update for ticks on the user's own messages; onChatEvent checks that an adapter
     * exists before calling it.
     */
    private void updatePersonalTick(ChatMessage chatMessage) {
        ((ChatAdapter) chatRecyclerView.getAdapter()).updateMessageStatus(chatMessage);
    }

    /**
     * Receives the whole event and reads is_typing from its "data" object; a missing key is
     * printed and the indicator keeps its state.
     */
    private void showTypingIndicator(JSONObject json) {
        try {
            JSONObject dataObject = json.getJSONObject("data");

            // Show "typing..." if is_typing is 1, hide it otherwise
            typingText.setVisibility(dataObject.getInt("is_typing") == 1 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Runs after the typing delay: clears the flag so typing can be reported again
    private void resetTypingState() {
        isTypingSent = false;
        sendTypingStatus(false);  // Notify that the user stopped typing
    }

    /**
     * Binds the views, takes the AppStorage singleton with the application context and sets the
     * gift grid to two horizontal rows. It then reads the partner either from a JSON string under
     * "OtherUserObjStr" or from a serializable under CHAT_USER, and needs the launch intent to
     * carry extras, since getExtras is dereferenced straight away.
     */
    private void init() {

        giftRecyclerView = findViewById(R.id.recyclerView_gift);
        backButton = findViewById(R.id.backbtn);
        giftImageButton = findViewById(R.id.imgGift);
        sendButton = findViewById(R.id.sendbtn);
        cameraButton = findViewById(R.id.camera_btn);
        openBoxLayout = findViewById(R.id.OpenBox);
        callButton = findViewById(R.id.call);
        chatEditText = findViewById(R.id.chatEd);
        chatRecyclerView = findViewById(R.id.rvChat);
        giftLayout = findViewById(R.id.LL_GiftLayout);
        onlineStatusText = findViewById(R.id.tv_online_txt);
        typingText = findViewById(R.id.tv_typing_txt);
        dateText = findViewById(R.id.tv_date_txt);
        chatManager = AppStorage.getInstance(App.getAppContext());

        giftRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));

        Bundle bundle = getIntent().getExtras();
        // Only the presence of the key matters; its value is not read.
        isFromNotification = bundle.containsKey("IsfromNotification");

        if (bundle.containsKey("OtherUserObjStr"))
            otherUser = JsonUtils.fromJson(bundle.getString("OtherUserObjStr"), ChatUser.class);
        else
            otherUser = (ChatUser) bundle.getSerializable(IntentKeys.CHAT_USER);

        otherUserId = otherUser.getUserId();
        userId = App.getUser(this).getUserId();
        backButton.setOnClickListener(this);
    }

    /**
     * Fetches the gift list and gives it to a new GiftAdapter. A network failure or non-success
     * response shows an error toast, and because the adapter stays null the next opening of the
     * gift panel tries again.
     */
    private void loadGifts() {

        Call<JsonObject> call = ApiClient.getService(this).getGifts();
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastHelper.showError(onlinechat_ChatActivity.this, getString(R.string.login_failed), 0);
                dismissDialog();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    GiftListResponse giftResponse = JsonUtils.fromJson(response.body().toString(), GiftListResponse.class);
                    giftRecyclerView.setAdapter(new GiftAdapter(onlinechat_ChatActivity.this, giftResponse.getData()));
                } else {
                    ToastHelper.showError(onlinechat_ChatActivity.this, getString(R.string.login_failed), 0);
                }
            }
        });
    }

    /**
     * Posts an "IceServer" event, caches the parsed reply in iceServerInfo so later calls skip
     * this request, and launches the call screen. A non-null callRate adds the paid, private
     * agent-call extras with that coin cost; null sends only the ICE data and partner id. Failure
     * or a non-success response only dismisses the progress dialog.
     */
    private void startCallWithIce(Integer callRate) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "IceServer");
        Call<JsonObject> call = ApiClient.getService(this).sendEvent(jsonObject);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    iceServerInfo = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                    Intent intent = new Intent(onlinechat_ChatActivity.this, onlinechat_CallingActivityView.class);

                    if (callRate != null) {
                        startActivity(intent.putExtra(IntentKeys.PAID_CALL, true)
                                .putExtra(IntentKeys.PRIVATE_CALL, true).putExtra(IntentKeys.COIN_COST, callRate)
                                .putExtra(IntentKeys.ICE_SERVERS, iceServerInfo.getData())
                                .putExtra(IntentKeys.IS_AGENT_CALL, true)
                                .putExtra(IntentKeys.MASTER_ID, otherUser.getMasterId())
                                .putExtra(IntentKeys.USER_ID, otherUserId));
                    } else {
                        intent.putExtra(IntentKeys.ICE_SERVERS, iceServerInfo.getData())
                                .putExtra(IntentKeys.USER_ID, otherUserId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Called from onDestroy so the socket stops delivering events to this screen.
     */
    void unregisterSocket() {
        SocketManager.getInstance().removeListener(this);
    }

    /**
     * Formats the current local time as year-month-day and 24-hour hours, minutes and seconds in
     * the default time zone; used both for a message's display date and for the payload's
     * "timestamp".
     */
    String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * Common entry for messages sent here and for pages loaded from storage. A non-null lastId
     * marks a history page: it becomes the paging cursor and is passed to the adapter as true. The
     * first message creates the adapter around a one-item list without scrolling; isLocal messages
     * are kept as pending by unique id, and a non-null json is emitted on "ChatServer" after the
     * message is shown.
     */
    @Override
    public void addMessage(ChatMessage chatMessage, boolean isLocal, JSONObject json, String lastId, boolean scroll) {
        if (lastId != null) {
            pendingMessageId = lastId;
        }
        ChatAdapter chatAdapter = (ChatAdapter) chatRecyclerView.getAdapter();
        if (chatAdapter != null) {
            chatAdapter.addMessage(chatMessage, lastId != null);
            if (isLocal) {
                chatAdapter.putPending(chatMessage.getUniqueId(), chatMessage);
            }
            scrollToBottom(scroll);
        } else {
            List<ChatMessage> chatMessageList = new ArrayList<>();
            chatMessageList.add(chatMessage);
            chatAdapter = new ChatAdapter(this, chatMessageList, userId);
            if (isLocal) {
                chatAdapter.putPending(chatMessage.getUniqueId(), chatMessage);
            }
            chatRecyclerView.setAdapter(chatAdapter);
        }
        if (json == null)
            return;
        SocketManager.getInstance().emit("ChatServer", json);
    }

    /**
     * Socket events can arrive off the main thread, so every view change here goes through
     * runOnUiThread. Event names are compared ignoring case, except the typing event, which must
     * equal the resource string exactly.
     */
    @SuppressLint("NewApi")
    @Override
    public void onChatEvent(JSONObject response) {
        try {
            String eventName = response.getString("eventName");
            // Online replies apply only when they concern the current partner.
            if (eventName.equalsIgnoreCase("IsOnline") && response.getString("OtherUserId").equalsIgnoreCase(otherUserId)) {
                runOnUiThread(() -> updateOnlineStatus(response));
            } else if (eventName.equalsIgnoreCase("Chatting") && response.getJSONObject("data").getString("OtherUserId").equalsIgnoreCase(userId)) {
                JSONObject chatObject = response.getJSONObject("data");

                // While the screen is paused, the message raises a notification with notification
                // id 2 and the stored unread count, defaulting to 1 without storage; its intent
                // reopens this screen with the sender's userObj and the notification flag, and a
                // TickUpdate with tickType 2 is emitted right away.
                if (isPaused) {
                    UserEvent message = new UserEvent();
                    int messageCount = 1;
                    if (chatManager != null) {
                        messageCount = chatManager.getUnreadCount();
                    }
                    message.setJson(chatObject);
                    message.setUnreadCount(messageCount);
                    ChatUser chatUser = JsonUtils.fromJson(response.getString("userObj"), ChatUser.class);
                    message.setUser(chatUser);
                    message.setNotificationId(2);
                    Intent intent;
                    intent = new Intent(this, onlinechat_ChatActivity.class);
                    intent.putExtra(IntentKeys.CHAT_USER, response.getString("userObj"));
                    intent.putExtra("IsfromNotification", true);
                    ChatNotifier notifier = new ChatNotifier(this);
                    notifier.showNotification(message, intent);
                    notifier.playNotificationSound();
                    JSONObject eventData = new JSONObject();
                    // For image messages the bytes under "byte" are written to a file, and
                    // data.text becomes the part after the last slash: a saved path "/x/y/pic.jpg"
                    // stores "pic.jpg".
                    if (chatObject.getInt("type") == AppConfig.ChatMessageType.IMAGE.ordinal()) {
                        byte[] imageBytes = (byte[]) response.get("byte");
                        String imagePath = JsonUtils.saveImageBytes(imageBytes);
                        chatObject.put("text", imagePath.substring(imagePath.lastIndexOf("/") + 1));
                    }

                    eventData.put("eventName", "TickUpdate");
                    eventData.put("userId", userId);
                    eventData.put("tickType", 2);
                    eventData.put("app_secret", new AppSecretGenerator(this).getAppHash());
                    eventData.put("uniqueID", chatObject.getString("uniqueID"));
                    eventData.put("OtherUserId", chatObject.getString("userId"));
                    SocketManager.getInstance().emit("ChatServer", eventData);

                }
                // Runs for paused and visible screens alike; the paused branch above only adds the
                // notification and its tick.
                ChatMessage chatMessage = JsonUtils.fromJson(chatObject.toString(), ChatMessage.class);

                JSONObject eventData = new JSONObject();
                // The image is saved again here: the stored event's text becomes the file name,
                // while the displayed message and the tick payload carry the full path.
                if (chatMessage.getType() == AppConfig.ChatMessageType.IMAGE.ordinal()) {
                    byte[] imageBytes = (byte[]) response.get("byte");
                    String imagePath = JsonUtils.saveImageBytes(imageBytes);
                    response.getJSONObject("data").put("text", imagePath.substring(imagePath.lastIndexOf("/") + 1));
                    chatMessage.setText(imagePath);
                    eventData.put("text", imagePath);
                }

                eventData.put("eventName", "TickUpdate");
                eventData.put("app_secret", new AppSecretGenerator(this).getAppHash());
                eventData.put("userId", userId);
                // True only when the sender is the current partner; messages from other senders
                // are stored and ticked but not displayed.
                boolean isFromOtherUser = chatMessage.getUserId().equalsIgnoreCase(otherUserId);
                // Read only while the screen is in front; while paused it stays delivered (ticked above)
                boolean isRead = isFromOtherUser && !isPaused;
                eventData.put("tickType", isRead ? 3 : 2);
                eventData.put("uniqueID", chatMessage.getUniqueId());
                eventData.put("OtherUserId", chatObject.getString("userId"));
                // The whole event is stored with tick 3 when read and 2 otherwise, matching the
                // tickType just put into eventData.
                chatManager.insertVideoMessage(response, !isRead ? 2 : 3);
                // For partner messages the tick is emitted through addMessage, and only when read;
                // for other senders it is emitted directly.
                if (isFromOtherUser) {
                    runOnUiThread(() -> addTickedMessage(chatMessage, isRead ? eventData : null));
                } else
                    SocketManager.getInstance().emit("ChatServer", eventData);

            } else if (eventName.equalsIgnoreCase("TickUpdate")) {
                JSONObject object = response.getJSONObject("data");
                boolean isFromOtherUser = object.getString("userId").equalsIgnoreCase(otherUserId);

                JSONObject eventData = new JSONObject();
                eventData.put("eventName", "UpdateReceiverTick");
                eventData.put("app_secret", new AppSecretGenerator(this).getAppHash());
                eventData.put("data", new JSONObject(object.toString()));

                SocketManager.getInstance().emit("ChatServer", eventData);
                ChatMessage chatMessage = JsonUtils.fromJson(object.toString(), ChatMessage.class);

                chatManager.updateVideoTick(object);
                if (chatRecyclerView.getAdapter() != null && isFromOtherUser) {
                    runOnUiThread(() -> updateReceiverTick(chatMessage));
                }
            } else if (eventName.equalsIgnoreCase("TickUpdatePersonal")) {
                ChatMessage chatMessage = JsonUtils.fromJson(response.getJSONObject("data").toString(), ChatMessage.class);
                chatManager.updateVideoTick(response.getJSONObject("data"));
                if (chatRecyclerView.getAdapter() != null) {
                    runOnUiThread(() -> updatePersonalTick(chatMessage));
                }
            } else if (eventName.equalsIgnoreCase("UpdateReceiverTick")) {
                chatManager.updateVideoTick(response.getJSONObject("data"));
            } else if (eventName.equals(getString(R.string.user_typing))) {
                JSONObject object = response.getJSONObject("data");
                // The indicator is shown or hidden only for typing events from the current
                // partner.
                if (object.getString("userId").equalsIgnoreCase(otherUserId)) {
                    runOnUiThread(() -> showTypingIndicator(response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the date header on its first change and sets the text on every call.
     */
    @Override
    public void onDateChanged(String date) {
        if (dateText.getVisibility() == View.GONE) {
            dateText.setVisibility(View.VISIBLE);
        }
        dateText.setText(date);
    }

    /**
     * On the first call it loads chat history on the UI thread; on later calls it emits a
     * UserStatus event with status 0. Either way it then asks the server for the partner's status
     * with "IsOnline", whose reply is handled in onChatEvent.
     */
    @Override
    public void sendOfflineStatus() {
        if (!hasSentOnlineStatus) {
            runOnUiThread(this::loadChatHistory);
        } else {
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
        try {
            JSONObject statusRequest = new JSONObject();
            statusRequest.put("userId", otherUserId);
            statusRequest.put("eventName", "IsOnline");
            SocketManager.getInstance().emit("ChatServer", statusRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request 106 with RESULT_OK. The picked URI is resolved to a file path; a null
     * path shows an upload error. Accepted images are sent like typed messages, but with the local
     * path as text and the file bytes under a top-level "byte" key, which receivers read in
     * onChatEvent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == 106 && resultCode == RESULT_OK) {
            try {
                String imagePath = JsonUtils.getFilePathFromUri(this, imageReturnedIntent.getData());
                if (imagePath != null) {
                    File file = new File(imagePath);
                    // Size in units of 2,048,000 bytes; images must stay below 5 of them
                    float fileSize = file.length() / 2.048E06F;
                    if (fileSize < 5.0F) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setOtherUserId(otherUserId);
                        chatMessage.setUniqueId(JsonUtils.makeUniqueName(otherUserId));
                        chatMessage.setUserId(userId);
                        chatMessage.setFormattedDate(currentTimestamp());
                        chatMessage.setText(imagePath);
                        chatMessage.setType(AppConfig.ChatMessageType.IMAGE.ordinal());
                        JSONObject eventData = new JSONObject();
                        JSONObject chatData = new JSONObject();
                        chatData.put("userId", userId);
                        chatData.put("OtherUserId", otherUserId);
                        chatData.put("timestamp", currentTimestamp());
                        chatData.put("IsOnline", isOtherOnline ? 1 : 0);
                        chatData.put("uniqueID", chatMessage.getUniqueId());
                        chatData.put("text", chatMessage.getText());
                        chatData.put("tickType", -1);
                        chatData.put("type", chatMessage.getType());
                        eventData.put("app_secret", new AppSecretGenerator(this).getAppHash());
                        eventData.put("eventName", "Chatting");
                        eventData.put("byte", JsonUtils.readFileBytes(imagePath));
                        eventData.put("data", chatData);
                        eventData.put("userObj", JsonUtils.toJson(App.getUser(this)));
                        JSONObject dbJson = new JSONObject(eventData.toString());
                        dbJson.put("userObj", JsonUtils.toJson(otherUser));
                        chatManager.insertVideoMessage(dbJson, -1);
                        addMessage(chatMessage, true, eventData, null, true);
                    } else {
                        ToastHelper.showError(this, getString(R.string.file_size_error), 0);
                    }
                } else {
                    ToastHelper.showError(this, getString(R.string.file_upload_failed), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches by view id to the picker, the recharge dialog, the gift panel toggle, closing the
     * screen, sending text or starting a call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_btn:
                pickImage();
                break;
            case R.id.OpenBox:
                showRechargeDialog();
                break;
            case R.id.imgGift:
                // Toggles the gift panel; gifts are fetched only when the panel opens with no
                // adapter yet, so one successful load serves all later openings.
                if (giftLayout.getVisibility() == View.VISIBLE) {
                    giftLayout.setVisibility(View.GONE);
                } else {
                    giftLayout.setVisibility(View.VISIBLE);

                    if (giftRecyclerView.getAdapter() == null)
                        loadGifts();
                }
                break;
            case R.id.backbtn:
                finish();
                break;
            // The text is trimmed and the field cleared before the payload is built; onTextChanged
            // enables the send button only for trimmed lengths from 1 to 999.
            case R.id.sendbtn:
                try {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setOtherUserId(otherUserId);
                    chatMessage.setUniqueId(JsonUtils.makeUniqueName(otherUserId));
                    chatMessage.setUserId(userId);
                    chatMessage.setFormattedDate(currentTimestamp());
                    chatMessage.setText(chatEditText.getText().toString().trim());
                    chatMessage.setType(AppConfig.ChatMessageType.TEXT.ordinal());

                    chatEditText.getText().clear();
                    JSONObject eventData = new JSONObject();
                    JSONObject chatData = new JSONObject();
                    chatData.put("userId", userId);
                    chatData.put("OtherUserId", otherUserId);
                    chatData.put("timestamp", currentTimestamp());
                    chatData.put("IsOnline", isOtherOnline ? 1 : 0);
                    chatData.put("uniqueID", chatMessage.getUniqueId());
                    chatData.put("text", chatMessage.getText());
                    chatData.put("tickType", -1);
                    chatData.put("type", chatMessage.getType());
                    eventData.put("app_secret", new AppSecretGenerator(this).getAppHash());
                    eventData.put("eventName", "Chatting");
                    eventData.put("data", chatData);
                    eventData.put("userObj", JsonUtils.toJson(App.getUser(this)));

                    // Same copy rule as for gifts: the emitted event keeps the sender as userObj
                    // while the stored copy carries the partner.
                    JSONObject dbJson = new JSONObject(eventData.toString());
                    dbJson.put("userObj", JsonUtils.toJson(otherUser));
                    chatManager.insertVideoMessage(dbJson, -1);
                    addMessage(chatMessage, true, eventData, null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.call:
                startCall();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinechat_activity_chat_in_parson);
        // From API 21, the status and navigation bars are made transparent and the window
        // background uses the gradient drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        init();
        setupListeners();
        loadUserProfile();
    }

    @Override
    protected void onDestroy() {
        // The socket listener is removed first; screens opened from a notification also emit
        // "userOffline" for the signed-in user.
        super.onDestroy();
        unregisterSocket();
        if (isFromNotification) {
            try {
                JSONObject videoOffline = new JSONObject();
                videoOffline.put("userId", userId);
                videoOffline.put("eventName", "userOffline");
                SocketManager.getInstance().emit("ChatServer", videoOffline);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes incoming messages raise notifications and be reported with tick 2 until the screen
        // resumes.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers as the socket listener and connects on every resume, then emits a UserStatus
        // event with status 0 before clearing isPaused.
        registerSocket();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("status", 0);
            jsonObject.put("eventName", "UserStatus");
            SocketManager.getInstance().emit("ChatServer", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        isPaused = false;
    }

    @Override
    public void onMessageLongClick(ChatMessage message) {
    }

    /**
     * Enables sending only for trimmed lengths from 1 to 999: "  hi " gives 2 and enables it,
     * 1,000 characters disable it. The first enabled change in a window sends typing true and
     * schedules resetTypingState after 2000 ms to send false; keystrokes inside that window send
     * nothing.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int length = chatEditText.getText().toString().trim().length();
        sendButton.setEnabled(length > 0 && length < 1000);

        if (sendButton.isEnabled()) {
            if (!isTypingSent) {
                isTypingSent = true;
                sendTypingStatus(true);
                // The Thread object is used only as a Runnable, so resetTypingState runs on the
                // handler's thread rather than in a new thread.
                handler.postDelayed(new Thread(this::resetTypingState), typingDelayMillis);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * The listener is set before connecting so events delivered once the connection opens reach
     * this screen.
     */
    void registerSocket() {
        SocketManager.getInstance().setListener(this);
        SocketManager.getInstance().connect(this);
    }

    /**
     * Asks the server to deduct the gift rate from the user's coins. When the reply has a body,
     * the returned RemainCoin becomes the current user's balance, is saved, and the gift is sent;
     * a network failure or empty body opens the recharge dialog instead.
     */
    public void deductCoinAndSendGift(GiftItem data) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "deductCoin");
        jsonObject.addProperty("id", userId);
        jsonObject.addProperty("deductCoin", Integer.parseInt(data.getGiftRate()));
        Call<JsonObject> call = ApiClient.getService(this).sendEvent(jsonObject);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                showRechargeDialog();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                dismissDialog();
                if (response.body() != null) {
                    App.currentUser.setCoin(response.body().getAsJsonObject("data").get("RemainCoin").getAsInt());
                    App.saveUser();
                    sendGift(data);
                } else
                    showRechargeDialog();
            }
        });
    }
}
