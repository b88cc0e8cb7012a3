/*
 * Builds the home screen's six pages in a fixed order (explore, three ranking pages, messages,
 * categories) and wires the top bar buttons to other screens. Coin balance and profile picture are
 * refreshed in onResume from App.getUser, so changes made elsewhere show on return. The more menu
 * opens further screens. Its classic-call entry posts an IceServer event and opens the calling
 * screen only when the reply is successful.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.databinding.HomeBinding;
import com.fenrora.onlinevideocall.justalk.fragment.ExploreFragment;
import com.fenrora.onlinevideocall.justalk.fragment.MessageFragment;
import com.fenrora.onlinevideocall.justalk.fragment.TabbedFragment;
import com.fenrora.onlinevideocall.justalk.fragment.TopRankingFragment;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home: tabs with the random call (explore), the three host rankings, the conversations and
 * the host categories, and a top bar leading to the other screens.
 */
public class onlinechat_MainActivity extends BaseActivity {
    HomeBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.gradient_theme);
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_home);

        // Pages appear in the order they are added, so the tab order matches the order of the
        // addFragment calls below.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new ExploreFragment(), getString(R.string.tab_explore));
        // Positions 0, 1 and 2 make three ranking pages; each tab title gets position + 1, so they
        // read as 1, 2 and 3.
        for (int position = 0; position < 3; position++) {
            TopRankingFragment ranking = new TopRankingFragment();
            Bundle args = new Bundle();
            // The int under "Position" is the only thing that sets the three otherwise identical
            // ranking fragments apart.
            args.putInt("Position", position);
            ranking.setArguments(args);
            adapter.addFragment(ranking, getString(R.string.tab_ranking, position + 1));
        }
        adapter.addFragment(new MessageFragment(), getString(R.string.tab_messages));
        adapter.addFragment(new TabbedFragment(), getString(R.string.tab_categories));
        binding.viewPager.setAdapter(adapter);
        // The tab layout takes its tab titles from the adapter's page titles, so it must follow
        // setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.profileImage.setOnClickListener(v -> open(onlinechat_Edit_profile_Activity.class));
        binding.coinText.setOnClickListener(v -> open(onlinechat_CoinActivity.class));
        binding.liveButton.setOnClickListener(v -> open(onlinechat_LiveUser.class));
        binding.chatListButton.setOnClickListener(v -> open(onlinechat_ChatListActivity.class));
        binding.friendRequestButton.setOnClickListener(v -> open(onlinechat_FriendRequestActivity.class));
        binding.settingsButton.setOnClickListener(v -> open(onlinechat_Setting_Activity.class));
        binding.moreButton.setOnClickListener(this::showMoreMenu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatUser user = App.getUser(this);
        // With no user, the coin text and picture keep their layout defaults.
        if (user != null) {
            binding.coinText.setText(getString(R.string.coin_balance, user.getCoin()));
            // A profile value that is already an http URL is loaded as it is; any other value is
            // appended to ServerConfig.profilePicUrl, so "a.jpg" becomes profilePicUrl + "a.jpg".
            // The male drawable shows while loading and on error.
            Glide.with(this).load(JsonUtils.isHttpUrl(user.getProfile()) ? user.getProfile() : ServerConfig.profilePicUrl + user.getProfile())
                    .placeholder(R.drawable.male).error(R.drawable.male).into(binding.profileImage);
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** Video call, matching, the classic call screen and, for hosts, their balance. */
    private void showMoreMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.inflate(R.menu.onlinechat_home_more);
        ChatUser user = App.getUser(this);
        // The balance entry is visible only for a signed-in user whose master id is not null.
        menu.getMenu().findItem(R.id.menu_host_balance).setVisible(user != null && user.getMasterId() != null);
        menu.setOnMenuItemClickListener(this::onMoreItem);
        menu.show();
    }

    private boolean onMoreItem(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_video_call) {
            open(onlinechat_VideoCallActivity.class);
        } else if (id == R.id.menu_connect) {
            open(onlinechat_ConnectActivity.class);
        } else if (id == R.id.menu_classic_call) {
            startClassicCall();
        } else if (id == R.id.menu_host_balance) {
            open(onlinechat_HostBalanceActivity.class);
        }
        // Returns true for every item, including ids not matched above, so the menu treats every
        // tap as handled.
        return true;
    }

    /** The classic call screen needs the ICE servers: fetched first, then a random call starts. */
    private void startClassicCall() {
        // Without a connection it returns before the dialog is shown or anything is sent.
        if (!checkInternet(this, true)) {
            return;
        }
        JsonObject event = new JsonObject();
        event.addProperty("eventName", "IceServer");
        // The progress dialog opens before the request and is dismissed in both callbacks, so it
        // never stays up after a reply or a failure.
        showDialog();
        ApiClient.getService(this).sendEvent(event).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                // An unsuccessful reply only closes the dialog; no screen opens.
                if (response.isSuccessful()) {
                    CallInfoResponse reply = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                    // The parsed reply's data is passed under IntentKeys.ICE_SERVERS to the
                    // calling screen, which depends on it.
                    startActivity(new Intent(onlinechat_MainActivity.this, onlinechat_TempCallingActivity.class)
                            .putExtra(IntentKeys.ICE_SERVERS, reply.getData()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }
        });
    }
}
