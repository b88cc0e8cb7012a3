/*
 * Shows the signed-in user's blocked users in a paged RecyclerView with pull-to-refresh, and sends
 * an unblock request when an item reports action 0. onCreate styles the window, loads a native
 * banner and, for a logged-out session, only shows a sign-up prompt that clears the stored user
 * and opens the login screen. For a logged-in session it wires the layout manager, endless-scroll
 * listener and refresh listener, then fills the list from a saved bundle or from a first request.
 * onRefresh and requestNextPage build a "BlockList" event with skip and limit 15, and
 * fetchBlockList's callback either replaces the adapter or appends to it depending on skipCount.
 * onSaveInstanceState stores the adapter's items so a recreated screen can rebuild the list
 * without a request.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.BlockedUserAdapter;
import com.fenrora.onlinevideocall.justalk.databinding.FragmentBlockBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.listener.OnItemActionListener;
import com.fenrora.onlinevideocall.justalk.model.block.BlockListResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.EndlessScrollListener;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.widget.toast.ToastHelper;

public class onlinechat_MyBlockActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnItemActionListener {
    /**
     * Offset sent as "skip": 0 means the first page, and paging sets it to the number of items
     * already loaded.
     */
    int skipCount;
    FragmentBlockBinding binding;
    /**
     * Guards onLoadMore so overlapping scroll callbacks do not send several page requests; it is
     * set to true just before requestNextPage runs.
     */
    boolean loading;
    EndlessScrollListener scrollListener;
    /**
     * Read from the session in onCreate and sent as "id" in every BlockList and UnBlock event.
     */
    String userId;
    AppStorage userStorage;

    /**
     * Sends the event asynchronously; the callback picks between a new adapter and an append, then
     * toggles between the list and the empty-state text.
     */
    private void fetchBlockList(JsonObject jsonObject) {
        ApiClient.getService(this).sendEvent(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                dismissDialog();
                loading = false;
                binding.swipeRefresh.setRefreshing(false);
                // On failure, the list stays visible only if an earlier load already set an
                // adapter; otherwise the empty-state text is shown.
                if (binding.rvHistory.getAdapter() == null) {
                    binding.rvHistory.setVisibility(View.GONE);
                    binding.tvNoDataTxt.setVisibility(View.VISIBLE);
                    return;
                }
                binding.rvHistory.setVisibility(View.VISIBLE);
                binding.tvNoDataTxt.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                loading = false;
                // The callback can arrive after the binding is gone, so it stops before touching
                // any views.
                if (binding == null) {
                    return;
                }
                if (binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                if (response.isSuccessful()) {
                    BlockListResponse blockListResponse = JsonUtils.fromJson(response.body().toString(), BlockListResponse.class);

                    // An empty later page leaves the adapter as it is, while an empty first page (a
                    // refresh) drops it; the item-count check below then decides what is shown.
                    if (blockListResponse.getUsers().size() > 0) {

                        // A skip of 0 (a refresh) or a missing adapter builds a new adapter that
                        // replaces the old rows; a later page is appended. For example, a refresh
                        // with 15 rows shown resets skip to 0, so the list is rebuilt instead of
                        // growing to 30.
                        if (skipCount <= 0 || binding.rvHistory.getAdapter() == null) {
                            BlockedUserAdapter adapter = new BlockedUserAdapter(onlinechat_MyBlockActivity.this, blockListResponse.getUsers());
                            binding.rvHistory.setAdapter(adapter);
                        } else {
                            ((BlockedUserAdapter) binding.rvHistory.getAdapter()).addItems(blockListResponse.getUsers());
                        }
                    } else if (skipCount <= 0) {
                        binding.rvHistory.setAdapter(null);
                    }
                } else if (skipCount == 0) {
                    // A failed first page shows the empty state, while a failed later page falls
                    // through and keeps the rows already loaded.
                    binding.rvHistory.setVisibility(View.GONE);
                    binding.tvNoDataTxt.setVisibility(View.VISIBLE);
                    return;
                }
                // Visibility depends on the total rows across all pages, not only on the latest
                // response.
                if (binding.rvHistory.getAdapter() == null || binding.rvHistory.getAdapter().getItemCount() == 0) {
                    binding.rvHistory.setVisibility(View.GONE);
                    binding.tvNoDataTxt.setVisibility(View.VISIBLE);
                    return;
                }
                binding.rvHistory.setVisibility(View.VISIBLE);
                binding.tvNoDataTxt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the skipCount set by the scroll listener; its page size of 15 matches onRefresh.
     */
    private void requestNextPage() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "BlockList");
        jsonObject.addProperty("id", userId);
        jsonObject.addProperty("skip", skipCount);
        jsonObject.addProperty("limit", 15);
        fetchBlockList(jsonObject);
    }

    /**
     * Any HTTP response, including an error status, dismisses the dialog and calls showSuccess with
     * the friend_unblock string; the shown list is left as it is until the next refresh.
     */
    private void unblockUser(JsonObject jsonObject, String requesterId) {
        ApiClient.getService(this).sendEvent(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                dismissDialog();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                ToastHelper.showSuccess(onlinechat_MyBlockActivity.this, getString(R.string.friend_unblock), 0);
            }
        });
    }

    /**
     * Chooses the first content: an existing adapter is set again, a restored response builds an
     * adapter without a request, and otherwise a dialog is shown and the first page is fetched.
     */
    private void showBlockList(BlockListResponse blockListResponse) {
        if (binding.rvHistory.getAdapter() != null) {
            RecyclerView recyclerView = binding.rvHistory;
            recyclerView.setAdapter(recyclerView.getAdapter());
        } else if (blockListResponse != null) {
            BlockedUserAdapter adapter = new BlockedUserAdapter(this, blockListResponse.getUsers());
            binding.rvHistory.setAdapter(adapter);
            binding.rvHistory.setVisibility(View.VISIBLE);
            binding.tvNoDataTxt.setVisibility(View.GONE);
        } else {
            showDialog();
            onRefresh();
        }
    }

    @Override
    public <T> void onHistoryItemSelected(T item, int position, int action) {
        // Action 0 sends the UnBlock event for the item, which is cast to ChatUser; other action
        // values do nothing.
        if (action == 0) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("eventName", "UnBlock");
            jsonObject.addProperty("id", userId);
            jsonObject.addProperty("ReqUserId", ((ChatUser) item).getUserId());
            unblockUser(jsonObject, userId);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_signup) {
            // Clear the cached user and return to the login screen
            App.currentUser = null;
            // Builds the path of the serialized ChatUser in the app's files directory; deleting it
            // removes the stored copy along with clearing App.currentUser.
            File file = new File(getFilesDir().getAbsolutePath() + File.separator + "serlization" + File.separator + ChatUser.class.getSimpleName() + ".ser");
            JsonUtils.deleteRecursively(file);
            Intent intent = new Intent(getHostActivity(), onlinechat_LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The gradient background is set on the window so it shows behind the transparent status
        // and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_fragment_block);
        binding.newHeader.titleText.setText(getString(R.string.my_block));

        AdDisplayHelper adDisplayHelper = new AdDisplayHelper();
        adDisplayHelper.loadNativeBanner(this, binding.adView);
        // A negative login state shows only the sign-up prompt and returns before the list setup,
        // so no request is made and userId stays unset.
        if (App.getUser(this).getType() < 0) {
            binding.llSignup.setVisibility(View.VISIBLE);
            binding.tvSignup.setOnClickListener(this);
            return;
        }
        boolean hasStoragePermission = true;
        // userStorage is assigned only when write permission is granted, and it stays null
        // otherwise.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hasStoragePermission = false;
        }
        if (hasStoragePermission) {
            userStorage = AppStorage.getInstance(App.getInstance());
        }
        skipCount = 0;

        userId = App.getUser(this).getUserId();
        loading = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The VERTICAL divider matches the vertical
        // LinearLayoutManager.
        binding.rvHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.rvHistory.setLayoutManager(linearLayoutManager);
        // Creates the listener only once and reuses it if it already exists.
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(linearLayoutManager) {
                @Override
                public synchronized void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                    if (!loading) {
                        loading = true;
                        // The next page starts after the last loaded row; with 30 rows loaded, the
                        // request sends skip 30.
                        skipCount = recyclerView.getAdapter().getItemCount();
                        requestNextPage();
                    }
                }
            };
        }
        binding.rvHistory.addOnScrollListener(scrollListener);
        binding.swipeRefresh.setOnRefreshListener(this);
        // A bundle saved by onSaveInstanceState holds the BlockListResponse under friendBundleKey;
        // with no saved bundle, showBlockList falls back to a fresh request.
        showBlockList((bundle == null || !bundle.containsKey(IntentKeys.friendBundleKey)) ? null : (BlockListResponse) bundle.get(IntentKeys.friendBundleKey));
    }

    @Override
    public void onRefresh() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventName", "BlockList");
        jsonObject.addProperty("id", userId);
        // Resetting skipCount makes fetchBlockList replace the adapter instead of appending to it.
        skipCount = 0;
        jsonObject.addProperty("skip", 0);
        jsonObject.addProperty("limit", 15);
        fetchBlockList(jsonObject);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // State is saved only when an adapter exists, so a screen that never loaded recreates with
        // a fresh request.
        if (binding.rvHistory.getAdapter() != null) {
            BlockListResponse blockListResponse = new BlockListResponse();
            blockListResponse.setUsers(((BlockedUserAdapter) binding.rvHistory.getAdapter()).getItems());
            bundle.putSerializable(IntentKeys.friendBundleKey, blockListResponse);
        }
    }
}
