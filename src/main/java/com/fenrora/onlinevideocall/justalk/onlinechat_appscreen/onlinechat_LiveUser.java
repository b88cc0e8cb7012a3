package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.GoddessFragmentBinding;
import com.fenrora.onlinevideocall.justalk.adapter.LiveUserAdapter;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo2;
import com.fenrora.onlinevideocall.justalk.model.live.LiveUserItem;
import com.fenrora.onlinevideocall.justalk.model.live.LiveUserResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_LiveUser extends BaseActivity implements ItemClickListener, SwipeRefreshLayout.OnRefreshListener
{
    GoddessFragmentBinding binding;
    CallInfo2 callInfo;

    private void loadUsers()
    {
        Call<JsonObject> retrofitlogout = ApiClient.getLiveClient(App.getInstance()).getLiveUsers(0);
        showProgress();
        retrofitlogout.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                hideProgress();
                if (onlinechat_LiveUser.this.binding == null)
                {
                    return;
                }
                if (binding.swipeRefreshLayout.isRefreshing())
                {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful())
                {
                    LiveUserResponse res = JsonUtils.fromJson(response.body().toString(), LiveUserResponse.class);
                    binding.recyclerView.setAdapter(new LiveUserAdapter(onlinechat_LiveUser.this, res.getUsers()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                hideProgress();
            }
        });
    }

    @Override
    public <T> void onItemAction(T value, int pos)
    {

    }

    @Override
    public <T> void onItemClick(T item, int pos)
    {
        if (callInfo != null)
        {
            Intent intent = new Intent(this, onlinechat_CallingActivityView.class);
            intent.putExtra(IntentKeys.IS_ICE_CACHED, true);
            startActivityForResult(intent.putExtra(IntentKeys.ICE_SERVERS, callInfo.getIceServers())
                    .putExtra(IntentKeys.USER_ID, ((LiveUserItem) item).getUserId()), 105);
        }
        else
        {
            startCall(((LiveUserItem) item).getUserId());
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

        Call<JsonObject> retrofitGetInfo = ApiClient.getClient(this).postEvent(jsonObject);
        showProgress();
        retrofitGetInfo.enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                hideProgress();
                if (!response.isSuccessful())
                {
                    return;
                }
                callInfo = JsonUtils.fromJson(response.body().toString(), CallInfo2.class);
                Intent intent = new Intent(onlinechat_LiveUser.this, onlinechat_CallingActivityView.class);
                startActivityForResult(intent.putExtra(IntentKeys.ICE_SERVERS, callInfo.getIceServers())
                        .putExtra(IntentKeys.USER_ID, contactId), 105);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                hideProgress();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_fragment_goddess_globel);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        loadUsers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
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
