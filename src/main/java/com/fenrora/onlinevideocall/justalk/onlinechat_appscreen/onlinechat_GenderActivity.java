/*
 * Lets the user tap a male or female card to highlight it, then on Next marks the first run as
 * done and opens the start screen. The two click handlers only swap check marks and logo images,
 * and Nextclick never reads which card is selected. Before leaving, it writes my_first_time =
 * false into the MyPrefsFile preferences. Native ads are loaded into two placeholders when the
 * screen is created.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;

public class onlinechat_GenderActivity extends BaseActivity{
    ImageView maleSelect, femaleSelect, maleLogo, femaleLogo;
    RelativeLayout maleLayout, femaleLayout;
    SharedPreferences prefs;

    /**
     * Shows the male check mark and highlighted male logo and restores the plain female logo, so
     * only one card looks selected at a time.
     */
    private void selectMale(View v) {
        maleSelect.setVisibility(View.VISIBLE);
        femaleSelect.setVisibility(View.GONE);
        maleLogo.setImageResource(R.drawable.malelogo1);
        femaleLogo.setImageResource(R.drawable.femalelogo);
    }

    private void selectFemale(View v) {
        maleSelect.setVisibility(View.GONE);
        femaleSelect.setVisibility(View.VISIBLE);
        femaleLogo.setImageResource(R.drawable.femalelogo1);
        maleLogo.setImageResource(R.drawable.malelogo);
    }

    /**
     * Relies on prefs assigned in onCreate. finish() removes this screen, so Back from the start
     * screen does not return here.
     */
    public void Nextclick(View v){

        prefs.edit().putBoolean("my_first_time", false).apply();
        startActivity(new Intent(this, onlinechat_StartActivity.class));
        finish();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Bar colours can only be set on API 21 and above.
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

        setContentView(R.layout.onlinechat_activity_gender);

        // Opened by name so that Nextclick can store my_first_time in it.
        prefs = getSharedPreferences(
                "MyPrefsFile", MODE_PRIVATE);

        maleLayout = findViewById(R.id.male);
        femaleLayout = findViewById(R.id.female);
        maleSelect = findViewById(R.id.male_select);
        femaleSelect = findViewById(R.id.female_select);
        maleLogo = findViewById(R.id.ivmale);
        femaleLogo = findViewById(R.id.ivfemale);

        // Tapping a card only changes its look; nothing is stored until Next.
        maleLayout.setOnClickListener((v)->selectMale(v));

        femaleLayout.setOnClickListener((v)->selectFemale(v));

        AdDisplayHelper adDisplayHelper = new AdDisplayHelper();
       adDisplayHelper.loadForActivity(this, findViewById(R.id.fladplaceholder), findViewById(R.id.flnative));



    }
}
