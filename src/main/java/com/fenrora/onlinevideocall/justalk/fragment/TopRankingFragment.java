/*
 * Shows one tab of a host ranking. The tab position from the fragment arguments picks one of three
 * ranking requests, and the JSON reply is parsed into a HostListResponse. The first three entries
 * fill the named podium slots with a name, an image and a tap that opens the profile. The whole
 * list goes to a TopRankingAdapter on the vertical RecyclerView. onCreateView assigns the binding
 * field before it sends the request, so the asynchronous callback always finds the views it writes
 * to.
 */
package com.fenrora.onlinevideocall.justalk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.TopRankingAdapter;
import com.fenrora.onlinevideocall.justalk.databinding.RankingListBinding;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.model.host.HostListResponse;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Profile_view_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopRankingFragment extends BaseFragment {
    /**
     * Assigned in onCreateView before loadRanking runs; the response callback later writes the
     * podium views and the list adapter through it.
     */
    RankingListBinding binding;

    /**
     * Positions 0, 1 and 2 choose the first, second and third ranking endpoint. The reply is
     * handled asynchronously in the anonymous Callback below.
     */
    private void loadRanking(int position) {
        Call<JsonObject> listCall;
        switch (position) {
            case 0:
                listCall = ApiClient.getService(getActivity()).getRankingFirstTab();
                break;
            case 1:
                listCall = ApiClient.getService(getActivity()).getRankingSecondTab();
                break;
            case 2:
                listCall = ApiClient.getService(getActivity()).getRankingThirdTab();
                break;
            default:
                listCall = null;
                break;
        }
        listCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure only the loading state is cleared, and the views keep their
                // layout defaults.
                hideLoading();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HostListResponse listResponse;
                try {
                    // hideLoading runs before the success check, so a non-2xx reply also clears
                    // the loading state but leaves the views untouched.
                    hideLoading();
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // The body is turned back into JSON text and parsed into HostListResponse. Any
                    // exception here is printed and ends the callback before any view changes.
                    listResponse = JsonUtils.fromJson(response.body().toString(), HostListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Stop quietly when the fragment is no longer attached
                try {
                    requireContext();
                } catch (Exception e) {
                    return;
                }
                try {
                    // Only the first three entries fill the podium views
                    for (int pos = 0; pos < listResponse.getData().size() && pos < 3; pos++) {
                        // The loop counter changes every iteration, so it is copied into an
                        // effectively final local for the click lambda to capture.
                        int index = pos;
                        // An entry without hosts leaves its podium slot as it is.
                        if (listResponse.getData().get(pos).getHosts().isEmpty()) {
                            continue;
                        }
                        if (pos == 0) {
                            binding.firstName.setText(listResponse.getData().get(pos).getHosts().get(0).getFirstName());
                            // The image URL is ServerConfig.profilePicUrl followed by the host's
                            // profile image path, with R.drawable.girl passed to both error and placeholder.
                            Glide.with(requireContext()).load(ServerConfig.profilePicUrl + listResponse.getData().get(pos).getHosts().get(0).getProfileImg()).error(R.drawable.girl).placeholder(R.drawable.girl).into(binding.firstImage);
                            binding.firstImage.setOnClickListener(view -> openProfileFirst(listResponse, index, view));
                        } else if (pos == 1) {
                            binding.secondName.setText(listResponse.getData().get(pos).getHosts().get(0).getFirstName());
                            Glide.with(requireContext()).load(ServerConfig.profilePicUrl + listResponse.getData().get(pos).getHosts().get(0).getProfileImg()).error(R.drawable.girl).placeholder(R.drawable.girl).into(binding.secondImage);
                            binding.secondImage.setOnClickListener(view -> openProfileSecond(listResponse, index, view));
                        } else if (pos == 2) {
                            binding.thirdName.setText(listResponse.getData().get(pos).getHosts().get(0).getFirstName());
                            Glide.with(requireContext()).load(ServerConfig.profilePicUrl + listResponse.getData().get(pos).getHosts().get(0).getProfileImg()).error(R.drawable.girl).placeholder(R.drawable.girl).into(binding.thirdImage);
                            binding.thirdImage.setOnClickListener(view -> openProfileThird(listResponse, index, view));
                        }
                    }
                    // The adapter receives the entire data list, so the three podium entries also
                    // appear in the scrolling list.
                    binding.rankingList.setAdapter(new TopRankingAdapter(getActivity() , listResponse.getData()));
                } catch (Exception e) {
                    // An exception partway through is printed. Podium slots filled before it stay
                    // filled, and the adapter is not set.
                    e.printStackTrace();
                }
            }

            // Opens the profile screen for the first host of entry pos, with the private-call flag
            // set to true. openProfileSecond and openProfileThird do exactly the same thing and
            // differ only in which podium image calls them.
            private void openProfileFirst(HostListResponse listResponse, int pos, View view) {
                startActivity(new Intent(getContext(), onlinechat_Profile_view_Activity.class).putExtra(IntentKeys.EXTRA_PROFILE,
                        listResponse.getData().get(pos).getHosts().get(0)).putExtra(IntentKeys.EXTRA_USE_SECOND_RATE, true));
            }

            private void openProfileSecond(HostListResponse listResponse, int pos, View view) {
                startActivity(new Intent(getContext(), onlinechat_Profile_view_Activity.class).putExtra(IntentKeys.EXTRA_PROFILE,
                        listResponse.getData().get(pos).getHosts().get(0)).putExtra(IntentKeys.EXTRA_USE_SECOND_RATE, true));
            }

            private void openProfileThird(HostListResponse listResponse, int pos, View view) {
                startActivity(new Intent(getContext(), onlinechat_Profile_view_Activity.class).putExtra(IntentKeys.EXTRA_PROFILE,
                        listResponse.getData().get(pos).getHosts().get(0)).putExtra(IntentKeys.EXTRA_USE_SECOND_RATE, true));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // returns its root for the system to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.onlinechat_fragment_top_ranking_globel, container, false);
        // Bundle.getInt returns 0 when "Position" is missing, which selects the first ranking tab.
        loadRanking(getArguments().getInt("Position"));
        // Setting the layout manager after enqueue is enough, because the reply is delivered
        // asynchronously after this method has returned.
        binding.rankingList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        return binding.getRoot();
    }
}
