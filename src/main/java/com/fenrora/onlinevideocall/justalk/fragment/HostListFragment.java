/*
 * Loads one category's hosts from the server and shows them in a two-column grid that reloads on
 * pull-to-refresh. The category id comes from the fragment's arguments, so whoever creates the
 * fragment must set them before its view is built. Each successful reply installs a new
 * DetailAdapter that reports taps back to this fragment, and the tapped item travels to the
 * profile screen as a Serializable extra.
 */
package com.fenrora.onlinevideocall.justalk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.DetailAdapter;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.databinding.GoddessFragmentBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.profile.GoddessListResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Profile_view_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.google.gson.JsonObject;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One category tab of TabbedFragment: the category's hosts as cards; a tap opens the host's profile.
 */
public class HostListFragment extends BaseFragment implements ItemClickListener {
    /**
     * Argument key under which TabPagerAdapter stores the category id that loadHosts sends.
     */
    public static final String CATEGORY_ID = "CategoryId";
    GoddessFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.onlinechat_fragment_goddess_globel, container, false);
        // A span count of 2 lays the cards out two per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // A pull runs the same loadHosts as the first load, so a refresh refetches and rebuilds
        // the whole list.
        binding.refreshLayout.setOnRefreshListener(this::loadHosts);
        loadHosts();
        return binding.getRoot();
    }

    private void loadHosts() {
        // Arguments must already hold CATEGORY_ID, because getArguments() is used directly without
        // a check. The request runs asynchronously, and its result arrives in one of the two
        // callbacks below.
        ApiClient.getService(getContext()).getHosts(getArguments().getString(CATEGORY_ID)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The spinner stops on every reply, whether the load came from onCreateView or
                // from a pull.
                binding.refreshLayout.setRefreshing(false);
                // Skips the update once the fragment has no context, for example after it is
                // detached. An unsuccessful reply leaves the current grid as it was.
                if (response.isSuccessful() && getContext() != null) {
                    GoddessListResponse hosts = JsonUtils.fromJson(response.body().toString(), GoddessListResponse.class);
                    // Each reply builds a new adapter, so the grid shows only the latest list
                    // rather than appending to the old one.
                    binding.recyclerView.setAdapter(new DetailAdapter(getContext(), HostListFragment.this, hosts));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure only the spinner stops, and the grid keeps its previous
                // contents.
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public <T> void onItemClick(T item, int pos) {
        // The cast requires each item the adapter reports to implement Serializable; any other
        // type throws ClassCastException here.
        startActivity(new Intent(getContext(), onlinechat_Profile_view_Activity.class).putExtra(IntentKeys.EXTRA_PROFILE, (Serializable) item));
    }

    /**
     * Long-clicks and swipes are accepted but do nothing.
     */
    @Override
    public <T> void onItemLongClick(T item, int pos) {
    }

    @Override
    public <T> void onItemSwipe(T item, int pos) {
    }
}
