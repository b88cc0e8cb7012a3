/*
 * Plays a randomly chosen remote MP4 clip full screen as the other side of a call, under a
 * randomly picked display name, while the device camera feeds a mirrored local preview through
 * WebRTC. Player state drives the screen: buffering shows the connecting text, ready reveals the
 * profile and starts a once-a-second call timer, and the ended state ends the call. The timer runs
 * on a main-looper Handler and is cancelled in onPause and endCall, then reposted in onResume if
 * the player is ready. endCall opens onlinechat_RecallActivity and finishes this screen, and
 * onDestroy releases the player, capturer, renderer and EGL context.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import ui.widget.toast.ToastHelper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.ReportDialogBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class Activity_FakeCall extends AppCompatActivity {

    /**
     * One background thread for camera switching, so switchCamera runs off the UI thread and
     * repeated taps are handled one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SimpleExoPlayer player;
    private LinearLayout profileLayout;
    /**
     * hours, minutes and seconds are the elapsed call time shown by timerRunnable; as fields they
     * survive pause and resume, so the timer continues rather than restarting.
     */
    private int hours;
    private int minutes;
    private int seconds;
    private AppCompatTextView statusText;
    /**
     * Assigned in onCreate; the null checks in endCall and onPause cover calls made before that.
     */
    private Handler handler = null;
    private AppCompatTextView timerText;
    private VideoCapturer videoCapturer;
    private SurfaceViewRenderer selfView;
    private EglBase eglBase;

    /**
     * The caller name is drawn uniformly from this list once per launch.
     */
    List<String> nameList = Arrays.asList("Namrata Das", "Aarushi Bedi", "Lisa Hedley", "Neetu Acharya", "Kaitlyn Kristy",
            "Himashree Chandra", "Claire Divas", "Sonia Parsons", "Elizabeth Walsh", "Dorothy Cameron", "Manorama Gupta",
            "Olivia Marshall", "Emma Megan", "Kanika Srinivas", "Rashmi Yogi",
            "Anushree Mathur", "Latika Nayar", "Devanshi Nagarajan",
            "Sonia Hughes", "Himashree Jain", "Vanessa Butler", "Lily Vance", "Sudha Malhotra",
            "Sandhya Kashyap", "Aparna Doshi", "Ridhima Desai", "Kylie Bailey", "Tejal Gandhi",
            "Scarlet Wilson"
    );

    /**
     * Prefers the first front-facing camera that yields a capturer, then tries the others in
     * enumerator order; returns null when no camera produces one.
     */
    private VideoCapturer createCapturer(CameraEnumerator cameraEnum) {
        for (String deviceName : cameraEnum.getDeviceNames()) {
            if (cameraEnum.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = cameraEnum.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        for (String deviceName : cameraEnum.getDeviceNames()) {
            if (!cameraEnum.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = cameraEnum.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    private VideoCapturer createDefaultCapturer() {
        // The false argument makes Camera1Enumerator deliver frames in byte buffers rather than as
        // textures.
        return createCapturer(new Camera1Enumerator(false));
    }

    /**
     * vol is the player volume read during setup, so unmuting restores that level rather than a
     * fixed one.
     */
    private void applyMuteState(float vol, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            player.setVolume(0);
        } else {
            player.setVolume(vol);
        }
    }

    private void onEndCallClick(View view) {
        endCall();
    }

    private void onSwitchCameraClick(VideoCapturer videoCapturer, View view) {
        executor.execute(() -> {
            // The instanceof check guards the cast, since the capturer field may hold null or
            // another VideoCapturer type.
            if (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer)) {
                try {
                    ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removing the timer first stops timerRunnable from touching timerText after the activity
     * finishes; starting the recall screen before finish keeps this screen out of the back stack.
     */
    private void endCall() {
        try {
            if (handler != null)
                handler.removeCallbacks(timerRunnable);
            statusText.setText("Hang Up");
            startActivity(new Intent(this, onlinechat_RecallActivity.class));
            finish();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showReportThanks() {
        ToastHelper.show(this, "Thank you for Report,we Will Take Action As Soon As Possible !", Toast.LENGTH_LONG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same flags as mask and value, so all six are switched on: the call shows over the lock
        // screen and turns the screen on, and FLAG_SECURE keeps it out of screenshots and screen
        // recordings.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_fake_call);

        // Main-looper handler so timerRunnable can update views directly.
        handler = new Handler(Looper.getMainLooper());
        ToggleButton voiceButton = findViewById(R.id.voice_btn);
        ImageView cameraView = findViewById(R.id.camera_btn1);
        ImageView imgReport = findViewById(R.id.imgReport);
        ImageView endCallButton = findViewById(R.id.end_call1);
        timerText = findViewById(R.id.tv_timer);
        TextView tvName = findViewById(R.id.tvName);
        statusText = findViewById(R.id.it_tv);
        statusText.setText(getString(R.string.connect));

        profileLayout = findViewById(R.id.llProfile);
        PlayerView playerView = findViewById(R.id.player_view);
        selfView = findViewById(R.id.local_gl_surface_view);

        // nextInt(size) yields an index from 0 to size - 1, always inside the list.
        int index = new Random().nextInt(nameList.size());

        tvName.setText(nameList.get(index));

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter);
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        playerView.setPlayer(player);


        // one of 199 remote clips, picked at random
        int rand = new Random().nextInt(199) + 1;
        // rand runs from 1 to 199 (nextInt gives 0..198, plus one), so for example a draw of 41
        // requests ServerConfig.fakeVideoUrl + "42.mp4".
        String streamUrl = ServerConfig.fakeVideoUrl + rand + ".mp4";
        Log.e("xxx", streamUrl);

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
        // Prepare, loop the clip and start as soon as it is ready; the listener below reacts to
        // each state change.
        player.prepare(mediaSource);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        // STATE_ENDED goes straight to endCall, which opens the recall screen.
                        endCall();
                        break;
                    case Player.STATE_BUFFERING:
                        // Buffering again mid-clip shows the connecting text again.
                        statusText.setText(getString(R.string.connect));
                        break;
                    case Player.STATE_READY:
                        statusText.setText("");
                        profileLayout.setVisibility(View.VISIBLE);
                        // Removing before posting keeps a single pending tick when READY is
                        // reached more than once, such as after each rebuffer; otherwise the timer
                        // would advance several times a second.
                        handler.removeCallbacks(timerRunnable);
                        handler.postDelayed(timerRunnable, 1000);
                        break;
                    default:
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });


        // Read once before any mute, so it is the level applyMuteState restores.
        final float vol = player.getVolume();
        voiceButton.setOnCheckedChangeListener((buttonView, isChecked) -> applyMuteState(vol, buttonView, isChecked));

        // Tapping end call runs the same endCall path as the clip ending.
        endCallButton.setOnClickListener(this::onEndCallClick);

        // The global WebRTC setup has to run before the PeerConnectionFactory is constructed.
        PeerConnectionFactory.initializeAndroidGlobals(this, true, true, true);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        PeerConnectionFactory peerConnectionFactory = new PeerConnectionFactory(options);
        // Stored in the field so the switch-camera button and onDestroy use this same capturer.
        videoCapturer = createDefaultCapturer();
        VideoSource videoSource = peerConnectionFactory.createVideoSource(videoCapturer);
        // "100" is only a label for the track inside this factory.
        VideoTrack videoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);

        try {
            // Requests 1000x1000 at 30 frames per second; any exception is printed so the screen
            // still opens, just without a local preview.
            videoCapturer.startCapture(1000, 1000, 30);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mirrored so the self view looks like a mirror image.
        selfView.setMirror(true);
        eglBase = EglBase.create();
        // The renderer needs an EGL context before it is attached to the track; the same eglBase
        // is released in onDestroy after the renderer.
        selfView.init(eglBase.getEglBaseContext(), null);
        videoTrack.addRenderer(new VideoRenderer(selfView));

        cameraView.setOnClickListener(view -> onSwitchCameraClick(videoCapturer, view));

        imgReport.setOnClickListener(new View.OnClickListener() {
            // The four reason handlers behave the same: each shows the same thank-you toast and
            // closes the dialog.
            private void reportFirst(Dialog dialog, View view) {
                showReportThanks();
                dialog.dismiss();
            }

            private void reportSecond(Dialog dialog, View view) {
                showReportThanks();
                dialog.dismiss();
            }

            private void reportThird(Dialog dialog, View view) {
                showReportThanks();
                dialog.dismiss();
            }

            private void reportFourth(Dialog dialog, View view) {
                showReportThanks();
                dialog.dismiss();
            }

            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap of the report icon.
                final Dialog dialog = new Dialog(Activity_FakeCall.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                // Transparent window background so only the inflated layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
                ReportDialogBinding reportDialogBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.onlinechat_dialog_report,
                        null,
                        false
                );
                dialog.setContentView(reportDialogBinding.getRoot());

                // Close dismisses without the toast; each reason shows the toast and then
                // dismisses.
                reportDialogBinding.closeButton.setOnClickListener(v -> dialog.dismiss());
                reportDialogBinding.firstReason.setOnClickListener(v -> reportFirst(dialog, v));
                reportDialogBinding.secondReason.setOnClickListener(v -> reportSecond(dialog, v));
                reportDialogBinding.thirdReason.setOnClickListener(v -> reportThird(dialog, v));
                reportDialogBinding.fourthReason.setOnClickListener(v -> reportFourth(dialog, v));
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so it no longer holds the stream or decoders.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
            player.stop();
            player.release();
        }
        if (videoCapturer != null) {
            try {
                // stopCapture can throw InterruptedException; dispose still runs after it is
                // printed.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            videoCapturer.dispose();
        }
        // The renderer is released before eglBase, since it was initialised with that EGL context.
        if (selfView != null)
            selfView.release();
        if (eglBase != null)
            eglBase.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer while the screen is hidden; the elapsed fields keep their values.
        if (handler != null)
            handler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Resumes playback; the timer is reposted only if the clip is already playing,
            // otherwise the READY callback starts it.
            player.setPlayWhenReady(true);
            // The timer stopped in onPause runs on while the clip is playing.
            if (player.getPlaybackState() == Player.STATE_READY) {
                handler.removeCallbacks(timerRunnable);
                handler.postDelayed(timerRunnable, 1000);
            }
        }
    }

    private final Runnable timerRunnable = new Runnable() {

        @SuppressLint("DefaultLocale")
        @Override
        public void run() {

            // Rollover is checked before display and seconds is bumped after it, so the sequence
            // runs 00:00:59 then 00:01:00: seconds reaches 60 after showing 59, and the next run
            // resets it to 0 and adds a minute. The first tick, one second after READY, shows
            // 00:00:00.
            if (seconds >= 60) {
                seconds = 0;
                minutes++;
            }

            if (minutes >= 60) {
                minutes = 0;
                hours++;
            }
            timerText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            seconds++;

            // Reposts itself every second until removeCallbacks is called in endCall, onPause or
            // before a fresh post.
            handler.postDelayed(this, 1000);
        }
    };
}
