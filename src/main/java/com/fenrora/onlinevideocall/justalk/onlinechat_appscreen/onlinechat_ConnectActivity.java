/*
 * Shows a short-lived connecting screen that closes itself. After painting the gradient behind
 * transparent system bars, it fills the online label from AppConfig.onlineLabel. It then starts a
 * repeating main-thread task that rewrites the match count, and schedules finish after 3.5
 * seconds.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;

import java.util.Random;

public class onlinechat_ConnectActivity extends AppCompatActivity {


    /**
     * Created on the UI thread, so tasks posted to it run on the main looper and may touch views
     * directly; the refresh loop reposts itself through this same handler.
     */
    final Handler handler=new Handler();
    TextView matchText;
    TextView onlineText;

    private void closeScreen() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status and navigation bar colours can only be set from API 21, so older devices keep the
        // default window look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = this.getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.onlinechat_activity_connect);
        matchText = findViewById(R.id.txtMatch);
        onlineText = findViewById(R.id.txtOnline);

        onlineText.setText(AppConfig.onlineLabel);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Random match count between 25 and 50, refreshed every half second
                int number = new Random().nextInt(26) + 25;
                matchText.setText("" + number);
                // Reposting this same Runnable is what makes the update repeat: at 500 ms per tick
                // and 3500 ms before closing, the count changes about seven times.
                handler.postDelayed(this, 500);
            }
        });

        // A separate handler; after 3500 ms the screen finishes on its own, with no user action.
        new Handler().postDelayed(() -> closeScreen(), 3500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the refresh loop, which would otherwise repost itself forever.
        handler.removeCallbacksAndMessages(null);
    }

}
