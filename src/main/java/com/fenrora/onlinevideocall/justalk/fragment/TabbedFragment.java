/*
 * Tabbed page that fetches its tab list from the server and builds a view pager from the response.
 * onViewCreated inflates a tab strip layout into tabFrame, finds the SmartTabLayout inside it,
 * loads a banner, and starts the first load with the loading dialog shown. The network callback
 * hides the dialog. If the view and context still exist and the response succeeded, it installs a
 * new TabPagerAdapter and links the tab strip to the pager.
 */
package com.fenrora.onlinevideocall.justalk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.databinding.FragmentGoddessBinding;
import com.fenrora.onlinevideocall.justalk.model.category.TabListResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_TabViewPager.SmartTabLayout;
import com.fenrora.onlinevideocall.justalk.onlinechat_TabViewPager.adapter.TabPagerAdapter;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabbedFragment extends BaseFragment {

    FragmentGoddessBinding binding;
    ChatUser user;
    /**
     * Looked up after the indicator layout is added to tabFrame, so it stays null until
     * onViewCreated, and the response callback relies on it being set.
     */
    SmartTabLayout tabLayout;

    /**
     * Only this path shows the dialog first; onRefresh alone does not, though both end in
     * hideLoading from the callback.
     */
    private void refreshWithLoader() {

        showLoading();
        onRefresh();
    }

    private void loadTabs() {
        ApiClient.getService(App.getAppContext())
                .getTabs()
                .enqueue(
                        new Callback<JsonObject>() {

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // A failed call only hides the loader and leaves any earlier pager
                                // content unchanged.
                                hideLoading();
                            }

                            @Override
                            public void onResponse(
                                    Call<JsonObject> call, Response<JsonObject> response) {
                                hideLoading();
                                // The response can arrive after the view is gone or the fragment
                                // has detached, and these checks skip the update then.
                                // Unsuccessful HTTP codes also leave the pager unchanged.
                                if (binding != null
                                        && getContext() != null
                                        && response.isSuccessful()) {

                                    // The body JsonObject is turned into a string and parsed
                                    // through JsonUtils into TabListResponse.
                                    TabListResponse listResponse =
                                            JsonUtils.fromJson(
                                                    response.body().toString(),
                                                    TabListResponse.class);
                                    TabPagerAdapter adapter =
                                            new TabPagerAdapter(
                                                    getChildFragmentManager(), getContext(), listResponse);
                                    binding.viewPager.setAdapter(adapter);
                                    // Called after setAdapter, so the tab strip is linked to a
                                    // pager that already has its adapter.
                                    tabLayout.setViewPager(binding.viewPager);
                                }
                            }
                        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.onlinechat_fragment_goddess, container, false);

        return binding.getRoot();
    }

    public void onRefresh() {

        loadTabs();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = App.getUser(getActivity());

        // The indicator layout is inflated without attaching and then added by hand. The
        // viewpagertab lookup below depends on it having been added first.
        binding.tabFrame.addView(
                LayoutInflater.from(getActivity())
                        .inflate(
                                R.layout.onlinechat_demo_indicator_trick1, binding.tabFrame, false));
        tabLayout =
                        binding.getRoot()
                                .findViewById(R.id.viewpagertab);
        new AdDisplayHelper().loadBanner(getActivity(), binding.placeholderFrame);
        // Starts the first tab load with the loading dialog showing.
        refreshWithLoader();
    }

    public void restoreState(Bundle inState) {}
}
