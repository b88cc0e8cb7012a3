/*
 * Shows live users in a two-column grid and opens a video call when one is tapped. onCreate binds
 * the layout and calls loadUsers, which fetches the list behind a progress dialog and installs a
 * new LiveUserDetailAdapter on success; pull-to-refresh repeats the same fetch through onRefresh.
 * A tap reuses the ICE server data cached in callInfo once it exists; otherwise startCall first
 * requests it with an IceServer event, caches it and then opens the calling screen. Both call
 * paths use request code 105, whose result onActivityResult only logs.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.GoddessFragmentBinding;
import com.fenrora.onlinevideocall.justalk.adapter.LiveUserDetailAdapter;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfoResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.live.UserDataResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.widget.toast.ToastHelper;

public class onlinechat_LiveUser extends BaseActivity implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener
{
    GoddessFragmentBinding binding;
    /**
     * Null until the first successful IceServer response in startCall; after that every tap skips
     * the network request and passes this cached data.
     */
    CallInfoResponse callInfo;

    private void loadUsers()
    {
        // The argument 0 is fixed, so every load, including refreshes, makes the same request and
        // replaces the whole adapter.
        Call<JsonObject> liveUsersCall = ApiClient.getService(App.getInstance()).getLiveUsers(0);
        showDialog();
        liveUsersCall.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                dismissDialog();
                // Guards against a missing binding before any view is touched.
                if (onlinechat_LiveUser.this.binding == null)
                {
                    return;
                }
                // Stops the pull-to-refresh spinner when the load came from onRefresh; on the
                // first load from onCreate it is not refreshing and nothing changes.
                if (binding.refreshLayout.isRefreshing())
                {
                    binding.refreshLayout.setRefreshing(false);
                }
                // A non-success HTTP status leaves the previous grid in place and shows no
                // message.
                if (response.isSuccessful())
                {
                    UserDataResponse res = JsonUtils.fromJson(response.body().toString(), UserDataResponse.class);
                    // A new adapter is built on every load, with this activity as the listener
                    // that receives onItemClick.
                    binding.recyclerView.setAdapter(new LiveUserDetailAdapter(onlinechat_LiveUser.this, res.getData()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                dismissDialog();
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public <T> void onItemSwipe(T value, int pos)
    {

    }

    @Override
    public <T> void onItemClick(T item, int pos)
    {
        // A set callInfo means ICE servers were already fetched, so IS_ICE_CACHED tells the
        // calling screen the data is reused.
        if (callInfo != null)
        {
            Intent intent = new Intent(this, onlinechat_CallingActivityView.class);
            intent.putExtra(IntentKeys.IS_ICE_CACHED, true);
            startActivityForResult(intent.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData())
                    .putExtra(IntentKeys.USER_ID, ((ChatUser) item).getUserId()), 105);
        }
        else
        {
            // First call: fetch ICE servers, then open the calling screen from the response
            // callback.
            startCall(((ChatUser) item).getUserId());
        }
    }

    @Override
    public <T> void onItemLongClick(T value, int pos)
    {

    }

    private void startCall(String contactId)
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "IceServer");

        Call<JsonObject> iceServerCall = ApiClient.getService(this).sendEvent(jsonObject);
        showDialog();
        iceServerCall.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                dismissDialog();
                if (!response.isSuccessful())
                {
                    return;
                }
                // Stored in the field so later taps take the cached branch of onItemClick.
                callInfo = JsonUtils.fromJson(response.body().toString(), CallInfoResponse.class);
                Intent intent = new Intent(onlinechat_LiveUser.this, onlinechat_CallingActivityView.class);
                // Unlike the cached path, IS_ICE_CACHED is not set on this intent.
                startActivityForResult(intent.putExtra(IntentKeys.ICE_SERVERS, callInfo.getData())
                        .putExtra(IntentKeys.USER_ID, contactId), 105);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                dismissDialog();
                // Only a transport failure shows a toast; an unsuccessful HTTP response just
                // closes the dialog.
                ToastHelper.showError(onlinechat_LiveUser.this, getString(R.string.request_failed), Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_fragment_goddess_globel);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.refreshLayout.setOnRefreshListener(this);
        loadUsers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 is the request code used by both call paths in onItemClick and startCall.
        if (requestCode == 105)
        {
            Log.e("xxx", "videocall result got back!");
        }
    }

    @Override
    public void onRefresh()
    {
        loadUsers();
    }
}
