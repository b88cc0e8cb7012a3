/*
 * Shows another user's profile, received through the launching intent, fills it with server data
 * and lets the logged-in user start a paid chat or call. onCreate binds the profile and starts the
 * gift, video and like-count requests; the video request then starts the image request. Each call
 * button rejects calls to oneself, compares the coin balance with the chosen rate, asks the user
 * to confirm the cost and opens the calling screen. The first call on this screen fetches ICE
 * server data and caches it. Chat goes through a permission check and then a ChatRequest event,
 * whose reply replaces the stored login user; media taps open unlock or viewer screens depending
 * on stored unlock lists and a one-time policy flag.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.PrefsHelper;
import com.fenrora.onlinevideocall.justalk.databinding.ActivityProfileBinding;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.adapter.AboutMeTagAdapter;
import com.fenrora.onlinevideocall.justalk.adapter.VideoAdapter;
import com.fenrora.onlinevideocall.justalk.adapter.GiftAdapter;
import com.fenrora.onlinevideocall.justalk.adapter.ImageAdapter;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.socket.SocketEventListener;
import com.fenrora.onlinevideocall.justalk.socket.SocketManager;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.media.MediaListResponse;
import com.fenrora.onlinevideocall.justalk.model.media.MediaItem;
import com.fenrora.onlinevideocall.justalk.model.gift.GiftListResponse;
import com.fenrora.onlinevideocall.justalk.model.like.LikeCountResponse;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.DialogFactory;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.widget.toast.ToastHelper;

/**
 * Acts as its own click listener, adapter-item listener and socket listener. loginUser is assigned
 * only in onResume, so every path that reads it assumes the activity has already resumed. Request
 * codes used here are 102 for the app-settings screen, 103 for the runtime permission request and
 * 105 for the calling screen.
 */
public class onlinechat_Profile_view_Activity extends BaseActivity implements View.OnClickListener, ItemClickListener, SocketEventListener {
    /**
     * ICE server reply cached by startCall. While it is null, each confirmed call fetches it
     * first; once it is set, later calls from this activity reuse it without another request.
     */
    CallInfoResponse callInfo;
    int screenWidth;
    UserProfile user;
    ChatUser loginUser;
    /**
     * When true, every cost check, the displayed price and every COIN_COST extra use
     * getPrivateCallRate; otherwise they use getOneToOneCallRate. Read once from the intent in
     * onCreate, default false.
     */
    boolean useSecondRate;
    PrefsHelper prefsHelper;
    ActivityProfileBinding binding;
    /**
     * Store named "MyPrefsFile". Its "image" flag defaults to true and decides whether the policy
     * dialog is shown before photo viewing and before video calls.
     */
    SharedPreferences prefs;
    /**
     * Records, under the first permission name of a request, that the request has already been
     * made once. A later denial with no rationale can then be sent to the app-settings screen
     * instead.
     */
    private SharedPreferences permissionPrefs;
    /**
     * Index-paired with counts as declared, but setupTags shuffles the two arrays independently,
     * so the pairing is random on each launch.
     */
    String[] tags = {"Sexy", "Beautiful", "Warm Smile", "Friendly", "Sweet Voice", "Polite", "Talkative", "Respected", "Famous"};
    String[] counts = {"12", "64", "128", "94", "34", "5", "152", "77", "40"};
    private Handler handler = new Handler();
    /**
     * Together with handler and currentDialog, this is used only by onPause. Its cleanup runs only
     * when all three are non-null.
     */
    Runnable pendingRunnable;
    Dialog currentDialog;

    /**
     * Despite its name, this fetches the like count for the profile's identifier and writes the
     * total into tvLikeCount. An unsuccessful response leaves the view unchanged. Both callbacks
     * dismiss the progress dialog that was opened just before enqueue.
     */
    private void loadProfile() {
        Call<JsonObject> call = ApiClient.getService(onlinechat_Profile_view_Activity.this).getLikeCount(user.getIdentifier());
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    LikeCountResponse likeCount = JsonUtils.fromJson(response.body().toString(), LikeCountResponse.class);
                    // Concatenating with "" turns the number into a String, so
                    // TextView.setText(CharSequence) is called instead of the int overload, which
                    // would treat the value as a string resource id.
                    binding.tvLikeCount.setText("" + likeCount.getTotalLike());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Builds the "about me" tag grid from the fixed tag and count arrays, shuffled on every call,
     * plus one random index that is handed to the adapter.
     */
    private void setupTags() {
        // Arrays.asList returns a view backed by the array, so shuffle reorders tags in place and
        // toArray copies the result back. The counts are shuffled by a separate call, so any tag
        // may end up beside any count.
        List<String> tagList = Arrays.asList(tags);
        Collections.shuffle(tagList);
        tags = tagList.toArray(new String[0]);

        List<String> countList = Arrays.asList(counts);
        Collections.shuffle(countList);
        counts = countList.toArray(new String[0]);

        // picks from a one-element array, so the shuffled arrays are kept
        tags = randomElement(new String[][]{tags});
        counts = randomElement(new String[][]{counts});
        Random random = new Random();
        // Yields 0 to 8 for the nine tags. It is passed to AboutMeTagAdapter together with the
        // arrays.
        int randomIndex = random.nextInt(tags.length);
        // Three rows that scroll horizontally, so tags flow sideways rather than down.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
        binding.rvTags.setLayoutManager(layoutManager);
        AboutMeTagAdapter aboutMeTagAdapter = new AboutMeTagAdapter(onlinechat_Profile_view_Activity.this, tags, counts, randomIndex);
        binding.rvTags.setAdapter(aboutMeTagAdapter);
    }

    /**
     * Loads the profile's videos into a three-column grid. In both callbacks it then calls
     * loadImages, so the image request always starts after the video request finishes, whether it
     * succeeded or failed.
     */
    private void loadVideos() {
        // The static counter cycles 1, 2, 0, 1 and so on. From 2, adding one gives 3, which resets
        // it to 0. It lives in AppConfig, so the cycle continues across profile screens.
        AppConfig.videoLoadCounter = AppConfig.videoLoadCounter + 1;
        if (AppConfig.videoLoadCounter >= 3)
            AppConfig.videoLoadCounter = 0;
        Call<JsonObject> call = ApiClient.getService(onlinechat_Profile_view_Activity.this).getMedia(user.getIdentifier(), "video");
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    MediaListResponse videoResponse = JsonUtils.fromJson(response.body().toString(), MediaListResponse.class);

                    // The video section is made visible only when at least one item came back; an
                    // empty list leaves it as it was.
                    if (videoResponse.getData().size() > 0) {
                        binding.rvVideos.setLayoutManager(new GridLayoutManager(onlinechat_Profile_view_Activity.this, 3));
                        VideoAdapter videoAdapter = new VideoAdapter(onlinechat_Profile_view_Activity.this, videoResponse.getData());
                        binding.rvVideos.setAdapter(videoAdapter);
                        binding.layoutVideos.setVisibility(View.VISIBLE);
                    }
                }
                loadImages();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                loadImages();
            }
        });
    }

    /**
     * Sends an IceServer event, caches the reply in callInfo, then checks the balance again and
     * opens the calling screen for receiverId with request code 105. On an unsuccessful response
     * or a failure it only dismisses the progress dialog.
     */
    private void startCall(String receiverId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "IceServer");
        Call<JsonObject> call = ApiClient.getService(onlinechat_Profile_view_Activity.this).sendEvent(jsonObject);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    callInfo = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                    Intent intent = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_CallingActivityView.class);
                    // The balance is checked again after the fetch. For example, 50 coins against
                    // a rate of "60" shows the recharge dialog instead, while callInfo stays
                    // cached for the next attempt. Integer.parseInt throws NumberFormatException
                    // if the rate is not numeric.
                    if (loginUser.getCoin() >= Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())) {
                        intent.putExtra(IntentKeys.ONE_TO_ONE, true);
                        // MASTER_ID carries the profile's identifier, while USER_ID carries the
                        // receiverId passed in, which callers supply from getUid.
                        startActivityForResult(intent.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData()).putExtra(IntentKeys.EXTRA_IS_VIDEO, true)
                                .putExtra(IntentKeys.MASTER_ID, user.getIdentifier())
                                .putExtra(IntentKeys.COIN_COST, Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())).putExtra(IntentKeys.USER_ID, receiverId), 105);
                    } else
                        showRechargeDialog();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Asks the user to confirm the per-message cost. OK runs onChatConfirmed, which goes through
     * the permission check before startChat; Cancel only closes the dialog.
     */
    private void showChatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(onlinechat_Profile_view_Activity.this);
        builder.setTitle("Chat now");
        // The message rate is parsed with Integer.parseInt, so a non-numeric rate throws before
        // the dialog appears.
        builder.setMessage(String.format(getString(R.string.coin_chat_warn_chat), Integer.parseInt(user.getMessageRate())));
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> onChatConfirmed(dialog, which));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Starts the chat once every permission in the array is granted. Otherwise it shows a
     * rationale dialog, asks the system directly with code 103, or sends the user to app settings
     * if an earlier request was already made and no rationale is offered.
     */
    private void checkAndRequestPermissions(String[] permissions) {
        // Below API 23 permissions are granted at install time, so this branch and the else branch
        // at the end both go straight to startChat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean allPermissionsGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(onlinechat_Profile_view_Activity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            if (!allPermissionsGranted) {
                boolean shouldShowRationale = false;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(onlinechat_Profile_view_Activity.this, permission)) {
                        shouldShowRationale = true;
                        break;
                    }
                }

                if (shouldShowRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(onlinechat_Profile_view_Activity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage(getString(R.string.file_permission));
                    builder.setPositiveButton("Grant", (dialog, which) -> requestPermissionsAfterRationale(permissions, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else {
                    // Example: on the first tap the flag is false, so the system prompt appears
                    // and the flag is then saved as true. If the user later denies so that no
                    // rationale is offered, this branch opens the settings dialog instead.
                    if (permissionPrefs.getBoolean(permissions[0], false)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(onlinechat_Profile_view_Activity.this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage(getString(R.string.file_permission));
                        builder.setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which));
                        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                        builder.show();
                    } else {
                        requestPermissions(permissions, 103);
                    }
                }

                // This runs after whichever non-granted branch was taken, including the rationale
                // dialog. The first call therefore never reaches the settings branch.
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.apply();
            } else {
                startChat();
            }
        } else {
            startChat();
        }
    }

    /**
     * Shows a full-screen recharge dialog with the login user's name and picture and three
     * selectable plans; its recharge button opens the coin screen. Any exception while building it
     * is printed, and no dialog is shown.
     */
    private void showRechargeDialog() {
        try {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.offwhite2)));
            RechargeDialogBinding b = DataBindingUtil.inflate(LayoutInflater.from(dialog.getContext()), R.layout.dialog_recharge, null, false);
            dialog.setContentView(b.getRoot());

            b.closeButton.setOnClickListener(v -> dialog.dismiss());

            b.nameText.setText(loginUser.getName());
            if (loginUser.getProfile() != null) {
                String url = "";
                // A profile value that is already an http URL is used as given; anything else is
                // treated as a file name under ServerConfig.profilePicUrl.
                if (JsonUtils.isHttpUrl(loginUser.getProfile()))
                    url = loginUser.getProfile();
                else
                    url = ServerConfig.profilePicUrl + loginUser.getProfile();

                // The placeholder follows gender: 0 shows the male drawable and any other value
                // the female one. It appears when Glide fails to load the URL.
                RequestBuilder<Drawable> options = Glide.with(onlinechat_Profile_view_Activity.this).load(url).error(loginUser.getGender() == 0 ? R.drawable.male : R.drawable.female);
                options.into(b.profileImage);
            } else {
                b.profileImage.setBackgroundResource(loginUser.getGender() == 0 ? R.drawable.male : R.drawable.female);
            }
            b.rechargeButton.setOnClickListener((v) -> openCoinPage(dialog, v));

            // Each plan button gives itself the _n background and the other two the _h background,
            // then stores its number, 1 to 3, in the static AppConfig.selectedPlan for use
            // elsewhere.
            b.planOne.setOnClickListener(v -> {
                b.planOne.setBackgroundResource(R.drawable.subscribe_member_select_n);
                b.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                b.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 1;
            });
            b.planTwo.setOnClickListener(v -> {
                b.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                b.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_n);
                b.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 2;
            });
            b.planThree.setOnClickListener(v -> {
                b.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                b.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                b.planThree.setBackgroundResource(R.drawable.subscribe_member_select_n);
                AppConfig.selectedPlan = 3;
            });

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns one element chosen uniformly with a new Random on each call. An empty array makes
     * nextInt throw IllegalArgumentException.
     */
    public static <T> T randomElement(T[] array)
    {
        Random random = new Random();
        int index = random.nextInt(array.length);
        return array[index];
    }

    /**
     * Handles the message and video-chat buttons that onCreate registered. Any other view id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_Message:
                showChatDialog();
                break;

            case R.id.video_chat:
                // While the "image" flag is still at its default of true, the policy dialog comes
                // first. Accepting it runs checkVideoCallCost, which clears the flag, so later
                // taps take the else path directly.
                if (prefs.getBoolean("image", true)) {
                    final Dialog policyDialog = DialogFactory.getInstance().create(onlinechat_Profile_view_Activity.this, false);
                    policyDialog.setContentView(R.layout.dialog_policy);
                    policyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_transparent2)));
                    policyDialog.findViewById(R.id.okbtn).setOnClickListener(v1 -> checkVideoCallCost(policyDialog, v1));
                    policyDialog.findViewById(R.id.cancelbtn).setOnClickListener(v1 -> policyDialog.dismiss());
                    policyDialog.show();
                } else {
                    Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_CallingActivityView.class);
                    // The case-insensitive comparison of the profile uid with the login user id
                    // stops users from calling themselves; that case only shows a toast.
                    if (!user.getUid().equalsIgnoreCase(loginUser.getUserId())) {
                        if (loginUser.getCoin() >= Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())) {
                            i.putExtra(IntentKeys.ONE_TO_ONE, true);
                            final Dialog dialog = new Dialog(getHostActivity());
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.onlinechat_hchat_with_girl);
                            TextView cancel = dialog.findViewById(R.id.cancel);
                            ((TextView) dialog.findViewById(R.id.TvInform)).setText(String.format(getString(R.string.it_will_cost), Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())));
                            TextView gotit = dialog.findViewById(R.id.go_ahead);
                            cancel.setOnClickListener(v1 -> dialog.dismiss());
                            // Confirming routes to proceedVideoCallFromChat. The dialog cannot be
                            // cancelled by touching outside it, so only its two buttons close it.
                            gotit.setOnClickListener(v1 -> proceedVideoCallFromChat(dialog, i, v1));
                            dialog.show();
                        } else
                            showRechargeDialog();
                    } else
                        ToastHelper.show(onlinechat_Profile_view_Activity.this, getString(R.string.cant_call_self), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Clears the "image" flag before opening the photo viewer. Because onClick's video-call path
     * reads the same flag, accepting the policy here also skips it for video calls.
     */
    private void openPhotoAfterPolicy(Object item, int position, Dialog policyDialog, View v) {
        prefs.edit().putBoolean("image", false).apply();
        Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_PhotoViewActivity.class);
        i.putExtra(IntentKeys.EXTRA_USER, user);
        i.putExtra(IntentKeys.EXTRA_MEDIA, (MediaListResponse) item);
        i.putExtra(IntentKeys.EXTRA_POSITION, position);
        startActivity(i);
        policyDialog.dismiss();
    }

    /**
     * Cancels the dialog after starting the permission check; whatever prompt the check opens is
     * separate from this dialog.
     */
    private void onChatConfirmed(DialogInterface dialog, int which) {
        checkAndRequestPermissions(new String[]{AppConfig.getInstance().permissions[2]});
        dialog.cancel();
    }

    /**
     * Asks again with code 103 after the user accepts the rationale; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermissionsAfterRationale(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        requestPermissions(permissions, 103);
    }

    /**
     * Opens this package's system details page with code 102. On return, onActivityResult runs the
     * permission check again, so a permission granted in settings leads straight into startChat.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.fenrora.onlinevideocall.justalk", null);
        intent.setData(uri);
        startActivityForResult(intent, 102);
        ToastHelper.show(onlinechat_Profile_view_Activity.this, getString(R.string.grant_call), Toast.LENGTH_SHORT);
    }

    /**
     * Sets AppConfig.openedFromRecharge before starting the coin screen, so that screen can tell
     * it was opened from this dialog.
     */
    private void openCoinPage(Dialog dialog, View v) {
        dialog.dismiss();
        AppConfig.openedFromRecharge = true;
        startActivity(new Intent(getHostActivity(), onlinechat_CoinActivity.class));
    }

    /**
     * Uses the cached ICE data if present. Otherwise startCall fetches it, checks the balance
     * again and launches the call itself; the prepared intent i is dropped in that case.
     */
    private void proceedVideoCall(Dialog dialog, Intent i, View v) {
        dialog.dismiss();
        if (callInfo != null)
            startActivityForResult(i.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData()).putExtra(IntentKeys.MASTER_ID, user.getIdentifier()).putExtra(IntentKeys.EXTRA_IS_VIDEO, true)
                    .putExtra(IntentKeys.COIN_COST, Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())).putExtra(IntentKeys.USER_ID, user.getUid()), 105);
        else
            startCall(user.getUid());
    }

    /**
     * Runs when the policy dialog is accepted. It clears the "image" flag, then repeats onClick's
     * self-call and balance checks before showing the cost confirmation.
     */
    private void checkVideoCallCost(Dialog policyDialog, View v1) {
        prefs.edit().putBoolean("image", false).apply();
        Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_CallingActivityView.class);
        if (!user.getUid().equalsIgnoreCase(loginUser.getUserId())) {
            if (loginUser.getCoin() >= Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())) {
                i.putExtra(IntentKeys.ONE_TO_ONE, true);
                final Dialog dialog = new Dialog(getHostActivity());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.onlinechat_hchat_with_girl);
                TextView cancel = dialog.findViewById(R.id.cancel);
                ((TextView) dialog.findViewById(R.id.TvInform)).setText(String.format(getString(R.string.it_will_cost), Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())));
                TextView gotit = dialog.findViewById(R.id.go_ahead);
                cancel.setOnClickListener(v -> dialog.dismiss());
                gotit.setOnClickListener(v -> proceedVideoCall(dialog, i, v));
                dialog.show();
            } else {
                showRechargeDialog();
                // The early return skips the dismiss below, so the policy dialog stays open behind
                // the recharge dialog.
                return;
            }
        } else
            ToastHelper.show(onlinechat_Profile_view_Activity.this, getString(R.string.cant_call_self), Toast.LENGTH_SHORT);
        policyDialog.dismiss();
    }

    /**
     * Does the same as proceedVideoCall: it launches with the cached ICE data or falls back to
     * startCall.
     */
    private void proceedVideoCallFromChat(Dialog dialog, Intent i, View v) {
        dialog.dismiss();
        if (callInfo != null)
            startActivityForResult(i.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData()).putExtra(IntentKeys.MASTER_ID, user.getIdentifier()).putExtra(IntentKeys.EXTRA_IS_VIDEO, true)
                    .putExtra(IntentKeys.COIN_COST, Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())).putExtra(IntentKeys.USER_ID, user.getUid()), 105);
        else
            startCall(user.getUid());
    }

    /**
     * Public handler with a View parameter, matching what a layout onClick attribute needs. It
     * runs the same self-call and balance checks and the same cost confirmation as the video path.
     */
    public void voicecall(View v) {
        Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_CallingActivityView.class);
        if (!user.getUid().equalsIgnoreCase(loginUser.getUserId())) {
            if (loginUser.getCoin() >= Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())) {
                i.putExtra(IntentKeys.ONE_TO_ONE, true);
                final Dialog dialog = new Dialog(getHostActivity());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.onlinechat_hchat_with_girl);
                TextView cancel = dialog.findViewById(R.id.cancel);
                ((TextView) dialog.findViewById(R.id.TvInform)).setText(String.format(getString(R.string.it_will_cost), Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())));
                TextView gotit = dialog.findViewById(R.id.go_ahead);
                cancel.setOnClickListener(v1 -> dialog.dismiss());
                gotit.setOnClickListener(v1 -> proceedVoiceCall(dialog, i, v1));
                dialog.show();
            } else
                showRechargeDialog();
        } else
            ToastHelper.show(onlinechat_Profile_view_Activity.this, getString(R.string.cant_call_self), Toast.LENGTH_SHORT);
    }

    /**
     * Puts the same extras as proceedVideoCall, or falls back to startCall when no ICE data is
     * cached yet.
     */
    private void proceedVoiceCall(Dialog dialog, Intent i, View v) {
        dialog.dismiss();
        if (callInfo != null)
            startActivityForResult(i.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData()).putExtra(IntentKeys.MASTER_ID, user.getIdentifier()).putExtra(IntentKeys.EXTRA_IS_VIDEO, true)
                    .putExtra(IntentKeys.COIN_COST, Integer.parseInt(useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate())).putExtra(IntentKeys.USER_ID, user.getUid()), 105);
        else
            startCall(user.getUid());
    }

    /**
     * Sends a ChatRequest event carrying both user ids and the message rate as deductCoin. A
     * successful reply replaces the stored login user and opens the chat screen. An unsuccessful
     * reply shows the recharge dialog, and a network failure shows the not-enough-coin toast.
     */
    private void startChat() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "ChatRequest");
        jsonObject.addProperty("id", loginUser.getUserId());
        jsonObject.addProperty("ReqUserId", user.getUid());
        jsonObject.addProperty("deductCoin", Integer.parseInt(user.getMessageRate()));

        Call<JsonObject> call = ApiClient.getService(onlinechat_Profile_view_Activity.this).sendEvent(jsonObject);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    // The "data" object of the reply becomes the new app-wide user through
                    // App.setUser. The local loginUser field is only refreshed on the next
                    // onResume.
                    ChatUser loginedChatUser = JsonUtils.fromJson(response.body().getAsJsonObject("data").toString(), ChatUser.class);
                    App.setUser(loginedChatUser);

                    ChatUser otherUser = new ChatUser();
                    otherUser.setUserId(user.getUid());
                    otherUser.setName(user.getFirstName() + " " + user.getLastName());
                    // Unlike the recharge dialog, this always prefixes profilePicUrl and does not
                    // check for an absolute URL. The gender is fixed at 1 for the other party.
                    otherUser.setProfile(ServerConfig.profilePicUrl + user.getProfileImg());
                    otherUser.setGender(1);
                    otherUser.setMasterId(user.getIdentifier());
                    startActivity(new Intent(onlinechat_Profile_view_Activity.this, onlinechat_ChatActivity.class).putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(otherUser)));
                } else {
                    showRechargeDialog();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                ToastHelper.show(onlinechat_Profile_view_Activity.this, getString(R.string.not_enough_coin), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Fills rvGifts for the given receiver. The horizontal layout manager is set in onCreate
     * before this call. On failure the list is left without an adapter.
     */
    private void loadGallery(String receiverId) {
        Call<JsonObject> call = ApiClient.getService(onlinechat_Profile_view_Activity.this).getGifts(receiverId);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    GiftListResponse giftListResponse = JsonUtils.fromJson(response.body().toString(), GiftListResponse.class);
                    binding.rvGifts.setAdapter(new GiftAdapter(onlinechat_Profile_view_Activity.this, giftListResponse.getData()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Loads the profile's images into a three-column grid and shows the section only if the list
     * is not empty. This is called only from loadVideos' callbacks.
     */
    private void loadImages() {
        Call<JsonObject> call = ApiClient.getService(onlinechat_Profile_view_Activity.this).getMedia(user.getIdentifier(), "image");
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    MediaListResponse imageResponse = JsonUtils.fromJson(response.body().toString(), MediaListResponse.class);
                    if (imageResponse.getData().size() > 0) {
                        binding.rvImages.setLayoutManager(new GridLayoutManager(onlinechat_Profile_view_Activity.this, 3));
                        // The adapter gets the whole response and the identifier, which matches
                        // onItemLongClick casting item to MediaListResponse and opening the viewer
                        // at position.
                        ImageAdapter imageAdapter = new ImageAdapter(onlinechat_Profile_view_Activity.this, imageResponse, user.getIdentifier());
                        binding.rvImages.setAdapter(imageAdapter);
                        binding.layoutImages.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Image taps reported by the adapter. A profile not in the stored unlocked list opens the
     * unlock screen and finishes this activity; an unlocked one goes through the policy dialog or
     * straight to the photo viewer.
     */
    @Override
    public <T> void onItemLongClick(T item, int position) {
        // Reloaded from preferences on every tap, so unlocks saved by other screens take effect
        // without restarting this one.
        AppConfig.unlockedImageIds = prefsHelper.getList("arrayidskey");
        if (!AppConfig.unlockedImageIds.contains(user.getIdentifier())) {
            Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_UnlockimgViewActivity.class);
            i.putExtra(IntentKeys.EXTRA_USER, user);
            i.putExtra(IntentKeys.EXTRA_MEDIA, (MediaListResponse) item);
            i.putExtra(IntentKeys.EXTRA_POSITION, position);
            startActivity(i);
            finish();
        } else {
            if (prefs.getBoolean("image", true)) {
                final Dialog policyDialog = DialogFactory.getInstance().create(onlinechat_Profile_view_Activity.this, false);
                policyDialog.setContentView(R.layout.dialog_policy);
                policyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_transparent2)));
                policyDialog.findViewById(R.id.okbtn).setOnClickListener(v -> openPhotoAfterPolicy(item, position, policyDialog, v));
                policyDialog.findViewById(R.id.cancelbtn).setOnClickListener(v -> policyDialog.dismiss());
                policyDialog.show();
            } else {
                Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_PhotoViewActivity.class);
                i.putExtra(IntentKeys.EXTRA_USER, user);
                i.putExtra(IntentKeys.EXTRA_MEDIA, (MediaListResponse) item);
                i.putExtra(IntentKeys.EXTRA_POSITION, position);
                startActivity(i);
            }
        }
    }

    /**
     * Video taps reported by the adapter, split by the stored unlocked-video list. Unlike the
     * image path, this activity is not finished here.
     */
    @Override
    public <T> void onItemClick(T item, int position) {
        AppConfig.unlockedVideoIds = prefsHelper.getList("arrayvideoidkey");
        if (!AppConfig.unlockedVideoIds.contains(user.getIdentifier())) {
            Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_UnlockVideoViewActivity.class);
            i.putExtra(IntentKeys.EXTRA_USER, user);
            i.putExtra(IntentKeys.EXTRA_MEDIA, (MediaItem) item);
            startActivity(i);
        } else {
            Intent i = new Intent(onlinechat_Profile_view_Activity.this, onlinechat_VideoViewActivity.class);
            i.putExtra(IntentKeys.EXTRA_USER, user);
            i.putExtra(IntentKeys.EXTRA_MEDIA, (MediaItem) item);
            startActivity(i);
        }
    }

    /**
     * Swipe events are ignored on this screen.
     */
    @Override
    public <T> void onItemSwipe(T item, int position) {
    }

    /**
     * Emits a UserStatus event with status 0 for the login user on the "ChatServer" channel.
     * JSONObject.put throws JSONException only for invalid values, and that exception is printed.
     */
    @Override
    public void sendOfflineStatus() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", loginUser.getUserId());
            jsonObject.put("status", 0);
            jsonObject.put("eventName", "UserStatus");
            SocketManager.getInstance().emit("ChatServer", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Incoming chat events are ignored on this screen.
     */
    @Override
    public void onChatEvent(JSONObject data) {
    }

    /**
     * Binds the layout, reads the profile from the intent extras and starts the server requests in
     * this order: gifts, then videos (which chain images), then like count. It also sets the
     * random rating and the tag grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(onlinechat_Profile_view_Activity.this, R.layout.onlinechat_activity_profile);

        // Makes the system bars transparent and draws the gradient drawable behind them as the
        // window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        prefsHelper = new PrefsHelper(this.getApplicationContext());
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        Bundle extras = getIntent().getExtras();
        // Assumes the extras and the EXTRA_PROFILE entry exist; a missing bundle makes this line
        // throw NullPointerException.
        user = (UserProfile) extras.getSerializable(IntentKeys.EXTRA_PROFILE);
        useSecondRate = extras.getBoolean(IntentKeys.EXTRA_USE_SECOND_RATE, false);
        binding.tvId.setText("Id: " + user.getIdentifier());
        binding.tvBio.setText(user.getAddress());
        binding.tvName.setText(user.getFirstName() + " " + user.getLastName());
        // For example, a rate of "20" is shown as "20 COIN/min". The rate string is shown as
        // given, without parsing.
        binding.tvPrice.setText((useSecondRate ? user.getPrivateCallRate() : user.getOneToOneCallRate()) + " COIN/min");

        binding.rvGifts.setLayoutManager(new LinearLayoutManager(onlinechat_Profile_view_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        loadGallery(user.getIdentifier());

        // The same URL is loaded twice, once for the avatar and once for the cover image, each
        // with the girl drawable as its error image.
        String url = ServerConfig.profilePicUrl + user.getProfileImg();
        RequestBuilder<Drawable> options = Glide.with(onlinechat_Profile_view_Activity.this)
                .load(url)
                .error(R.drawable.girl);

        options.into(binding.ivProfile);

        options = Glide.with(onlinechat_Profile_view_Activity.this)
                .load(url)
                .error(R.drawable.girl);

        options.into(binding.ivCover);

        binding.llMessage.setOnClickListener(this);
        binding.videoChat.setOnClickListener(this);
        loadVideos();
        loadProfile();
        // Gives a value in [1, 5). DecimalFormat "##.#" keeps one decimal place with half-even
        // rounding and drops a trailing zero, so 3.4721 becomes "3.5" and 4.0 becomes "4".
        float rating = 1 + (new Random().nextFloat() * 4);
        DecimalFormat df = new DecimalFormat("##.#");
        binding.tvRating.setText(df.format(rating));
        setupTags();
    }

    /**
     * If a countdown runnable and its dialog are both active, this resets the shared
     * AppConfig.callCountdown to 30, dismisses the dialog and cancels the runnable so it cannot
     * fire while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null && pendingRunnable != null) {
            if (currentDialog != null) {
                AppConfig.callCountdown = 30;
                currentDialog.dismiss();
                handler.removeCallbacks(pendingRunnable);
            }
        }
    }

    /**
     * Handles only request code 103. A full grant starts the chat, a denial that still allows a
     * rationale shows the dialog again, and any other denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 103:
                boolean allPermissionsGranted = true;
                // An empty grantResults array skips this loop, so allPermissionsGranted stays true
                // and startChat runs.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                boolean shouldShowRationale = false;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(onlinechat_Profile_view_Activity.this, permission)) {
                        shouldShowRationale = true;
                        break;
                    }
                }

                if (allPermissionsGranted) {
                    startChat();

                } else if (shouldShowRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(onlinechat_Profile_view_Activity.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage(getString(R.string.file_permission));
                    builder.setPositiveButton("Grant", (dialog, which) -> onPermissionGrantClicked(permissions, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();

                } else {
                    ToastHelper.show(onlinechat_Profile_view_Activity.this, getString(R.string.unable_permission), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Requests again with code 103. The SDK check matches the API level where requestPermissions
     * first appeared.
     */
    private void onPermissionGrantClicked(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 103);
        }
    }

    /**
     * Code 102 is the return from app settings and runs the chat permission check again. Code 105
     * is the return from the calling screen and only writes a log line.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                checkAndRequestPermissions(new String[]{AppConfig.getInstance().permissions[2]});
                break;
            case 105:
                Log.e("xxx", " video call result back");
                break;
        }
    }

    /**
     * Reloads the login user on every resume, so a balance changed on the coin or chat screens is
     * used by the next cost check, then registers this activity for socket events.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginUser = App.getUser(this);
        connectSocket();
    }

    /**
     * Unregisters from the socket manager after the superclass teardown, so this activity no
     * longer receives socket callbacks once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketManager.getInstance().removeListener(this);
    }

    /**
     * Sets the listener before connect, so events raised during connection already reach this
     * activity.
     */
    void connectSocket() {
        SocketManager.getInstance().setListener(this);
        SocketManager.getInstance().connect(this);
    }
}
