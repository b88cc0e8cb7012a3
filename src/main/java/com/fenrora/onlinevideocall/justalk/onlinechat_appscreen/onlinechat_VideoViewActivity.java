package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.VideoViewBinding;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.model.media.MediaItem;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

public class onlinechat_VideoViewActivity extends BaseActivity {

    VideoViewBinding binding;
    int screenWidth;
    ChatUser user;
    MediaItem videoItem;
    UserProfile profile;


  /**
   * Runs once the media is ready, and closes the loading dialog opened in onCreate before playback
   * begins.
   */
  private void onVideoPrepared(MediaPlayer mp) {
    dismissDialog();
    binding.videoView.start();
  }

  /**
   * Finishing on completion returns the user to the previous screen without any input.
   */
  private void onVideoCompleted(MediaPlayer mp) {
    finish();
  }

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Drawable backgroundDrawable = this.getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(backgroundDrawable);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_video_view);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        user = App.currentUser;
        // The intent must carry the video item and profile as serializable extras.
        Bundle extras = getIntent().getExtras();
        videoItem = (MediaItem) extras.getSerializable(IntentKeys.EXTRA_MEDIA);
        profile = (UserProfile) extras.getSerializable(IntentKeys.EXTRA_USER);

        // Loading dialog stays until the video is prepared
        showDialog();
        // getContentUrl is treated as a path relative to ServerConfig.profilePicUrl.
        String videoUrl=ServerConfig.profilePicUrl+videoItem.getContentUrl();
        binding.videoView.setVideoPath(videoUrl);
        binding.videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        binding.videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));
    }
}
