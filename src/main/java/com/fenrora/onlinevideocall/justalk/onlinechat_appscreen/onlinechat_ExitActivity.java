/*
 * Shows the exit confirmation with a banner ad. Yes calls finishAffinity, which closes this
 * activity and those below it in the task. No shares the back handler, which starts the start menu
 * anew and finishes this screen.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.ConfirmDialogBinding;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;

/**
 * The exit screen the start menu opens on back: yes closes the app, no (or back) returns to the
 * start menu.
 */
public class onlinechat_ExitActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.gradient_theme);
        // The layout's binding type is ConfirmDialogBinding; the banner is loaded into its
        // adContainer.
        ConfirmDialogBinding binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_exit);
        new AdDisplayHelper().loadBanner(this, binding.adContainer);
        binding.yesButton.setOnClickListener(v -> finishAffinity());
        // Routes through onBackPressed so the no button and the system back key behave the same.
        binding.noButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh start-menu activity, then finish removes this exit screen from the back
        // stack.
        startActivity(new Intent(this, onlinechat_StartActivity.class));
        finish();
    }
}
