/*
 * Shows the signed-in user's incoming friend requests as a paged list and lets them accept or
 * reject each one, while guest accounts see only a sign-up prompt. onCreate prepares the list,
 * then setupList either restores rows saved by onSaveInstanceState or starts the first fetch
 * through onRefresh. Both onRefresh (skip 0) and the scroll listener's onLoadMore (skip equal to
 * the rows already shown) send a GetRequest through fetchRequests. The callback in fetchRequests
 * appends to or replaces the adapter depending on skip. The fields skip, isLoading and userId
 * carry paging state between these calls, so userId must be set before any fetch.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.FriendRequestAdapter;
import com.fenrora.onlinevideocall.justalk.databinding.RequestFragmentBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.listener.OnItemActionListener;
import com.fenrora.onlinevideocall.justalk.model.block.BlockListResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.EndlessScrollListener;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.widget.toast.ToastHelper;

public class onlinechat_FriendRequestActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnItemActionListener {


    RequestFragmentBinding binding;
    EndlessScrollListener scrollListener;
    String userId;
    /**
     * Offset of the first request to fetch: 0 makes the next successful page replace the list,
     * while any larger value makes it append.
     */
    int skip;
    /**
     * Set when onLoadMore starts a page, so that further scroll events do not send overlapping
     * requests.
     */
    boolean isLoading;

    /**
     * Sends the body built by loadRequests or onRefresh and applies the reply to the list
     * asynchronously. The progress dialog is dismissed on both success and failure.
     */
    private void fetchRequests(JsonObject object) {
        Call<JsonObject> call = ApiClient.getService(this).sendEvent(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                isLoading = false;
                // Guards against a missing binding before any view is touched.
                if (binding == null)
                    return;

                // Stops the pull-to-refresh spinner if a swipe started this fetch.
                if (binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }

                if (response.isSuccessful()) {
                    BlockListResponse requestsResponse = JsonUtils.fromJson(response.body().toString(), BlockListResponse.class);

                    // An empty later page leaves the adapter untouched, so the list keeps the rows
                    // it already had; an empty first page (a refresh) drops them.
                    if (requestsResponse.getUsers().size() > 0) {
                        // Example: after a first page of 15 rows, onLoadMore sets skip to 15, so
                        // this page is appended. A refresh resets skip to 0 and takes the else
                        // branch, which replaces all rows with a new adapter.
                        if (skip > 0 && binding.rvHistory.getAdapter() != null) {
                            FriendRequestAdapter adapter = (FriendRequestAdapter) binding.rvHistory.getAdapter();
                            adapter.addItems(requestsResponse.getUsers());
                        } else {
                            FriendRequestAdapter adapter = new FriendRequestAdapter(onlinechat_FriendRequestActivity.this, onlinechat_FriendRequestActivity.this, requestsResponse.getUsers());
                            binding.rvHistory.setAdapter(adapter);
                        }
                    } else if (skip == 0) {
                        binding.rvHistory.setAdapter(null);
                    }
                }

                // Visibility depends only on whether an adapter exists, so a list that has loaded
                // once stays visible even when a later page is empty.
                if (binding.rvHistory.getAdapter() == null) {
                    binding.rvHistory.setVisibility(View.GONE);
                    binding.tvNoData.setVisibility(View.VISIBLE);

                } else {
                    binding.rvHistory.setVisibility(View.VISIBLE);
                    binding.tvNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                dismissDialog();
                isLoading = false;
                binding.swipeRefresh.setRefreshing(false);

                // On failure any rows already shown are kept, and the empty-state text appears
                // only when nothing was ever loaded.
                if (binding.rvHistory.getAdapter() == null) {
                    binding.rvHistory.setVisibility(View.GONE);
                    binding.tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the next-page request from the current skip, which onLoadMore sets to the item count
     * just before calling this. The page size of 15 matches onRefresh.
     */
    private void loadRequests() {
        JsonObject object = new JsonObject();
        object.addProperty("eventName", "GetRequest");
        object.addProperty("id", userId);
        object.addProperty("skip", skip);
        object.addProperty("limit", 15);

        fetchRequests(object);
    }

    /**
     * Chooses where the first rows come from. An adapter that is still attached is kept, and a
     * response restored from saved state is shown without a network call. Otherwise the dialog is
     * shown and a fresh fetch starts from offset 0.
     */
    private void setupList(BlockListResponse response) {

        if (binding.rvHistory.getAdapter() != null) {
            binding.rvHistory.setAdapter(binding.rvHistory.getAdapter());
        } else if (response != null) {
            FriendRequestAdapter adapter = new FriendRequestAdapter(this, this, response.getUsers());
            binding.rvHistory.setAdapter(adapter);
            binding.rvHistory.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.GONE);
        } else {
            showDialog();
            onRefresh();
        }
    }

    @Override
    public <T> void onHistoryItemSelected(T item, int position, int type) {
        JsonObject object = new JsonObject();
        object.addProperty("eventName", type == 1 ? "RequestAccept" : "RequestReject");
        object.addProperty("id", userId);
        object.addProperty("ReqUserId", ((ChatUser) item).getUserId());

        Call<JsonObject> call = ApiClient.getService(this).sendEvent(object);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                                   @NonNull Response<JsonObject> response) {
                // Any HTTP response ends here; only a successful one passes the request_send
                // string, and an error status shows request_failed as onFailure does.
                dismissDialog();
                if (response.isSuccessful())
                    ToastHelper.showSuccess(onlinechat_FriendRequestActivity.this, getString(R.string.request_send), 0);
                else
                    ToastHelper.showError(onlinechat_FriendRequestActivity.this, getString(R.string.request_failed), 0);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                dismissDialog();
                ToastHelper.showError(onlinechat_FriendRequestActivity.this, getString(R.string.request_failed), 0);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.tv_signup) {
            // Drop the cached user and its serialized copy before going back to login
            App.currentUser = null;
            File directory = new File(getFilesDir().getAbsolutePath() + File.separator + "serlization");
            File userDataFile = new File(directory + File.separator + ChatUser.class.getSimpleName() + ".ser");
            JsonUtils.deleteRecursively(userDataFile);

            Intent intent = new Intent(getHostActivity(), onlinechat_LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the back stack, so the login screen
            // becomes the task's only activity and Back cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);



        // Bar colours and the window background are set only on API 21 and above, where
        // setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Get the drawable
            Drawable drawable = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            // Apply the drawable to the window background
            window.setBackgroundDrawable(drawable);
        }



        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_fragment_request);
        binding.newHeader.titleText.setText(getString(R.string.friend_req));

        AdDisplayHelper admobHelper = new AdDisplayHelper();
        admobHelper.loadNativeBanner(this, binding.flAdPlaceholder);


        // A negative account id takes the guest path, which only shows the sign-up prompt. That
        // path never sets userId, the list or refresh, so no request is sent.
        if (App.getUser(this).getType() < 0) {
            binding.llSignup.setVisibility(View.VISIBLE);
            binding.tvSignup.setOnClickListener(this);
        } else {
            skip = 0;
            isLoading = false;
            userId = App.getUser(this).getUserId();

            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            binding.rvHistory.setLayoutManager(layoutManager);
            binding.rvHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Created once. onLoadMore takes the offset from the rows already in the adapter
            // rather than from page, so 30 loaded rows give skip 30.
            if (scrollListener == null) {
                scrollListener = new EndlessScrollListener(layoutManager) {
                    @Override
                    public synchronized void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        if (!isLoading) {
                            isLoading = true;
                            skip = view.getAdapter().getItemCount();
                            loadRequests();
                        }
                    }
                };
            }

            binding.rvHistory.addOnScrollListener(scrollListener);
            binding.swipeRefresh.setOnRefreshListener(this);

            BlockListResponse response = null;
            // Restores the rows saved by onSaveInstanceState, so a recreated screen does not fetch
            // again.
            if (savedInstanceState != null && savedInstanceState.containsKey(IntentKeys.friendReqBundleKey)) {
                response = (BlockListResponse) savedInstanceState.get(IntentKeys.friendReqBundleKey);
            }

            setupList(response);
        }
    }

    @Override
    public void onRefresh() {
        JsonObject object = new JsonObject();
        object.addProperty("eventName", "GetRequest");
        object.addProperty("id", userId);
        skip = 0;
        object.addProperty("skip", skip);
        object.addProperty("limit", 15);
        fetchRequests(object);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only when rows exist. With no adapter the key is absent, and onCreate fetches
        // afresh.
        if (binding.rvHistory.getAdapter() != null) {
            BlockListResponse response = new BlockListResponse();
            FriendRequestAdapter adapter = (FriendRequestAdapter) binding.rvHistory.getAdapter();
            response.setUsers(adapter.getItems());
            outState.putSerializable(IntentKeys.friendReqBundleKey, response);
        }
    }
}
