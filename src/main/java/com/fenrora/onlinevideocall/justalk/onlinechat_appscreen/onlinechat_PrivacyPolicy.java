/*
 * Shows the privacy policy screen; the activity only inflates its layout and holds no state or
 * behaviour of its own.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrora.onlinevideocall.justalk.R;

public class onlinechat_PrivacyPolicy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinechat_activity_privacy_policy);
    }
}
