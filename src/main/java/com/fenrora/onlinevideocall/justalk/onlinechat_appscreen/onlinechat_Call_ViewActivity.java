/*
 * Shows an incoming video call screen built from a JSON payload in the launching intent, and lets
 * the user hang up or answer. onCreate styles the window, copies stored config values into
 * ServerConfig, sends a ByPush event to the socket server, then reads the caller's id, name, photo
 * and gender from the payload. onClick later reuses the caller id and the push flag captured
 * there: hanging up emits a hangup event and closes, and answering hands every extra on to
 * onlinechat_CallingActivityView.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.IncomingCallBinding;
import com.fenrora.onlinevideocall.justalk.socket.SocketManager;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.config.remote.dao.ConfigStore;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class onlinechat_Call_ViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Caller's profile object, taken from the payload's userObj key.
     */
    JSONObject userObj;
    /**
     * True when the launching intent carried the push key; decides whether the hangup event
     * includes Push.
     */
    boolean hasPushExtra;
    String currentUserId;
    IncomingCallBinding binding;
    /**
     * Caller's id from s_userId; stays null if parsing failed before it was read.
     */
    String otherUserId = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Hang up: tell the server on the VideoServer channel who ended the call, then close this
        // screen.
        if (id == R.id.close) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("OthersocketId", null);
                jsonObject.put("userId", currentUserId);
                jsonObject.put("OtherUserId", otherUserId);
                if (hasPushExtra) {
                    jsonObject.put("Push", true);
                }
                jsonObject.put("IsSignupUser", true);
                jsonObject.put("eventName", "hangup");
                jsonObject.put("duration", 60);
                SocketManager.getInstance().emit("VideoServer", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // finish() runs whether or not building the JSON failed, so the screen always closes.
            finish();
        } else if (id == R.id.pickup) {
            Intent callIntent = new Intent(this, onlinechat_CallingActivityView.class);
            callIntent.putExtras(getIntent().getExtras());
            startActivity(callIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent status and navigation bars over the gradient background need API 21 or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        Realm realm = Realm.getDefaultInstance();
        // Config key 1 acts as the gate: the other keys are copied into ServerConfig's static
        // fields only when key 1 returns a value.
        String configResult = ConfigStore.getValue(realm, 1);
        if (configResult != null && configResult != "NO_DATA_FOUND") {
            ServerConfig.connection = ConfigStore.getValue(realm, 1);
            ServerConfig.socketUrl = ConfigStore.getValue(realm, 2);
            ServerConfig.callUrl = ConfigStore.getValue(realm, 5);
            ServerConfig.fakeVideoUrl = ConfigStore.getValue(realm, 10);
            ServerConfig.profilePicUrl = ConfigStore.getValue(realm, 6);
            ServerConfig.videoDatabase = ConfigStore.getValue(realm, 7);
        }
        realm.close();
        // The layout must be bound before the buttons can take this activity as their click
        // listener.
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_call);
        binding.closeButton.setOnClickListener(this);
        binding.pickupButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        currentUserId = App.currentUser.getUserId();
        SocketManager.getInstance().connect(this);
        try {
            JSONObject jsonObject = new JSONObject();
            // Announce on the VideoServer channel that this user reached the call screen; a JSON
            // error only skips this emit.
            jsonObject.put("r_userId", currentUserId);
            jsonObject.put("eventName", "ByPush");
            SocketManager.getInstance().emit("VideoServer", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Every step in this block depends on the payload. Any missing key throws
            // JSONException and skips the remaining steps: for example, a payload without Name
            // leaves the name blank and the photo unloaded.
            hasPushExtra = bundle.containsKey(IntentKeys.FROM_PUSH);
            JSONObject jsonObject = new JSONObject(bundle.getString(IntentKeys.INCOMING_CALL));
            otherUserId = jsonObject.getString("s_userId");

            userObj = jsonObject.getJSONObject("userObj");
            JSONObject otherProfile = jsonObject.getJSONObject("userObj");

            String imageUrl = otherProfile.getString("Profile");

            // A relative profile path gets ServerConfig.profilePicUrl put in front of it, while a
            // full http URL is used as is. For example, "a.jpg" becomes the base URL followed by
            // "a.jpg".
            if (!JsonUtils.isHttpUrl(otherProfile.getString("Profile"))) {
                imageUrl = ServerConfig.profilePicUrl + otherProfile.getString("Profile");
            } else {
                imageUrl = otherProfile.getString("Profile");
            }

            String name = otherProfile.getString("Name");
            // Show the caller's name. The next statement loads the photo into profileImage and
            // passes R.drawable.male to error() when Gender is 0, or R.drawable.girl for any other
            // value.
            binding.callName.setText(name);

            Glide.with(this).load(imageUrl).error(otherProfile.getInt("Gender") == 0 ? R.drawable.male : R.drawable.girl).into(binding.profileImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
