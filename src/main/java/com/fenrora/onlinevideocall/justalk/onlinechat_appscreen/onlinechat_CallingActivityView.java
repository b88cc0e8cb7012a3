/*
 * Runs the video call screen. After the window is prepared and the camera and microphone
 * permissions are granted, init wires the views and the socket listener. The first
 * sendOfflineStatus callback then starts initRenderers, and a single-thread executor builds the
 * WebRTC factory, camera capture and peer connection before setupCall announces an incoming,
 * direct or random call over the socket. Signalling arrives in onChatEvent: offers go to
 * handleOffer, answers to handleAnswer, and remote ICE candidates wait in pendingCandidates until
 * a remote description is set. Peer-connection work runs on the executor and view changes go to
 * the UI thread, and both share callConnected, partnerSocketId, partnerUserId and masterId. Once
 * ICE connects, a one-second clock runs that can trigger a coin check each minute, and endCall
 * notifies the server, releases the views and finishes, while onDestroy frees the media on the
 * executor.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.ChatMessageAdapter;
import com.fenrora.onlinevideocall.justalk.adapter.GiftAdapter;
import com.fenrora.onlinevideocall.justalk.databinding.CallActivityBinding;
import com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding;
import com.fenrora.onlinevideocall.justalk.databinding.ReportDialogBinding;
import com.fenrora.onlinevideocall.justalk.fragment.CallBottomFragment;
import com.fenrora.onlinevideocall.justalk.model.ChatMessage;
import com.fenrora.onlinevideocall.justalk.model.like.LikeCountResponse;
import com.fenrora.onlinevideocall.justalk.model.gift.GiftListResponse;
import com.fenrora.onlinevideocall.justalk.model.gift.GiftItem;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.model.call.IceServerEntry;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AudioRouteManager;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.LogUtil;
import com.fenrora.onlinevideocall.justalk.rtc.LoggingSdpObserver;
import com.fenrora.onlinevideocall.justalk.socket.SocketEventListener;
import com.fenrora.onlinevideocall.justalk.socket.SocketManager;
import com.novoda.merlin.Merlin;

import ui.widget.toast.ToastHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes four listener roles at once: it receives socket events, the bottom fragment's call
 * controls (camera, mute, send, end), clicks on the remote view, gift and report buttons, and the
 * ends of the four panel animations.
 */
public class onlinechat_CallingActivityView extends BaseActivity implements SocketEventListener, CallBottomFragment.CallControlListener, View.OnClickListener, Animation.AnimationListener {

    CallActivityBinding binding;
    /**
     * Loaded in init. The minute check and dispatchCallStart read its coin balance, which
     * CoinDeduct events and gift purchases update.
     */
    ChatUser userProfile;
    /**
     * Gson serialization of userProfile turned into a JSONObject. It is sent as userObj in the
     * CreateCall, RandomCall and JoinRoom payloads, and its "type" decides guestUser.
     */
    JSONObject userObj;
    /**
     * The other side's profile JSON, taken from a JoinRoom or RandomCall event or from the
     * incoming-call extra. bindPartnerInfo reads its Gender, type, Profile and Name keys.
     */
    JSONObject partnerObj;
    /**
     * Read from the extras. deductCallCoins charges this amount for one-to-one or free calls and
     * uses AppConfig.callCoinCost otherwise.
     */
    int coinCost;
    /**
     * callConnected is set when a partner's offer or answer is handled and cleared by
     * resetCallTimer and onEndCall. It picks CallSetup over JoinRoom for outgoing SDP and decides
     * whether onPause ends the call. randomCall is set when the extras name no partner.
     */
    boolean oneToOneCall, callConnected, randomCall, guestUser;
    /**
     * Remembers the last setMuted choice so attachRemoteStream can apply it to a remote audio
     * track that arrives later.
     */
    boolean remoteAudioEnabled = true;
    String userId;
    /**
     * Taken from OtherSocketId in an offer or answer. It addresses ICE candidates, chat, gifts and
     * friend requests, and connectPeer clears it when a new random request goes out.
     */
    String partnerSocketId;
    /**
     * The partner's master id when the server supplies one. Likes, gifts and call history use it
     * in preference to partnerUserId, and a non-empty isUserAgent reply also overwrites it.
     */
    String partnerUserId = null, masterId = null;
    /**
     * Created on the main looper in init, so it is null until the permissions are granted; endCall
     * and onPause check it for that reason.
     */
    Handler uiHandler = null;
    /**
     * Clock counters advanced by timerRunnable and sent as the total duration in seconds by
     * endCall.
     */
    int hours, minutes, seconds;

    private Animation slideDownAnim, slideUpAnim, topInAnim, topOutAnim;
    /**
     * Set in setupCall whenever the extras contain the PAID_CALL key, whatever value that key
     * holds.
     */
    private boolean isPaidCall;
    /**
     * Stays -1 unless the extras carry a gender. It is sent as Sel_gen in RandomCall requests.
     */
    int selectedGender = -1;

    /**
     * Overridden without calling super, so the back key does nothing and the call can be left only
     * through the hang-up paths.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Ending a slide-up or top-out animation toggles the bottom controls. The local preview
        // keeps a right margin of _5sdp and gets a bottom margin of _60sdp while the controls
        // show, so it sits above them, and 0 when they are hidden.
        if (animation == slideUpAnim || animation == topOutAnim) {
            if (binding.bottomControls.getVisibility() == View.VISIBLE) {
                binding.bottomControls.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.localVideoView.getLayoutParams();
                params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen._5sdp), 0);
                binding.localVideoView.setLayoutParams(params);
                // The remote view's click listener is set again after each toggle, so a tap on it
                // keeps reaching onClick.
                binding.remoteVideoView.setOnClickListener(this);
            } else {
                binding.bottomControls.setVisibility(View.VISIBLE);
                int height = getResources().getDimensionPixelSize(R.dimen._60sdp);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.localVideoView.getLayoutParams();
                params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen._5sdp), height);
                binding.localVideoView.setLayoutParams(params);
                binding.remoteVideoView.setOnClickListener(this);
            }
        } else if (animation == slideDownAnim || animation == topInAnim) {
            if (binding.partnerInfo.getVisibility() == View.VISIBLE) {
                binding.partnerInfo.setVisibility(View.INVISIBLE);
            } else {
                binding.partnerInfo.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the remote video clears the bottom fragment's input. The fragment is looked
            // up by its class name as tag, and nothing happens if no fragment carries that tag.
            case R.id.remote_gl_surface_view:
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(CallBottomFragment.class.getName());
                if (fragment != null) {
                    ((CallBottomFragment) fragment).resetInput();
                }
                break;

            case R.id.gift:
                // The gift panel opens only once a call is connected. The list is fetched on the
                // first opening; a failed fetch leaves the adapter null, so the next opening
                // fetches again.
                if (callConnected) {
                    if (binding.giftLayout.getVisibility() == View.VISIBLE) {
                        binding.giftLayout.setVisibility(View.GONE);
                    } else {
                        binding.giftLayout.setVisibility(View.VISIBLE);

                        if (binding.giftList.getAdapter() == null) {
                            loadGifts();
                        }
                    }
                }
                break;

            case R.id.imgReport:
                // The report dialog works only during a connected call. Each of the five reason
                // buttons sends the same reportUser request, which carries only the two user ids,
                // and then closes the dialog.
                if (callConnected) {
                    final Dialog reportDialog = new Dialog(onlinechat_CallingActivityView.this);
                    reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    reportDialog.setCancelable(true);
                    // A transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    reportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    ReportDialogBinding reportBinding = DataBindingUtil.inflate(LayoutInflater.from(reportDialog.getContext()), R.layout.onlinechat_dialog_report, null, false);
                    reportDialog.setContentView(reportBinding.getRoot());

                    reportBinding.closeButton.setOnClickListener(v -> {
                        reportDialog.dismiss();
                    });
                    reportBinding.firstReason.setOnClickListener(v -> submitReportFirst(reportDialog, v));
                    reportBinding.secondReason.setOnClickListener(v -> submitReportSecond(reportDialog, v));
                    reportBinding.thirdReason.setOnClickListener(v -> submitReportThird(reportDialog, v));
                    reportBinding.fourthReason.setOnClickListener(v -> submitReportFourth(reportDialog, v));
                    reportBinding.fifthReason.setOnClickListener(v -> submitReportFifth(reportDialog, v));
                    reportDialog.show();
                }
                break;
        }
    }

    /**
     * Sends the report and closes the dialog. The four handlers below do exactly the same for the
     * other reasons, and the clicked view is not used.
     */
    private void submitReportFirst(final Dialog dialog, View view) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportSecond(final Dialog dialog, View view) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportThird(final Dialog dialog, View view) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportFourth(final Dialog dialog, View view) {
        sendReport();
        dialog.dismiss();
    }

    private void submitReportFifth(final Dialog dialog, View view) {
        sendReport();
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status and navigation bars are made transparent over the theme
        // gradient, which becomes the window background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            Drawable gd = getResources().getDrawable(R.drawable.gradient_theme);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(gd);
        }
        Bundle callBundle = getIntent().getExtras();

        // Without extras nothing describes the call, so the activity finishes at once.
        if (callBundle != null) {
            // keep the screen on, show above the lock screen, fullscreen and secure
            int windowFlags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_SECURE
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Passing the same value as flags and mask turns on exactly these six window flags and
            // leaves the others as they are.
            getWindow().setFlags(windowFlags, windowFlags);
            binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_videocall);
            // This file remembers whether a permission has been asked for before.
            // ensurePermissions uses it to tell a first request from a later refusal.
            prefs = getSharedPreferences("permissionStatus",
                    MODE_PRIVATE);
            iceServers = new ArrayList<>();
            // The ICE configuration comes from the serializable ICE_SERVERS extra when it holds a
            // CallInfo. Otherwise it is parsed from the JSON string under "IceServer".
            CallInfo callInfo = (CallInfo) (callBundle.getSerializable(IntentKeys.ICE_SERVERS) instanceof CallInfo ? callBundle.getSerializable(IntentKeys.ICE_SERVERS) : JsonUtils.fromJson(getIntent().getExtras().getString("IceServer", ""), CallInfo.class));
            for (IceServerEntry server : callInfo.getIceServers()) {
                for (String address : server.getUrls()) {
                    // Each URL becomes its own ICE server. URLs containing "stun" get no
                    // credentials, and any other URL gets the username and credential of its
                    // entry. For example, one entry listing a stun URL and a turn URL yields two
                    // servers, and only the second carries credentials.
                    if (address.contains("stun")) {
                        iceServers.add(new PeerConnection.IceServer(address));
                    } else {
                        iceServers.add(new PeerConnection.IceServer(address, server.getUsername(), server.getCredential()));
                    }
                }
            }
            CallBottomFragment bottomFragment = new CallBottomFragment();
            // The bottom control fragment gets the same extras bundle as the activity.
            JsonUtils.addFragment(this, getSupportFragmentManager(), false, bottomFragment, callBundle, R.id.call_fragment_container);
            // Asks for the first two permissions in AppConfig. init runs right away when they are
            // already granted.
            ensurePermissions(new String[]{AppConfig.getInstance().permissions[0], AppConfig.getInstance().permissions[1]});
        } else {
            finish();
        }
    }

    /**
     * Its only caller is sendOfflineStatus, which uses it the first time the socket calls back and
     * eglBase is still null.
     */
    private void initConnection() {
        initRenderers();
    }

    private void showConnecting() {
        binding.txtStatus.setText(getString(R.string.connect));
    }

    private void showRandomConnecting() {
        binding.txtStatus.setText(getString(R.string.connect));
    }

    @SuppressLint("SetTextI18n")
    private void initRenderers() {
        Bundle extras = getIntent().getExtras();
        try {

            // The local and remote views share one EGL context. setupCall later hands that context
            // to the hardware codecs.
            eglBase = EglBase.create();
            binding.localVideoView.init(eglBase.getEglBaseContext(), null);
            binding.localVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            // The small local preview is drawn as a media overlay above the full-size remote
            // surface.
            binding.localVideoView.setZOrderOnTop(true);
            binding.localVideoView.setZOrderMediaOverlay(true);

            binding.remoteVideoView.init(eglBase.getEglBaseContext(), null);
            binding.remoteVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

            binding.localVideoView.setEnableHardwareScaler(true);
            binding.remoteVideoView.setEnableHardwareScaler(true);
            // Registers the remote proxy as the sink that attachRemoteStream later gives the
            // remote track. switchVideoLayout(true) starts with the local camera in the large
            // view.
            renderTargets.add(remoteRenderer);
            switchVideoLayout(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WebRTC initialisation runs on the executor and then posts capture setup back to the UI
        // thread.
        executor.execute(() -> {
            initWebRtc(extras);
        });
        // If neither an answer nor an offer arrives within 20 seconds, connectRunnable ends the
        // call. handleCallSetup, acceptIncomingCall and endCall remove it.
        uiHandler.postDelayed(connectRunnable, 20000);
    }

    // Hangs up when no call is set up within the timeout
    Runnable connectRunnable = () -> onConnectTimeout();

    private void onConnectTimeout() {
        // Runs the hang-up on the UI thread, because endCall releases views.
        runOnUiThread(() -> onTimeoutHangup());
    }

    // Call duration clock; paid calls are charged every full minute
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The seconds counter rolls over before it is displayed. The run that finds seconds at
            // 60 sets it to 0 and adds a minute, so the display goes from 00:00:59 to 00:01:00.
            if (seconds >= 60) {
                seconds = 0;
                minutes++;
                // At each full minute of a one-to-one or paid call, a balance of 10 or more coins
                // sends isUserAgent, whose reply leads to deductCallCoins. A smaller balance opens
                // the recharge dialog instead.
                if (oneToOneCall || isPaidCall) {

                    if (userProfile.getCoin() >= 10) {

                        reportUserAgent();
                    } else {
                        showRechargeDialog();
                    }
                }
            }
            if (minutes >= 60) {
                minutes = 0;
                hours++;
            }
            binding.txtTimer.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            seconds++;
            // Reschedules itself every second until endCall, onPause or resetCallTimer removes it.
            uiHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Created on the executor in initWebRtc. setupCall and connectPeer use it to build sources,
     * tracks and peer connections.
     */
    PeerConnectionFactory peerFactory;
    PeerConnection peerConnection;
    EglBase eglBase;
    Merlin mMerlin;
    List<PeerConnection.IceServer> iceServers;
    VideoCapturer videoCapturer;
    VideoTrack localVideoTrack, remoteVideoTrack;
    AudioTrack remoteAudioTrack;
    private MediaConstraints sdpConstraints;
    AudioTrack localAudioTrack;
    MediaConstraints audioConstraints;
    VideoSource videoSource;
    AudioSource audioSource;
    private SharedPreferences prefs;
    /**
     * Remote candidates that arrive before a remote description is set wait here.
     * drainPendingCandidates applies them and then sets this to null, so later candidates go
     * straight to the connection.
     */
    private LinkedList<IceCandidate> pendingCandidates;
    /**
     * A single worker thread runs setupCall, offer and answer handling and candidate adds one at a
     * time, in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private AudioRouteManager audioRouter = null;
    /**
     * The two proxies stay attached to the tracks for the whole call. switchVideoLayout only
     * changes which view each one draws to, so the tracks' renderers never need re-adding.
     */
    private final RendererProxy remoteRenderer = new RendererProxy();
    private final RendererProxy localRenderer = new RendererProxy();
    private PeerObserver peerObserver = new PeerObserver();
    private LocalSdpObserver sdpObserver = new LocalSdpObserver();
    /**
     * Cleared when the server has already ended the call (hangup, FinishSingleCall) or when the
     * user cancels at a permission prompt, so endCall does not emit a hangup.
     */
    private boolean notifyServerOnHangup = true;
    /**
     * Sinks added to the remote video track in attachRemoteStream; initRenderers puts
     * remoteRenderer here.
     */
    private final List<VideoRenderer.Callbacks> renderTargets = new ArrayList<>();

    private void toggleFavorite() {
        // The label's tag must hold 0 or 1 (1 meaning liked) and its text a number. Both are
        // flipped locally before the request: a tag of 1 with text 12 becomes tag 0 with text 11,
        // and 0 is sent.
        boolean isLike = Integer.parseInt(binding.txtLikes.getTag().toString()) == 1;
        int favoriteCount = Integer.parseInt(binding.txtLikes.getText().toString());
        binding.txtLikes.setTag(isLike ? 0 : 1);
        binding.txtLikes.setText("" + (isLike ? favoriteCount - 1 : favoriteCount + 1));
        // Only a partner with a master id can be liked on the server; otherwise only the label
        // changes. The response only closes the progress dialog.
        if (masterId != null) {
            Call<JsonObject> call = ApiClient.getService(onlinechat_CallingActivityView.this).setFavorite(masterId, userId, isLike ? 0 : 1);
            showDialog();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissDialog();
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissDialog();
                }
            });
        }
    }

    public void queueIceCandidate(IceCandidate iceCandidate) {
        // Posting to the executor keeps candidates behind any offer or answer already queued, so
        // the pending-or-direct check in addIceCandidate sees the current state.
        executor.execute(() -> addIceCandidate(iceCandidate));
    }

    private void onPeerLeft() {
        endCall();
    }

    private void onTimeoutHangup() {
        endCall();
    }

    /**
     * Routes the local and remote streams to the two video views.
     */
    private void switchVideoLayout(boolean localInTop) {
        // With localInTop true, the local camera goes to the large remote view and the partner's
        // frames to the small one. Mirroring follows whichever view shows the local camera.
        // onIceConnected calls this with false to swap them back.
        localRenderer.setTarget(localInTop ? binding.remoteVideoView : binding.localVideoView);
        remoteRenderer.setTarget(localInTop ? binding.localVideoView : binding.remoteVideoView);
        binding.remoteVideoView.setMirror(localInTop);
        binding.localVideoView.setMirror(!localInTop);
    }

    /**
     * Handles a JoinRoom offer. Setting callConnected before the answer is created makes
     * LocalSdpObserver send that answer as CallSetup, and the connect timeout is cancelled.
     */
    private void acceptIncomingCall(JSONObject payload) {
        callConnected = true;
        uiHandler.removeCallbacks(connectRunnable);
        executor.execute(() -> handleOffer(payload));
    }

    private void reportCallStart() {
        // Nothing is recorded when the signed-in account has a master id.
        if (App.currentUser.getMasterId() != null) {
            return;
        }
        String historyType = null;

        // The history type is checked in order: random first, then private, then one-to-one. It
        // stays null when none of these flags is set.
        if (randomCall) {
            historyType = "match_call";
        } else if (privateCall) {
            historyType = "private_call";
        } else if (oneToOneCall) {
            historyType = "one_to_one_call";
        }

        // Both ends prefer a master id over a plain user id. The returned _id is stored in callId,
        // which onDestroy passes to JsonUtils.endCallHistory.
        final String callerId = userProfile.getMasterId() != null ? userProfile.getMasterId() : userProfile.getUserId();
        final String receiverId = masterId != null ? masterId : partnerUserId;
        Call<JsonObject> call = ApiClient.getService(onlinechat_CallingActivityView.this).addCallHistory(callerId, receiverId, historyType);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body().getAsJsonObject("data") != null && response.body().getAsJsonObject("data").get("_id") != null) {
                        callId = response.body().getAsJsonObject("data").get("_id").getAsString();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * When a remote audio track exists, this turns the partner's audio on or off and remembers the
     * choice. Before that track exists, it starts or stops the audio router instead.
     */
    public void setMuted(boolean muted) {
        if (remoteAudioTrack != null) {
            remoteAudioTrack.setEnabled(remoteAudioEnabled = !muted);
        } else if (audioRouter != null) {
            if (muted) {
                audioRouter.start((device, available) -> {
                });
            } else {
                audioRouter.stop();
            }
        }
    }

    /**
     * Reveals the fragment's in-call options, then queues offer creation on the executor. When
     * setupCall calls this, it is already running on the executor, so the offer is created after
     * setupCall finishes.
     */
    public void startOfferNegotiation() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CallBottomFragment.class.getName());
        if (fragment != null) {
            ((CallBottomFragment) fragment).showOptions();
        }
        executor.execute(() -> {
            createOffer();
        });
    }

    private void createOffer() {

        // Expects peerConnection to exist. The offer goes out through
        // LocalSdpObserver.onCreateSuccess.
        peerConnection.createOffer(sdpObserver, new MediaConstraints());
    }

    /**
     * Used when a RandomCall match arrives. It makes no offer if the connection has not been built
     * yet.
     */
    private void createOfferIfReady() {
        if (peerConnection != null) {
            peerConnection.createOffer(sdpObserver, new MediaConstraints());
        }
    }

    private void init() {
        // The handler is bound to the main looper, so runnables posted from the executor still run
        // on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        topInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_in);
        topOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_out);

        slideDownAnim.setAnimationListener(this);
        slideUpAnim.setAnimationListener(this);
        topInAnim.setAnimationListener(this);
        topOutAnim.setAnimationListener(this);
        binding.remoteVideoView.setOnClickListener(this);
        binding.imgReport.setOnClickListener(this);

        // Accounts with a master id do not get the gift button.
        if (App.currentUser.getMasterId() != null) {
            binding.btnGift.setVisibility(View.INVISIBLE);
        }

        binding.btnGift.setOnClickListener(this);

        // The gift picker scrolls sideways in two rows.
        binding.giftList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));

        // Merlin reports network changes. Losing the connection ends the call through
        // onDisconnected, and regaining it does nothing.
        mMerlin = new Merlin.Builder().withConnectableCallbacks().withDisconnectableCallbacks().build(this);
        mMerlin.registerConnectable(() -> {
        });
        mMerlin.registerDisconnectable(() -> onDisconnected());
        mMerlin.bind();

        // The candidate buffer is created here, before socket events can deliver candidates.
        pendingCandidates = new LinkedList<>();
        try {
            userProfile = App.getUser(this);
            userObj = new JSONObject(new Gson().toJson(userProfile));
            // A negative profile type marks a guest. endCall reports the opposite as IsSignupUser.
            guestUser = userObj.getInt("type") < 0;
            userId = userObj.getString("userId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The socket is registered last, so events that arrive can already use userId and userObj.
        registerSocketListeners();
    }

    private void onDisconnected() {
        runOnUiThread(() -> onCallDropped());
    }

    private void onCallDropped() {
        endCall();
    }

    void registerSocketListeners() {
        // Removing the listener first keeps the activity from being registered twice.
        SocketManager.getInstance().removeListener(this);
        SocketManager.getInstance().setListener(this);
        SocketManager.getInstance().connect(this);
    }

    /**
     * End Call
     */
    private void endCall() {
        try {
            if (mMerlin != null) mMerlin.unbind();
            // Tells the VideoServer the call ended, unless notifyServerOnHangup is false. Random
            // calls send RandomHangup and others send hangup. The duration is in seconds: 1 hour,
            // 2 minutes and 5 seconds gives 3600 + 120 + 5 = 3725.
            if (notifyServerOnHangup) {
                JSONObject payload = new JSONObject();
                payload.put("OthersocketId", partnerSocketId);
                payload.put("userId", userId);
                payload.put("OtherUserId", partnerUserId);
                // The Push flag is added only when setupCall found the FROM_PUSH extra.
                if (pushEnabled) {
                    payload.put("Push", true);
                }
                payload.put("IsSignupUser", !guestUser);
                payload.put("eventName", randomCall ? "RandomHangup" : "hangup");

                payload.put("duration", (hours * 60 * 60) + (minutes * 60) + seconds);
                SocketManager.getInstance().emit("VideoServer", payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // uiHandler is still null if init never ran, for example when permissions were refused.
        if (uiHandler != null) {
            try {
                uiHandler.removeCallbacks(connectRunnable);
                uiHandler.removeCallbacks(timerRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        binding.localVideoView.release();
        binding.remoteVideoView.release();
        // Clearing the proxy targets after the views are released makes late frames go back to
        // WebRTC instead of being drawn into released views. The peer connection and sources are
        // left for onDestroy.
        remoteRenderer.setTarget(null);
        localRenderer.setTarget(null);
        if (audioRouter != null) {
            audioRouter.stop();
            audioRouter = null;
        }
        // Reports RESULT_OK with an empty intent to the caller, whichever path ended the call.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketManager.getInstance().removeListener(this);
        // Accounts without a master id were marked offline in setupCall and are marked online
        // again here.
        if (userProfile != null && userProfile.getMasterId() == null) {
            JsonUtils.updateStatus("online", userId);
        }
        // callId is still null here if the call-history response never arrived.
        JsonUtils.endCallHistory(callId);
        if (executor != null) {
            // Media objects are released on the executor, behind any WebRTC work still queued
            // there. The EGL context is released right after this task is queued.
            executor.execute(() -> {
                releaseMedia();
            });
        }
        if (eglBase != null) eglBase.release();
    }

    /***********************Socket Handling the events******************************/
    @Override
    public void onChatEvent(JSONObject payload) {
        try {
            // Events are matched on eventName without regard to case. Any required key missing
            // from an event throws a JSONException, which ends the handling of that event.
            String event = payload.getString("eventName");
            if (event.equalsIgnoreCase("JoinRoom")) {
                // JoinRoom carries the partner's offer. The friend status in it goes to
                // statusToText for its banner side effect, and a paid call asks the payment server
                // about the partner.
                partnerUserId = payload.getString("r_userId");
                masterId = payload.optString("master_id", null);
                partnerObj = payload.getJSONObject("userObj");
                // optInt returns 0 when "status" is absent, so such an event shows the incoming
                // friend-request banner.
                showCallStatus(statusToText(payload.optInt("status")));
                acceptIncomingCall(payload);
                if (isPaidCall) {
                    reportUserAgent();
                }
            } else if (event.equalsIgnoreCase("RandomCall")) {
                // A RandomCall event means a match was found. This side then makes the offer if
                // its peer connection is ready.
                partnerUserId = payload.getString("userId");
                partnerObj = payload.getJSONObject("userObj");
                masterId = payload.optString("master_id", null);
                showCallStatus(statusToText(payload.getInt("status")));
                executor.execute(() -> createOfferIfReady());
                if (isPaidCall) {
                    reportUserAgent();
                }
            } else if (event.equalsIgnoreCase("CallSetup")) {
                // CallSetup carries the answer to this side's offer. A call that is both paid and
                // free also asks the payment server about the partner.
                if (isPaidCall && freeCall) {
                    reportUserAgent();
                }
                handleCallSetup(payload);

            } else if (event.equalsIgnoreCase("candidate")) {
                handleRemoteCandidate(payload);

            } else if (event.equalsIgnoreCase("hangup")) {
                // The server already knows the call ended, so endCall must not send a hangup back.
                notifyServerOnHangup = false;
                runOnUiThread(() -> onRemoteHangup());

            } else if (event.equalsIgnoreCase("FinishSingleCall")) {
                notifyServerOnHangup = false;
                runOnUiThread(() -> onSingleCallFinished());
            } else if (event.equalsIgnoreCase("Status")) {
                runOnUiThread(() -> onStatusChanged(payload));
            } else if (event.equalsIgnoreCase("DisContinue")) {
                // DisContinue asks for a new random match through the coin check in
                // dispatchCallStart.
                runOnUiThread(() -> retryRandomCall());
            } else if (event.equalsIgnoreCase("Reqstatus")) {
                runOnUiThread(() -> onRequestStatus(payload));
            } else if (event.equalsIgnoreCase("CoinDeduct")) {
                // The server's remaining balance replaces the local coin count and is saved.
                userProfile.setCoin(payload.getInt("RemainCoin"));
                App.setUser(userProfile);
            } else if (event.equalsIgnoreCase("isUserAgent")) {
                // An empty reply does nothing. A non-empty one triggers a coin deduction and
                // becomes masterId.
                if (!payload.optString("isUserAgent").isEmpty()) {
                    deductCallCoins();
                    masterId = payload.optString("isUserAgent");
                    LogUtil.log(payload.toString());
                }
            } else if (event.equalsIgnoreCase("chat")) {
                // Chat payloads map straight onto ChatMessage and are appended on the UI thread.
                ChatMessage message = JsonUtils.fromJson(payload.toString(), ChatMessage.class);
                runOnUiThread(() -> showChatMessage(message));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendOfflineStatus() {
        // eglBase is set in initRenderers, so the first callback starts the renderers and later
        // ones send UpdateSocket with this user's id.
        if (eglBase != null) {
            try {
                JSONObject updateSocket = new JSONObject();
                updateSocket.put("userId", userId);
                updateSocket.put("eventName", "UpdateSocket");
                SocketManager.getInstance().emit("VideoServer", updateSocket);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            runOnUiThread(() -> initConnection());
        }
    }

    /********************************************************************************/

    private void startCapture(Bundle extras) {
        // Runs on the UI thread after initWebRtc. The audio router starts with an empty device
        // callback, and the camera is chosen before setupCall is queued to use it.
        audioRouter = AudioRouteManager.create(this);
        audioRouter.start((device, available) -> {
        });
        videoCapturer = createDefaultCapturer();
        executor.execute(() -> setupCall(extras));
    }

    /**
     * setupCall calls this when it finds an incoming-call extra. onCallOffered and
     * onCallAnsweredUi below do the same after an offer or answer arrives.
     */
    private void onPartnerJoined() {
        bindPartnerInfo();
    }

    private void onCallOffered() {
        bindPartnerInfo();
    }

    private void onCallAnsweredUi() {
        bindPartnerInfo();
    }

    /**
     * Shows the partner's picture and name.
     */
    private void bindPartnerInfo() {
        try {
            // Reveals the partner banner, fetches the like count and clears the connecting text
            // before filling in the partner's details.
            binding.partnerInfo.setVisibility(View.VISIBLE);
            loadLikeCount();
            binding.btnLike.setOnClickListener(this::onToggleClicked);
            binding.txtStatus.setText("");
            if (partnerObj != null) {
                // A Gender of 0 shows the male placeholder, and any other value shows the female
                // one.
                binding.imgPartner.setBackgroundResource(partnerObj.getInt("Gender") == 0 ? R.drawable.male : R.drawable.female);
            }
            // A missing partner object or a type of -1 or less shows the anonymous label and loads
            // no picture. Otherwise a Profile that is not an http URL is treated as a path and
            // prefixed with ServerConfig.profilePicUrl.
            if (partnerObj == null || partnerObj.getInt("type") <= -1) {
                binding.txtPartnerName.setText(getString(R.string.anonymous));
            } else {
                String url = partnerObj.getString("Profile");
                if (!JsonUtils.isHttpUrl(url)) url = ServerConfig.profilePicUrl + url;
                Glide.with(this).load(url).into(binding.imgPartner);
                binding.txtPartnerName.setText(partnerObj.getString("Name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onToggleClicked(View view) {
        toggleFavorite();
    }

    private void loadLikeCount() {
        // The count exists only for partners with a master id. Otherwise the label keeps whatever
        // text it has.
        if (masterId != null) {
            Call<JsonObject> call = ApiClient.getService(onlinechat_CallingActivityView.this).getFavoriteCount(masterId);
            showDialog();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        LikeCountResponse likeCountResponse = JsonUtils.fromJson(response.body().toString(), LikeCountResponse.class);
                        binding.txtLikes.setText(likeCountResponse.getTotalLike() + "");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissDialog();
                }
            });
        }
    }

    private void retryRandomCall() {
        try {
            // Builds the same RandomCall request as setupCall, without master_id, and sends it
            // through the coin check.
            JSONObject payload = new JSONObject();
            payload.put("status", 3);
            payload.put("userId", userId);
            payload.put("IsRandom", randomCall);
            payload.put("userObj", userObj);
            payload.put("Sel_gen", selectedGender);
            payload.put("eventName", "RandomCall");
            dispatchCallStart(payload);
        } catch (Exception ignored) {

        }
    }

    private void dispatchCallStart(JSONObject payload) {
        // A paid call with a balance of 0 or less stops at the out-of-coins dialog. Otherwise
        // connectPeer rebuilds the connection on the executor and emits the request.
        if (isPaidCall && userProfile.getCoin() <= 0) {
            runOnUiThread(() -> showNotEnoughCoins());

        } else {
            executor.execute(() -> connectPeer(payload));
        }
    }

    private void showNotEnoughCoins() {
        AlertDialog.Builder builder = new AlertDialog.Builder(onlinechat_CallingActivityView.this);
        builder.setTitle("Coin over!!");
        // The dialog cannot be dismissed. Its only button ends the call, and that path notifies
        // the server.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.not_enough_coin));
        builder.setPositiveButton("ok", (dialog, which) -> {
            onConfirmHangup(dialog, which);
        });
        builder.show();
    }

    private void showCallStatus(String status) {
        runOnUiThread(() -> {

        });
    }

    /**
     * Updates the friend banner for a friend request status and returns its label.
     */
    public String statusToText(int status) {
        // Each known code posts a banner or button change to the UI thread and returns a label. -1
        // arms the add-friend button to send a request, and 0 arms it to accept one. 1 to 4 disarm
        // it and show a banner for four seconds. Any other code returns null and changes nothing.
        switch (status) {
            case -1:
                runOnUiThread(() -> bindFriendButton());
                return "Send";

            case 0:
                runOnUiThread(() -> showFriendRequest());
                return "Accept";

            case 1:
                runOnUiThread(() -> showRejectedRequest());
                return "Rejected";

            case 2:
                runOnUiThread(() -> showRequestSent());
                return "Sent";

            case 3:
                runOnUiThread(() -> showRejectedNotice());
                return "rejectedByUser";

            case 4:
                runOnUiThread(() -> showNowFriends());
                return "Friend";
        }

        return null;
    }

    private void showNowFriends() {
        binding.btnAddFriend.setOnClickListener(null);
        binding.friendBanner.setVisibility(View.VISIBLE);
        binding.friendBanner.setTexts(new String[]{"You both are now friends."});
        // This Handler is created on the UI thread, where the runnable posted by statusToText
        // runs, so the banner is hidden four seconds later on that thread. The three banners below
        // follow the same pattern.
        new Handler().postDelayed(this::hideNowFriends, 4000);
    }

    private void hideNowFriends() {
        binding.friendBanner.stopAnimation();
        binding.friendBanner.setVisibility(View.GONE);
    }

    private void showRequestSent() {
        binding.btnAddFriend.setOnClickListener(null);
        binding.friendBanner.setVisibility(View.VISIBLE);
        binding.friendBanner.setTexts(new String[]{"Friend request sent."});
        new Handler().postDelayed(this::hideSentBanner, 4000);
    }

    private void hideSentBanner() {
        binding.friendBanner.stopAnimation();
        binding.friendBanner.setVisibility(View.GONE);
    }

    private void showRejectedRequest() {
        binding.btnAddFriend.setOnClickListener(null);
        binding.friendBanner.setVisibility(View.VISIBLE);
        binding.friendBanner.setTexts(new String[]{"Friend request rejected."});
        new Handler().postDelayed(this::hideRejectedRequest, 4000);
    }

    private void hideRejectedRequest() {
        binding.friendBanner.stopAnimation();
        binding.friendBanner.setVisibility(View.GONE);
    }

    /**
     * Status 3 shows the same text as status 1, with its own hide method.
     */
    private void showRejectedNotice() {
        binding.btnAddFriend.setOnClickListener(null);
        binding.friendBanner.setVisibility(View.VISIBLE);
        binding.friendBanner.setTexts(new String[]{"Friend request rejected."});
        new Handler().postDelayed(this::hideRejectedNotice, 4000);
    }

    private void hideRejectedNotice() {
        binding.friendBanner.stopAnimation();
        binding.friendBanner.setVisibility(View.GONE);
    }

    private void bindFriendButton() {
        // The add-friend button sends a request only after a status of -1 has been seen.
        binding.btnAddFriend.setOnClickListener(this::sendFriendRequest);
    }

    private void sendFriendRequest(View view) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", userId);
            payload.put("ReqUserId", partnerUserId);
            // The partner's socket id stays null until an offer or answer has been handled.
            payload.put("SocketId", partnerSocketId);
            payload.put("eventName", "SendFriendReq");
            SocketManager.getInstance().emit("VideoServer", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showFriendRequest() {
        // The add-friend button becomes an accept button, and the banner announces the request.
        binding.btnAddFriend.setOnClickListener(this::acceptFriendRequest);
        binding.friendBanner.setVisibility(View.VISIBLE);
        binding.friendBanner.setTexts(new String[]{"Your got new friend request."});
        new Handler().postDelayed(this::hideFriendBanner, 4000);
    }

    private void acceptFriendRequest(View view) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", userId);
            payload.put("ReqUserId", partnerUserId);
            payload.put("SocketId", partnerSocketId);
            payload.put("eventName", "RequestAccept");
            SocketManager.getInstance().emit("VideoServer", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void hideFriendBanner() {
        binding.friendBanner.stopAnimation();
        binding.friendBanner.setVisibility(View.GONE);
    }

    /**
     * Asks for the audio and video permissions, then starts the call setup.
     */
    private void ensurePermissions(String[] permissions) {
        // Below Android 6 the permissions come with installation, so init runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            // There are three cases. If a rationale should be shown, a dialog offers to ask again.
            // If the first permission was asked for before and no rationale is due, the refusal is
            // treated as permanent and the user is sent to the settings screen. Otherwise this is
            // the first request, sent with code 103.
            if (!hasPermission) {
                boolean retry = false;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        retry = true;
                        break;
                    }
                }
                if (retry) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions").setMessage("This app needs  Audio and Video permissions.")
                            .setPositiveButton("Grant", (dialog, which) -> onGrantPermissions(permissions, dialog,
                                    which)).setNegativeButton("Cancel", (dialog, which) -> onCancelHangup(dialog, which)).show();
                } else if (prefs.getBoolean(permissions[0], false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions").setMessage("This app needs Audio and Video permissions.")
                            .setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which)).
                            setNegativeButton("Cancel", (dialog, which) -> onDismissHangup(dialog, which)).show();
                } else {
                    requestPermissions(permissions, 103);
                }
                // The first permission is recorded as asked for after every branch, so the next
                // refusal without a rationale leads to the settings dialog.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.apply();
            } else {
                init();
            }
        } else {
            init();
        }
    }

    private void releaseMedia() {

        try {
            // The peer connection is closed before its sources are disposed. An exception at any
            // step is swallowed and skips the steps after it.
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (videoCapturer != null) {
                try {
                    // The capturer is stopped before it is disposed; stopCapture can throw
                    // InterruptedException.
                    videoCapturer.stopCapture();
                    videoCapturer.dispose();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
        } catch (Exception ignored) {
        }
    }

    private void onRemoteStream(MediaStream stream) {
        // onAddStream arrives on a WebRTC thread, so attaching the stream is moved to the
        // executor.
        executor.execute(() -> attachRemoteStream(stream));
    }

    private void attachRemoteStream(MediaStream stream) {
        // Only a stream with exactly one video track is attached. It is expected to carry an audio
        // track as well, and that track starts in the state setMuted last chose.
        if (stream.videoTracks.size() == 1) {
            remoteVideoTrack = stream.videoTracks.get(0);
            remoteAudioTrack = stream.audioTracks.get(0);
            remoteVideoTrack.setEnabled(true);
            remoteAudioTrack.setEnabled(remoteAudioEnabled);
            for (VideoRenderer.Callbacks callbacks : renderTargets) {
                remoteVideoTrack.addRenderer(new VideoRenderer(callbacks));
            }
        }
    }

    private void onRemoteHangup() {
        endCall();
    }

    private void onSingleCallFinished() {
        // The partner is busy in another call. The message stays for five seconds before the
        // screen closes, and no hangup is sent because the event cleared notifyServerOnHangup.
        binding.txtStatus.setText(getString(R.string.user_another_call));
        uiHandler.postDelayed(this::onPeerLeft, 5000);
    }

    private void showChatMessage(ChatMessage chatMessage) {
        appendChatMessage(chatMessage);
    }

    @SuppressLint("LongLogTag")
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        // Looks for a front camera first and then any other camera. It returns null when no camera
        // can be opened.
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Log.d("CallingActivityViewScreen", "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    private VideoCapturer createDefaultCapturer() {
        // The false argument makes the Camera1 capturer deliver frames in byte buffers instead of
        // textures.
        return createCameraCapturer(new Camera1Enumerator(false));
    }

    private void initWebRtc(Bundle extras) {
        // Sets up WebRTC's Android globals with video hardware acceleration enabled. A
        // networkIgnoreMask of 0 lets every network adapter type be used.
        PeerConnectionFactory.initializeAndroidGlobals(getApplicationContext(), true);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        options.networkIgnoreMask = 0;
        peerFactory = new PeerConnectionFactory(options);
        runOnUiThread(() -> startCapture(extras));
    }

    private void setupCall(Bundle extras) {
        try {
            EglBase.Context renderContext = eglBase.getEglBaseContext();
            // The hardware encoder and decoder share the EGL context of the video views.
            peerFactory.setVideoHwAccelerationOptions(renderContext, renderContext);
            sdpConstraints = new MediaConstraints();
            // DTLS-SRTP key agreement is requested for the media path.
            sdpConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
            audioConstraints = new MediaConstraints();
            videoSource = peerFactory.createVideoSource(videoCapturer);
            localVideoTrack = peerFactory.createVideoTrack("100", videoSource);
            localVideoTrack.setEnabled(true);
            // The local track draws through localRenderer, so switchVideoLayout can move the
            // preview between views.
            localVideoTrack.addRenderer(new VideoRenderer(localRenderer));
            audioSource = peerFactory.createAudioSource(audioConstraints);
            localAudioTrack = peerFactory.createAudioTrack("101", audioSource);
            localAudioTrack.setEnabled(true);
            localAudioTrack.setVolume(14);
            // Capture is requested at 1280 by 720 and 24 frames per second.
            videoCapturer.startCapture(1280, 720, 24);
            MediaStream mediaStream = peerFactory.createLocalMediaStream("ARDAMS");
            mediaStream.addTrack(localAudioTrack);
            mediaStream.addTrack(localVideoTrack);
            PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(iceServers);
            // The connection uses UDP candidates only, bundles all media on one transport,
            // requires RTCP multiplexing, keeps gathering candidates after the first set, and uses
            // an ECDSA certificate. connectPeer builds new connections with the same settings.
            config.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            config.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            config.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            config.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            config.keyType = PeerConnection.KeyType.ECDSA;
            peerConnection = peerFactory.createPeerConnection(config, sdpConstraints, peerObserver);
            peerConnection.addStream(mediaStream);

            // Accounts without a master id are shown offline for the length of the call; onDestroy
            // restores them.
            if (userProfile.getMasterId() == null) {
                JsonUtils.updateStatus("offline", userId);
            }
            if (extras != null) {
                isPaidCall = extras.containsKey(IntentKeys.PAID_CALL);
                selectedGender = extras.getInt(IntentKeys.SELECTED_GENDER, -1);
                privateCall = extras.getBoolean(IntentKeys.PRIVATE_CALL, false);
                freeCall = extras.getBoolean(IntentKeys.FREE_CALL, false);

                coinCost = extras.getInt(IntentKeys.COIN_COST, 0);
                // With an incoming-call extra, this side answers the ring by making the offer:
                // callConnected is still false, so it goes out as JoinRoom, and the caller's
                // answer returns as CallSetup.
                if (extras.containsKey(IntentKeys.INCOMING_CALL)) {
                    try {
                        JSONObject inComingUserData = new JSONObject(extras.getString(IntentKeys.INCOMING_CALL));
                        partnerUserId = inComingUserData.getString("s_userId");
                        partnerObj = inComingUserData.getJSONObject("userObj");
                        runOnUiThread(() -> onPartnerJoined());
                        pushEnabled = extras.containsKey(IntentKeys.FROM_PUSH);

                        JSONObject updateSocket = new JSONObject();
                        updateSocket.put("userId", userId);
                        updateSocket.put("eventName", "UpdateSocket");
                        SocketManager.getInstance().emit("VideoServer", updateSocket);
                        startOfferNegotiation();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (extras.containsKey(IntentKeys.USER_ID)) {
                    runOnUiThread(() -> showConnecting());
                    partnerUserId = (String) extras.get(IntentKeys.USER_ID);
                    masterId = extras.getString(IntentKeys.MASTER_ID, null);
                    oneToOneCall = extras.getBoolean(IntentKeys.ONE_TO_ONE, false);
                    coinCost = extras.getInt(IntentKeys.COIN_COST, 0);
                    try {
                        JSONObject payload = new JSONObject();
                        payload.put("r_userId", partnerUserId);
                        payload.put("status", 1);
                        payload.put("userObj", userObj);
                        payload.put("s_userId", userId);
                        payload.put("app_secret", new AppSecretGenerator(this).getAppHash());
                        payload.put("eventName", "CreateCall");
                        SocketManager.getInstance().emit("VideoServer", payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no partner named, this is a random match. RandomCall with status 3 goes
                    // out, and a RandomCall event later makes this side offer.
                    randomCall = true;
                    runOnUiThread(() -> showRandomConnecting());
                    try {
                        JSONObject payload = new JSONObject();
                        payload.put("status", 3);
                        payload.put("userId", userId);
                        payload.put("userObj", userObj);
                        if (App.currentUser.getMasterId() != null) {
                            payload.put("master_id", App.currentUser.getMasterId());
                        }
                        payload.put("IsRandom", randomCall);
                        payload.put("Sel_gen", selectedGender);
                        payload.put("eventName", "RandomCall");
                        SocketManager.getInstance().emit("VideoServer", payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchCamera() {
        if (videoCapturer != null) {
            // Only a CameraVideoCapturer can switch between cameras; any other capturer shows a
            // toast. This runs on the executor through onCameraClick.
            if (videoCapturer instanceof CameraVideoCapturer) {
                try {
                    ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                ToastHelper.show(this, "Cant switch the camera", Toast.LENGTH_SHORT);
            }
        }
    }

    private void onRequestStatus(JSONObject payload) {
        // Reqstatus only updates the friend banner, and the label is discarded.
        statusToText(payload.optInt("status"));
    }

    private void appendChatMessage(ChatMessage message) {
        // The adapter is created with the first message. connectPeer removes it so the next random
        // partner starts with an empty list.
        if (binding.chatList.getAdapter() != null) {
            ((ChatMessageAdapter) binding.chatList.getAdapter()).addMessage(message);
        } else {
            List<ChatMessage> messageList = new ArrayList<>();
            messageList.add(message);
            ChatMessageAdapter adapter = new ChatMessageAdapter(this, messageList, userProfile.getUserId());
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            binding.chatList.setLayoutManager(mLinearLayoutManager);
            binding.chatList.setAdapter(adapter);
        }
        // Scrolls to the newest message, which is at the last adapter position.
        binding.chatList.smoothScrollToPosition(binding.chatList.getAdapter().getItemCount() - 1);
    }

    private void deductCallCoins() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", userId);
            payload.put("eventName", "CoinDeduct");
            // One-to-one and free calls charge coinCost, and others charge AppConfig.callCoinCost.
            // A one-to-one call with coinCost 30, for example, sends 30. The server's new balance
            // comes back as a CoinDeduct event.
            payload.put("deductCoin", (oneToOneCall || freeCall) ? coinCost : AppConfig.callCoinCost);
            payload.put("coinType", 2);
            SocketManager.getInstance().emit("PaymentServer", payload);
            // The same amount is recorded as a DR transaction naming the partner's user id.
            JsonUtils.addTransaction((oneToOneCall || freeCall) ? coinCost : AppConfig.callCoinCost, "DR", userId, "Call with " + partnerUserId, -1, null, "Call", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendReport() {
        Call<JsonObject> call = ApiClient.getService(onlinechat_CallingActivityView.this).reportUser(partnerUserId, userId);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                // The same thank-you toast appears whether the request succeeds or fails.
                ToastHelper.show(onlinechat_CallingActivityView.this, "Thank you for Report,we Will Take Action As Soon As Possible.", Toast.LENGTH_LONG);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();

                ToastHelper.show(onlinechat_CallingActivityView.this, "Thank you for Report,we Will Take Action As Soon As Possible.", Toast.LENGTH_LONG);

            }
        });
    }

    private void drainPendingCandidates() {
        // Runs only when both the buffer and the connection exist, so candidates stay buffered
        // while the connection is null. Setting the buffer to null afterwards makes
        // addIceCandidate pass later candidates straight to the connection.
        if (pendingCandidates != null && peerConnection != null) {
            for (IceCandidate candidate : pendingCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            pendingCandidates = null;
        }
    }

    @Override
    public void onCameraClick() {
        executor.execute(() -> {
            switchCamera();
        });
    }

    private void handleCallSetup(JSONObject obj) {
        // The answer to this side's offer has arrived, so the call counts as connected and the
        // timeout is cancelled before the answer is applied on the executor.
        callConnected = true;
        uiHandler.removeCallbacks(connectRunnable);
        executor.execute(() -> handleAnswer(obj));
    }

    private void handleAnswer(JSONObject answer) {
        try {

            // An answer without OtherSocketId throws a JSONException, which drops the whole answer
            // silently.
            partnerSocketId = answer.getString("OtherSocketId");
            runOnUiThread((this::onCallAnsweredUi));

            SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, answer.getString("sdp"));
            if (peerConnection != null) {
                peerConnection.setRemoteDescription(new LoggingSdpObserver("localSetRemoteDesc"), sdp);
            }
            // Buffered candidates are applied only after the remote description has been
            // requested, since a candidate needs a remote description to attach to.
            drainPendingCandidates();

        } catch (JSONException ignored) {
        }
    }

    private void handleOffer(JSONObject offer) {
        try {
            partnerSocketId = offer.getString("OtherSocketId");
            runOnUiThread((this::onCallOffered));

            if (peerConnection != null) {
                SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, offer.getString("sdp"));
                // The answer is created right after the offer is set. It reaches the partner as
                // CallSetup through LocalSdpObserver, because acceptIncomingCall already set
                // callConnected.
                peerConnection.setRemoteDescription(sdpObserver, sdp);
                peerConnection.createAnswer(sdpObserver, new MediaConstraints());
            }
            drainPendingCandidates();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addIceCandidate(IceCandidate iceCandidate) {
        // Before the first drain, candidates go into the buffer; after it, straight to the
        // connection. A candidate is dropped when neither exists.
        if (pendingCandidates != null) {
            pendingCandidates.add(iceCandidate);
        } else if (peerConnection != null) {
            peerConnection.addIceCandidate(iceCandidate);
        }
    }

    private void handleRemoteCandidate(JSONObject payload) {
        try {
            // The keys mirror sendIceCandidate: id is the sdpMid, label the m-line index and
            // candidate the SDP line.
            IceCandidate iceCandidate = new IceCandidate(payload.getString("id"), payload.getInt("label"), payload.getString("candidate"));
            queueIceCandidate(iceCandidate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendIceCandidate(IceCandidate iceCandidate, String remoteSocketId) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("type", "candidate");
            payload.put("label", iceCandidate.sdpMLineIndex);
            payload.put("id", iceCandidate.sdpMid);
            payload.put("candidate", iceCandidate.sdp);
            // Each locally gathered candidate is addressed to the partner's socket id as it stands
            // when the candidate is sent.
            payload.put("socketId", remoteSocketId);
            payload.put("eventName", "candidate");
            SocketManager.getInstance().emit("VideoServer", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onStatusChanged(JSONObject payload) {
        try {
            // IsPause 0 clears the status line, and any other value shows the on-hold text. The
            // partner's onPause and onResume send these values.
            if (payload.getInt("IsPause") == 0) {
                binding.txtStatus.setText("");
            } else {
                binding.txtStatus.setText(getString(R.string.user_hold));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEndCall() {
        // Clearing callConnected first means the onPause that follows finish takes its
        // not-connected branch and does not run endCall a second time.
        callConnected = false;
        endCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen during a connected call ends it and notifies the server. Before the
        // call connects, it stops the clock, mutes the local tracks and tells the partner this
        // side is paused.
        if (callConnected) {
            notifyServerOnHangup = true;
            endCall();
        } else {
            if (uiHandler != null) uiHandler.removeCallbacks(timerRunnable);
            // Both local tracks are created together in setupCall, so checking the video track
            // also covers the audio track.
            if (localVideoTrack != null) {
                localVideoTrack.setEnabled(false);
                localAudioTrack.setEnabled(false);
                try {
                    JSONObject payload = new JSONObject();
                    payload.put("userId", partnerUserId);
                    payload.put("IsPause", 1);
                    payload.put("eventName", "Status");
                    SocketManager.getInstance().emit("VideoServer", payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callConnected || localAudioTrack != null) {
            // The clock is removed before it is reposted, so a resume cannot leave two timers
            // running.
            if (callConnected && uiHandler != null) {
                uiHandler.removeCallbacks(timerRunnable);
                uiHandler.postDelayed(timerRunnable, 1000);
            }
            if (localAudioTrack != null) {
                localVideoTrack.setEnabled(true);
                // Adds a new renderer for the local preview on each resume, re-enables the local
                // tracks, unmutes the partner if connected, and tells the partner this side is
                // back.
                localVideoTrack.addRenderer(new VideoRenderer(localRenderer));
                localAudioTrack.setEnabled(true);
                if (callConnected) setMuted(false);
                try {
                    JSONObject payload = new JSONObject();
                    payload.put("userId", partnerUserId);
                    payload.put("IsPause", 0);
                    payload.put("eventName", "Status");
                    SocketManager.getInstance().emit("VideoServer", payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // Mutes only the local microphone track; setMuted controls the partner's audio.
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(!muted);
        }
    }

    /**
     * Receives WebRTC callbacks on WebRTC's own threads. State changes are moved to the executor
     * and view changes to the UI thread.
     */
    private class PeerObserver implements PeerConnection.Observer {


        @Override
        public void onAddStream(MediaStream mediaStream) {
            onRemoteStream(mediaStream);
        }

        private void sendCandidate(IceCandidate candidate) {
            sendIceCandidate(candidate, partnerSocketId);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Log.d("CallingActivityViewScreen", "New IceData channel " + dataChannel.label());
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Candidates are signalled as soon as they are gathered, and continual gathering lets
            // more arrive during the call.
            executor.execute(() -> sendCandidate(candidate));
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            executor.execute(() -> removeCandidates(candidates));
        }

        private void removeCandidates(IceCandidate[] candidates) {
            // Buffered candidates are applied first, so the removal affects candidates that were
            // already added.
            drainPendingCandidates();
            if (peerConnection != null) {
                peerConnection.removeIceCandidates(candidates);
            }
        }

        private void showRemoteVideo() {
            switchVideoLayout(false);
        }

        private void onIceConnected(PeerConnection.IceConnectionState newState) {
            // iceConnected lets the clock and call history start only once per activity. Later
            // CONNECTED states, such as with a new random partner, only swap the video layout.
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                if (!iceConnected) {
                    // Posting to the main-looper handler from the executor starts the clock on the
                    // UI thread.
                    uiHandler.postDelayed(timerRunnable, 1000);
                    iceConnected = true;
                    reportCallStart();
                }
                runOnUiThread(() -> showRemoteVideo());
            }
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            executor.execute(() -> onIceConnected(newState));
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {

        }

        private void clearRemoteTrack() {
            remoteVideoTrack = null;
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            executor.execute(() -> clearRemoteTrack());
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        }


    }

    /**
     * Serves both offers and answers, and setLocalDescription and setRemoteDescription report to
     * it as well, so only onCreateSuccess does work.
     */
    private class LocalSdpObserver implements SdpObserver {

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            SessionDescription sdp = new SessionDescription(sessionDescription.type, sessionDescription.description);
            // The local description is set before the SDP is signalled, using a copy of the
            // created description.
            peerConnection.setLocalDescription(sdpObserver, sdp);
            try {
                // A connected call sends the SDP as CallSetup, which answers the partner's
                // JoinRoom. Otherwise it goes out as JoinRoom carrying this side's offer, with the
                // partner as s_userId and this user as r_userId.
                if (callConnected) {

                    JSONObject payload = new JSONObject();
                    payload.put("eventName", "CallSetup");
                    payload.put("s_userId", userId);
                    payload.put("r_userId", partnerUserId);
                    payload.put("type", sessionDescription.type.canonicalForm());
                    payload.put("sdp", sessionDescription.description);
                    SocketManager.getInstance().emit("VideoServer", payload);
                } else {
                    JSONObject userData = new JSONObject();
                    userData.put("s_userId", partnerUserId);
                    userData.put("r_userId", userId);
                    userData.put("userObj", userObj);
                    userData.put("IsRandom", randomCall);
                    if (App.currentUser.getMasterId() != null) {
                        userData.put("master_id", App.currentUser.getMasterId());
                    }
                    userData.put("eventName", "JoinRoom");
                    userData.put("type", sessionDescription.type.canonicalForm());
                    userData.put("sdp", sessionDescription.description);
                    SocketManager.getInstance().emit("VideoServer", userData);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSetSuccess() {

        }

        @Override
        public void onCreateFailure(String s) {

        }

        @Override
        public void onSetFailure(String s) {

        }
    }

    /**
     * Forwards frames to a switchable target, dropping them while no target is set.
     */
    private static class RendererProxy implements VideoRenderer.Callbacks {
        private VideoRenderer.Callbacks target;

        /**
         * Both methods are synchronized, so a retarget from the UI thread cannot happen in the
         * middle of a frame arriving on a WebRTC thread.
         */
        public synchronized void setTarget(VideoRenderer.Callbacks target) {
            this.target = target;
        }

        @Override
        public synchronized void renderFrame(VideoRenderer.I420Frame i420Frame) {
            if (target == null) {
                // A frame that no view draws is handed back with renderFrameDone, so its buffer
                // returns to WebRTC.
                VideoRenderer.renderFrameDone(i420Frame);
            } else {

                target.renderFrame(i420Frame);
            }
        }
    }

    private void loadGifts() {
        Call<JsonObject> call = ApiClient.getService(onlinechat_CallingActivityView.this).getGifts();
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    GiftListResponse giftListResponse = JsonUtils.fromJson(response.body().toString(), GiftListResponse.class);
                    // The adapter is set only on success, and onClick uses its presence to decide
                    // whether to fetch again.
                    binding.giftList.setAdapter(new GiftAdapter(onlinechat_CallingActivityView.this, giftListResponse.getData()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    public void purchaseGift(GiftItem item) {
        binding.giftLayout.setVisibility(View.GONE);
        JsonObject payload = new JsonObject();
        payload.addProperty("eventName", "deductCoin");
        payload.addProperty("id", userId);
        // The gift rate is a string that must parse as an integer, or parseInt throws before any
        // request is made.
        payload.addProperty("deductCoin", Integer.parseInt(item.getGiftRate()));
        Call<JsonObject> call = ApiClient.getService(onlinechat_CallingActivityView.this).sendEvent(payload);
        showDialog();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                // Retrofit gives a null body for unsuccessful responses, so both an error response
                // and a network failure open the recharge dialog. A success saves the remaining
                // balance and sends the gift.
                if (response.body() != null) {
                    App.currentUser.setCoin(response.body().getAsJsonObject("data").get("RemainCoin").getAsInt());
                    App.saveUser();
                    userProfile = App.currentUser;
                    sendGiftMessage(item);
                } else {
                    showRechargeDialog();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                showRechargeDialog();
            }
        });
    }

    private void sendGiftMessage(GiftItem item) {
        JsonUtils.addTransaction(Integer.parseInt(item.getGiftRate()), "DR", userId, "Gift send", -1, null, "Gift send", null);
        // The gift goes to the partner's master id when there is one, and to the partner's user id
        // otherwise.
        JsonUtils.sendGift(masterId == null ? partnerUserId : masterId, item.getIdentifier());

        // With a connected call and a known socket, the gift icon is also sent as a type-2 chat
        // message and shown locally.
        if (callConnected && partnerSocketId != null) {
            try {
                JSONObject payload = new JSONObject();
                payload.put("SocketId", partnerSocketId);
                payload.put("text", item.getGiftIcon());
                payload.put("userId", userProfile.getUserId());
                payload.put("type", 2);
                payload.put("eventName", "chat");
                SocketManager.getInstance().emit("ChatServer", payload);

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setUserId(userProfile.getUserId());
                chatMessage.setType(2);
                chatMessage.setText(item.getGiftIcon());
                appendChatMessage(chatMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSendMessage(String message) {
        // Messages typed before the call connects, or before the partner's socket id is known, are
        // dropped.
        if (callConnected && partnerSocketId != null) {
            try {
                JSONObject payload = new JSONObject();
                payload.put("SocketId", partnerSocketId);
                payload.put("text", message);
                payload.put("userId", userProfile.getUserId());
                payload.put("eventName", "chat");
                SocketManager.getInstance().emit("ChatServer", payload);

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setUserId(userProfile.getUserId());
                chatMessage.setText(message);
                appendChatMessage(chatMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Set once in onIceConnected and not reset when connectPeer moves to a new partner.
     */
    boolean iceConnected;

    /**
     * Set in setupCall when FROM_PUSH is present; endCall then adds the Push flag.
     */
    boolean pushEnabled;
    boolean freeCall;
    boolean privateCall;
    /**
     * The call-history id returned to reportCallStart, and used by onDestroy.
     */
    String callId;

    /**
     * Drops the current connection if one is active and opens a fresh one for the next random partner.
     */
    private void connectPeer(JSONObject payload) {
        if (binding.chatList.getAdapter() != null) {
            binding.chatList.setAdapter(null);
        }

        // Only a connected call is torn down, with the clock and banner reset on the UI thread. If
        // a connection exists but the call has not connected, it is kept and the payload is not
        // emitted.
        if (peerConnection != null && callConnected) {
            peerConnection.close();
            peerConnection = null;
            runOnUiThread(this::resetCallTimer);
        }

        if (peerConnection == null) {
            MediaStream mediaStream = peerFactory.createLocalMediaStream("ARDAMS");
            mediaStream.addTrack(localAudioTrack);
            mediaStream.addTrack(localVideoTrack);
            PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(iceServers);
            config.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            config.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            config.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            config.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            config.keyType = PeerConnection.KeyType.ECDSA;
            peerConnection = peerFactory.createPeerConnection(config, sdpConstraints, peerObserver);
            peerConnection.addStream(mediaStream);
            // The partner ids are cleared after the request goes out, so the next RandomCall or
            // JoinRoom event fills them for the new partner.
            if (payload != null) {
                SocketManager.getInstance().emit("VideoServer", payload);
                partnerUserId = null;
                partnerSocketId = null;
            }
        }
    }

    private void resetCallTimer() {
        uiHandler.removeCallbacks(timerRunnable);
        // Returns the screen to its connecting state. Clearing callConnected makes the next offer
        // go out as JoinRoom.
        hours = minutes = seconds = 0;
        binding.partnerInfo.setVisibility(View.INVISIBLE);
        binding.txtStatus.setText(getString(R.string.connect));
        binding.txtTimer.setText("");
        switchVideoLayout(true);
        callConnected = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 returns from the settings screen opened by openAppSettings, and the permissions
        // are checked again.
        if (requestCode == 102) {
            ensurePermissions(new String[]{AppConfig.getInstance().permissions[1], AppConfig.getInstance().permissions[0]});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 103 comes from ensurePermissions and the retry dialogs. If every permission was
        // granted, init runs. A refusal with a rationale offers to ask again, and a refusal
        // without one only shows a toast and leaves the screen waiting.
        if (requestCode == 103) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            boolean retry = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    retry = true;
                    break;
                }
            }
            if (granted) {
                init();
            } else {
                if (retry) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions")
                            .setMessage("This app needs Audio and Video permissions.")
                            .setPositiveButton("Grant", (dialog, which) ->
                                    retryPermissionRequest(permissions, dialog, which))
                            .setNegativeButton("Cancel", (dialog, which)
                                    -> onDenyHangup(dialog, which)).show();
                } else {
                    ToastHelper.show(this, getString(R.string.unable_permission), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    private void retryPermissionRequest(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        ActivityCompat.requestPermissions(this, permissions, 103);
    }

    private void onDenyHangup(DialogInterface dialog, int which) {
        dialog.cancel();
        // No call was placed yet, so the hang-up is not sent to the server.
        notifyServerOnHangup = false;
        endCall();
    }

    private void onGrantPermissions(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        requestPermissions(permissions, 103);
    }

    private void onCancelHangup(DialogInterface dialog, int which) {
        dialog.cancel();
        notifyServerOnHangup = false;
        endCall();
    }


    private void onDismissHangup(DialogInterface dialog, int which) {
        dialog.cancel();
        notifyServerOnHangup = false;
        endCall();

    }

    private void onConfirmHangup(DialogInterface dialog, int which) {
        // notifyServerOnHangup is left as it is, so a call ended for lack of coins is reported to
        // the server.
        dialog.cancel();
        endCall();
    }

    private void openCoinShop(Dialog dialog, View view) {
        dialog.dismiss();
        // Marks the coin screen as opened from a call before starting it.
        AppConfig.openedFromCall = true;
        startActivity(new Intent(getHostActivity(), onlinechat_CoinActivity.class));
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        // Open the app's settings screen so the permission can be granted manually
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The app-details screen opens for the package name given here, and its result returns
        // with code 102.
        Uri uri = Uri.fromParts("package", "com.fenrora.onlinevideocall.justalk", null);
        i.setData(uri);
        startActivityForResult(i,
                102);
        ToastHelper.show(this, getString(R.string.grant_call), Toast.LENGTH_SHORT);
    }

    private void showRechargeDialog() {
        try {
            final Dialog rechargeDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            rechargeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rechargeDialog.setCancelable(true);
            // The dialog fills the screen over a solid background.
            rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.offwhite2)));
            RechargeDialogBinding rechargeDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(rechargeDialog.getContext()), R.layout.dialog_recharge, null, false);
            rechargeDialog.setContentView(rechargeDialogBinding.getRoot());

            rechargeDialogBinding.closeButton.setOnClickListener(v -> rechargeDialog.dismiss());

            rechargeDialogBinding.nameText.setText(userProfile.getName());
            if (userProfile.getProfile() != null) {
                String url = userProfile.getProfile();
                if (!JsonUtils.isHttpUrl(userProfile.getProfile())) {
                    url = ServerConfig.profilePicUrl + userProfile.getProfile();
                }
                // A profile that is not an http URL is treated as a path and prefixed like the
                // partner's picture. A gender other than 0 falls back to the female placeholder.
                Glide.with(this).load(url).error(userProfile.getGender() != 0 ? R.drawable.female : R.drawable.male).into(rechargeDialogBinding.profileImage);
            } else {
                rechargeDialogBinding.profileImage.setBackgroundResource(userProfile.getGender() != 0 ? R.drawable.female : R.drawable.male);
            }
            rechargeDialogBinding.rechargeButton.setOnClickListener(v -> openCoinShop(rechargeDialog, v));

            // Each plan button shows itself as selected and the other two as not, and stores its
            // number from 1 to 3 in AppConfig.selectedPlan.
            rechargeDialogBinding.planOne.setOnClickListener(v -> {
                rechargeDialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_n);
                rechargeDialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 1;
            });

            rechargeDialogBinding.planTwo.setOnClickListener(v -> {
                rechargeDialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_n);
                rechargeDialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_h);
                AppConfig.selectedPlan = 2;
            });
            rechargeDialogBinding.planThree.setOnClickListener(v -> {
                rechargeDialogBinding.planOne.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planTwo.setBackgroundResource(R.drawable.subscribe_member_select_h);
                rechargeDialogBinding.planThree.setBackgroundResource(R.drawable.subscribe_member_select_n);
                AppConfig.selectedPlan = 3;
            });
            rechargeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportUserAgent() {
        try {
            JSONObject payload = new JSONObject();
            // Asks the payment server about the partner. A non-empty isUserAgent reply in
            // onChatEvent leads to deductCallCoins.
            payload.put("userId", partnerUserId);
            payload.put("eventName", "isUserAgent");
            SocketManager.getInstance().emit("PaymentServer", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
