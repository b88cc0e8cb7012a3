/*
 * Shows the photos passed in the intent extras as full-screen pages in a ViewPager, opened at the
 * passed position, with the user's first and last name as the header.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.ImagePagerAdapter;
import com.fenrora.onlinevideocall.justalk.databinding.PhotoViewBinding;
import com.fenrora.onlinevideocall.justalk.model.media.MediaListResponse;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

/**
 * Shows a host's unlocked photos full screen, one page each, starting at the tapped one.
 */
public class onlinechat_PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoViewBinding binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_photo_view);
        Bundle extras = getIntent().getExtras();
        // The launching screen must put a UserProfile under EXTRA_USER and a MediaListResponse
        // under EXTRA_MEDIA, because both casts and the name lookup use them directly.
        UserProfile profile = (UserProfile) extras.getSerializable(IntentKeys.EXTRA_USER);
        binding.nameText.setText(profile.getFirstName() + " " + profile.getLastName());
        binding.viewPager.setAdapter(new ImagePagerAdapter(this, (MediaListResponse) extras.getSerializable(IntentKeys.EXTRA_MEDIA)));
        // getInt gives 0 when EXTRA_POSITION is absent, so the pager then opens on the first
        // photo. The adapter is set just above so that this position refers to existing pages.
        binding.viewPager.setCurrentItem(extras.getInt(IntentKeys.EXTRA_POSITION));
        binding.backButton.setOnClickListener(v -> finish());
    }
}
