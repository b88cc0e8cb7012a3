/*
 * Runs a one-to-one WebRTC video call whose signalling travels as JSON events over a shared
 * socket. After the camera and audio permissions are granted, init registers the socket listener,
 * and the first sendOfflineStatus call builds local media and a peer connection. setupWebRtc then
 * either answers an incoming call, calls a chosen user, or asks for a random match. onChatEvent
 * routes each incoming event: offers, answers and ICE candidates go to handlers that run on a
 * single-thread executor, and UI changes are posted to the main thread. Remote candidates are
 * queued until a remote description is applied. hangUp sends the closing event, releases views and
 * audio routing, and finishes; onDestroy frees the WebRTC objects on the executor.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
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

import ui.widget.toast.ToastHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.call.CallInfo;
import com.fenrora.onlinevideocall.justalk.model.call.IceServerEntry;
import com.fenrora.onlinevideocall.justalk.databinding.ActivityCallingBinding;
import com.fenrora.onlinevideocall.justalk.fragment.CallBottomFragment;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AudioRouteManager;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.rtc.LoggingSdpObserver;
import com.fenrora.onlinevideocall.justalk.socket.SocketEventListener;
import com.fenrora.onlinevideocall.justalk.socket.SocketManager;
import com.novoda.merlin.Merlin;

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

/**
 * Call screen activity; it is the socket listener, the bottom-control listener, the tap handler
 * for the remote view, and the listener for its own show/hide animations.
 */
@SuppressLint("LongLogTag")
public class onlinechat_TempCallingActivity extends BaseActivity implements SocketEventListener, CallBottomFragment.CallControlListener, View.OnClickListener, Animation.AnimationListener {

    /**
     * Set in onCreate only when the intent has extras; without extras the activity finishes before
     * any other method touches it.
     */
    ActivityCallingBinding binding;

    /**
     * Callbacks attached to the remote video track when a stream arrives; setupWebRtc adds only
     * remoteRenderer.
     */
    private final List<VideoRenderer.Callbacks> renderers = new ArrayList<>();
    /**
     * Main-thread handler that runs the call timer, the ring timeout and the delayed end after a
     * busy notice.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    Merlin networkMonitor;
    PeerConnectionFactory peerFactory;
    VideoCapturer videoCapturer;
    EglBase eglBase;
    MediaConstraints audioConstraints;
    VideoSource videoSource;
    VideoTrack localVideoTrack, remoteVideoTrack;
    AudioSource audioSource;
    AudioTrack localAudioTrack, remoteAudioTrack;
    PeerConnection peerConnection;
    /**
     * All peer-connection work (offer/answer handling, candidate adds, queue flushing, release)
     * runs here one task at a time in submit order, so those steps cannot overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Proxies stay attached to the tracks while setSwappedFeeds changes which surface view each
     * one draws into.
     */
    private final RendererProxy remoteRenderer = new RendererProxy(), localRenderer = new RendererProxy();
    private PeerConnectionObserver peerObserver = new PeerConnectionObserver();
    private LocalSdpObserver localSdpObserver = new LocalSdpObserver();

    /**
     * callActive turns true once JoinRoom or CallSetup arrives; guest comes from a negative user
     * type; randomCall is set when the intent names no user; pushEnabled when the call was
     * launched from a push.
     */
    boolean callActive, guest, randomCall, pushEnabled;
    /**
     * Elapsed call time, advanced by timerTask and sent as total seconds in hangUp.
     */
    int minutes, seconds, hours;
    /**
     * otherSocketId comes from OtherSocketId in the offer or answer event and is the destination
     * of every local ICE candidate sent afterward.
     */
    String userId, otherUserId, otherSocketId;
    JSONObject localUser, remoteUser;
    private MediaConstraints pcConstraints;
    /**
     * Remembered so that a remote audio track arriving later starts in the state the user chose.
     */
    boolean remoteAudioEnabled = true;
    boolean localMuted;
    /**
     * Cleared when the peer already ended the call or permissions were refused, so hangUp then
     * sends no hangup event.
     */
    private boolean notifyOnHangup = true;

    private AudioRouteManager audioRouter = null;
    /**
     * While non-null the remote description is not yet applied and remote candidates wait here;
     * flushPendingCandidates sets it to null, after which candidates go straight to the peer
     * connection.
     */
    private LinkedList<IceCandidate> pendingCandidates;

    AudioManager audioManager;
    /**
     * Records, keyed by the first permission name, whether the permission request has been shown
     * before.
     */
    private SharedPreferences permissionPrefs;

    /**
     * Each tap on the remote view plays one animation from each pair; onAnimationEnd flips
     * visibility depending on which one finished.
     */
    private Animation slideUpAnim, slideDownAnim, topInAnim, topOutAnim;

    @Override
    public void onChatEvent(JSONObject jsonObject) {
        // Events are matched case-insensitively; an unknown eventName is ignored, and a missing
        // required key aborts the branch with a logged JSONException.
        try {
            String eventName = jsonObject.getString("eventName");
            // JoinRoom carries the peer's offer; the peer and friend status are recorded before
            // onJoinRoom applies the offer and answers.
            if (eventName.equalsIgnoreCase("JoinRoom")) {
                otherUserId = jsonObject.getString("r_userId");
                remoteUser = jsonObject.getJSONObject("userObj");
                String statusMsg = statusTextFor(jsonObject.optInt("status"));
                postStatus(statusMsg);
                onJoinRoom(jsonObject);
            } else if (eventName.equalsIgnoreCase("RandomCall")) {
                otherUserId = jsonObject.getString("userId");
                remoteUser = jsonObject.getJSONObject("userObj");
                String statusMsg = statusTextFor(jsonObject.getInt("status"));
                postStatus(statusMsg);
                executor.execute(() -> createOffer());
            } else if (eventName.equalsIgnoreCase("CallSetup")) {
                onCallSetup(jsonObject);
            } else if (eventName.equalsIgnoreCase("candidate")) {
                onRemoteCandidate(jsonObject);
            } else if (eventName.equalsIgnoreCase("hangup")) {
                notifyOnHangup = false;
                runOnUiThread(() -> onPeerHangup());
            }else if (eventName.equalsIgnoreCase("FinishSingleCall")) {
                notifyOnHangup = false;
                runOnUiThread(() -> onUserInAnotherCall());
            }else if (eventName.equalsIgnoreCase("Status")) {
                runOnUiThread(() -> updateHoldStatus(jsonObject));
            }else if (eventName.equalsIgnoreCase("DisContinue")) {
                runOnUiThread(() -> onRandomCallDropped());
            }else if (eventName.equalsIgnoreCase("Reqstatus")) {
                runOnUiThread(() -> updateRequestStatus(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendMessage(String msg) {

    }

    @Override
    public void onCameraClick() {
        // Only a CameraVideoCapturer can switch cameras; switchCamera gets a null result handler,
        // so the outcome is not reported. With no capturer the tap does nothing.
        if (videoCapturer != null) {
            if (videoCapturer instanceof CameraVideoCapturer) {
                CameraVideoCapturer capturer = (CameraVideoCapturer) this.videoCapturer;
                capturer.switchCamera(null);
            } else {
                ToastHelper.show(this, "Cant switch the camera", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onEndCall() {
        // Unlike the peer-hangup path, notifyOnHangup is left unchanged, so the server is told the
        // call ended.
        callActive = false;
        hangUp();
    }

    public void setRemoteAudioMuted(boolean muted) {
        // With a remote track, audio is muted by disabling the track and the choice is remembered.
        // Before any track exists, the music stream volume is set to 0 or 20 instead, and
        // remoteAudioEnabled is left as it was.
        if (remoteAudioTrack != null) {
            remoteAudioEnabled = !muted;
            remoteAudioTrack.setEnabled(remoteAudioEnabled);
        } else if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, muted ? 0 : 20, 0);
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // Stores the flag so onRestart can restore it; localAudioTrack must already exist, so this
        // is only valid after setupWebRtc.
        localAudioTrack.setEnabled(!(localMuted = muted));
    }

    /**
     * Forwards decoded frames to whichever view is the current target. Both methods are
     * synchronized so a retarget on the UI thread cannot interleave with a frame being delivered.
     */
    private static class RendererProxy implements VideoRenderer.Callbacks {
        private VideoRenderer.Callbacks target;

        @Override
        synchronized public void renderFrame(VideoRenderer.I420Frame frame) {
            // With no target, the frame is handed back through renderFrameDone so its buffer is
            // released rather than held.
            if (target == null) {
                Log.d("CallingActivityViewScreen", "Dropping frame in proxy because target is null.");
                VideoRenderer.renderFrameDone(frame);
                return;
            }

            target.renderFrame(frame);
        }

        synchronized public void setTarget(VideoRenderer.Callbacks target) {
            this.target = target;
        }
    }

    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Overflow is handled before display: after the tick that leaves seconds at 60, the
            // next run shows 00:01:00 and then counts on from seconds 1.
            if (seconds >= 60) {
                seconds = 0;
                minutes++;
            }
            if (minutes >= 60) {
                minutes = 0;
                hours++;
            }
            // First posted one second after the remote stream arrives, then reschedules itself
            // every 1000 ms until hangUp or resetCallState removes it.
            binding.timerText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            ++seconds;
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Posted in setupWebRtc and removed when JoinRoom or CallSetup arrives; if 20000 ms pass
     * without either, the call is hung up.
     */
    Runnable ringTimeoutTask = () -> onRingTimeout();
    private int ringTimeoutMs = 20000;

    @Override
    public void sendOfflineStatus() {
        // eglBase is non-null only after setupWebRtc, so the first call builds WebRTC on the UI
        // thread and later calls re-send UpdateSocket with this user's id.
        if (eglBase != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("userId", userId);
                data.put("eventName", "UpdateSocket");
                SocketManager.getInstance().emit("VideoServer", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            runOnUiThread(() -> initWebRtc());
        }
    }

    private void initWebRtc() {
        setupWebRtc();
    }

    @SuppressLint("SetTextI18n")
    private void setupWebRtc() {
        // Order matters: media objects, capture and the EGL context must exist before the views
        // are initialised and before connectPeer on the executor adds the tracks to a stream.
        Bundle bundle = getIntent().getExtras();

        pcConstraints = createDefaultPcConstraints();
        // Asks for DTLS-SRTP key agreement as an optional constraint on the peer connection.
        pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

        // audioManager was set in init, which runs before this; calls go to communication mode on
        // the speaker.
        if(audioManager!=null){
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
        }

        PeerConnectionFactory.initializeAndroidGlobals(this.getApplicationContext(), true);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // A mask of 0 excludes no network adapter type from use.
        options.networkIgnoreMask = 0;
        peerFactory = new PeerConnectionFactory(options);
        videoCapturer = createDefaultCapturer();

        audioConstraints = new MediaConstraints();

        videoSource = peerFactory.createVideoSource(videoCapturer);
        localVideoTrack = peerFactory.createVideoTrack("100", videoSource);
        localVideoTrack.setEnabled(true);

        localVideoTrack.addRenderer(new VideoRenderer(localRenderer));

        audioSource = peerFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerFactory.createAudioTrack("101", audioSource);
        localAudioTrack.setEnabled(true);

        // Capture is requested at 1280x720 and 24 frames per second.
        videoCapturer.startCapture(1280, 720, 24);

        // The EGL context is shared by hardware video coding and both surface views; setting
        // eglBase also marks setup as done for sendOfflineStatus.
        eglBase = EglBase.create();
        peerFactory.setVideoHwAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());

        audioRouter = AudioRouteManager.create(this);
        // Routing starts with an empty callback, so device changes are not handled here.
        audioRouter.start((defaultDevice, devices) -> {
        });

        binding.localGlSurfaceView.init(eglBase.getEglBaseContext(), null);
        binding.localGlSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        // The small local view is drawn above the full-screen remote view.
        binding.localGlSurfaceView.setZOrderOnTop(true);
        binding.localGlSurfaceView.setZOrderMediaOverlay(true);

        binding.remoteGlSurfaceView.init(eglBase.getEglBaseContext(), null);
        binding.remoteGlSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

        binding.localGlSurfaceView.setEnableHardwareScaler(true);
        binding.remoteGlSurfaceView.setEnableHardwareScaler(true);

        renderers.add(remoteRenderer);

        // Until a remote stream arrives, the local camera fills the big view.
        setSwappedFeeds(true);
        // A null argument builds the peer connection without emitting any event.
        startPeerConnection(null);

        uiHandler.postDelayed(ringTimeoutTask, ringTimeoutMs);

        if(bundle!=null) {
            // Incoming call: the caller's id and profile come from the request JSON, and
            // UpdateSocket announces this device's socket to the server.
            if(bundle.containsKey(IntentKeys.INCOMING_CALL)) {
                try {
                    JSONObject requestObj = new JSONObject(bundle.getString(IntentKeys.INCOMING_CALL));
                    otherUserId = requestObj.getString("s_userId");
                    remoteUser = requestObj.getJSONObject("userObj");
                    updatePeerInfo();
                    if(bundle.containsKey(IntentKeys.FROM_PUSH))
                        pushEnabled=true;

                    JSONObject userSocket = new JSONObject();
                    userSocket.put("userId", userId);
                    userSocket.put("eventName", "UpdateSocket");
                    SocketManager.getInstance().emit("VideoServer", userSocket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(bundle.containsKey(IntentKeys.USER_ID)) {
                binding.callStateText.setText(getString(R.string.connect));
                otherUserId = (String)bundle.get(IntentKeys.USER_ID);
                try {
                    JSONObject user = new JSONObject();
                    user.put("r_userId", otherUserId);
                    user.put("status", 1);
                    user.put("userObj", localUser);
                    user.put("s_userId", userId);
                    user.put("app_secret", new AppSecretGenerator(this).getAppHash());
                    user.put("eventName", "CreateCall");
                    SocketManager.getInstance().emit("VideoServer", user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // No call data and no target means a random match request, sent with status 3.
                randomCall = true;
                binding.callStateText.setText(getString(R.string.connect));
                try {
                    JSONObject user = new JSONObject();
                    user.put("status", 3);
                    user.put("userId", userId);
                    user.put("userObj", localUser);
                    user.put("IsRandom", randomCall);
                    user.put("eventName", "RandomCall");
                    SocketManager.getInstance().emit("VideoServer", user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The friend-status button is shown only in random calls.
            if(!randomCall)
                binding.statusButton.setVisibility(View.GONE);

        }
    }

    /**
     * Create peerConnection constraints.
     */
    private MediaConstraints createDefaultPcConstraints() {
        // Returns empty constraints; setupWebRtc adds the DTLS-SRTP option afterward.
        return new MediaConstraints();
    }

    /**
     * Filled in onCreate from the ICE servers in the intent and handed to each new
     * RTCConfiguration.
     */
    List<PeerConnection.IceServer> iceServers;

    private void init() {
        // Runs only once permissions are granted. The pending-candidate queue, audio manager and
        // local user must be ready before registerSocket, because socket events can start arriving
        // after it.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        topInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_in);
        topOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_out);

        slideDownAnim.setAnimationListener(this);
        slideUpAnim.setAnimationListener(this);
        topInAnim.setAnimationListener(this);
        topOutAnim.setAnimationListener(this);
        binding.remoteGlSurfaceView.setOnClickListener(this);

        // Network loss ends the call; reconnection has no handler.
        networkMonitor = new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .build(this);

        networkMonitor.registerConnectable(() -> {
        });
        networkMonitor.registerDisconnectable(() -> onNetworkLost());
        networkMonitor.bind();

        pendingCandidates = new LinkedList<>();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream volume to 8 when the call screen starts.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        try {
            // The stored user is serialized with Gson and parsed back to get a JSONObject that can
            // be sent inside events; a negative type marks a guest.
            localUser = new JSONObject(new Gson().toJson(App.getUser(this)));
            guest = localUser.getInt("type") < 0;
            if(guest){
                binding.statusButton.setVisibility(View.GONE);
            }
            userId = localUser.getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        registerSocket();
    }

    private void onNetworkLost() {
        hangUp();
    }

    private void finishOnTimeout() {
        hangUp();
    }

    private void flushPendingCandidates() {
        // Called on the executor once a remote description is set; after the queue is emptied it
        // becomes null, so a second call does nothing.
        if (pendingCandidates != null) {
            Log.d("CallingActivityViewScreen", "Add " + pendingCandidates.size() + " remote candidates");
            for (IceCandidate candidate : pendingCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            pendingCandidates = null;
        }
    }

    // Prefers a front facing camera; returns null if no camera can be opened.
    private VideoCapturer createCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        Log.d("CallingActivityViewScreen", "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Log.d("CallingActivityViewScreen", "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        Log.d("CallingActivityViewScreen", "Looking for other cameras.");
        // Second pass tries only cameras that are not front facing, once no front camera could be
        // opened.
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
        // The false argument means frames are captured to byte buffers rather than textures.
        return createCapturer(new Camera1Enumerator(false));
    }

    private void retryPermissionsWithRationale(String permission[], DialogInterface dialogInterface, int which) {
        // Request code 103 is the one onRequestPermissionsResult answers.
        dialogInterface.cancel();
        ActivityCompat.requestPermissions(this, permission, 103);
    }

    private void retryPermissions(String permission[], DialogInterface dialogInterface, int which) {
        // Uses the platform requestPermissions, reached only from the API 23+ branch of
        // checkPermissions.
        dialogInterface.cancel();
        requestPermissions(permission, 103);
    }

    private void onPermissionDeniedFinish(DialogInterface dialogInterface, int which) {
        // Permission was refused: no hangup event is sent and the activity finishes.
        dialogInterface.cancel();
        notifyOnHangup = false;
        hangUp();
    }

    private void onPermissionDenied(DialogInterface dialogInterface, int which) {
        // Same ending as the other refusal handlers: no hangup event, then finish.
        dialogInterface.cancel();
        notifyOnHangup = false;
        hangUp();
    }

    private void onPermissionDeniedQuit(DialogInterface dialogInterface, int which) {
        // Refusal from the settings dialog; ends the call without notifying the peer.
        dialogInterface.cancel();
        notifyOnHangup = false;
        hangUp();
    }

    private void openAppSettings(DialogInterface dialogInterface, int which) {

        dialogInterface.cancel();

        // Opens the system settings page for this app's fixed package; request code 102 makes
        // onActivityResult run the permission check again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.fenrora.onlinevideocall.justalk", null);
        intent.setData(uri);
        startActivityForResult(intent, 102);
        ToastHelper.show(this, getString(R.string.grant_call), Toast.LENGTH_SHORT);
    }

    private void updatePeerInfo() {
        try {
            binding.profileLayout.setVisibility(View.VISIBLE);
            binding.callStateText.setText("");

            // Gender 0 shows the male placeholder, any other value the female one, as the
            // background behind any loaded photo.
            if (remoteUser != null)
                binding.userImage.setBackgroundResource(remoteUser.getInt("Gender") == 0 ? R.drawable.male : R.drawable.female);

            // Users with type -1 or lower are shown as anonymous; a profile value that is not an
            // http URL is prefixed with the server's picture base URL.
            if (remoteUser != null && remoteUser.getInt("type") > -1) {
                String profUrl = remoteUser.getString("Profile");
                if (!JsonUtils.isHttpUrl(profUrl))
                    profUrl = ServerConfig.profilePicUrl + profUrl;
                Glide.with(this).load(profUrl).into(binding.userImage);
                binding.nameText.setText(remoteUser.getString("Name"));
            } else binding.nameText.setText(getString(R.string.anonymous));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateRequestStatus(JSONObject requestObj) {
        // statusTextFor also rewires the button's click action; an unknown status gives null and
        // leaves the button text unchanged.
        String stateTitle = statusTextFor(requestObj.optInt("status"));
        if (stateTitle != null)
            binding.statusButton.setText(stateTitle);
    }

    private void sendFriendRequest(View view) {
        // Addressed with otherSocketId, which is only set once an offer or answer has been
        // handled.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("ReqUserId", otherUserId);
            jsonObject.put("SocketId", otherSocketId);
            jsonObject.put("eventName", "SendFriendReq");
            SocketManager.getInstance().emit("VideoServer", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void acceptFriendRequest(View view) {
        // Accepts the peer's pending request, addressed the same way as sendFriendRequest.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("ReqUserId", otherUserId);
            jsonObject.put("SocketId", otherSocketId);
            jsonObject.put("eventName", "RequestAccept");
            SocketManager.getInstance().emit("VideoServer", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNewFriendRequest() {
        showSuccessSnackbar("Your got new friend request.");
    }

    private void showFriendsNow() {
        showSuccessSnackbar("You both are now friends.");
    }

    private void onJoinRoom(JSONObject data) {
        // Cancelling the ring timeout first keeps an answered call from being ended at the
        // 20-second mark.
        callActive = true;
        uiHandler.removeCallbacks(ringTimeoutTask);
        executor.execute(() -> handleOffer(data));
    }

    private void onRingTimeout() {
        // Already on the main thread via uiHandler, so runOnUiThread runs finishOnTimeout at once.
        runOnUiThread(() -> finishOnTimeout());
    }

    private void onCallSetup(JSONObject data) {
        // Marks the call answered and applies the answer on the executor, after any work already
        // queued there.
        callActive = true;
        uiHandler.removeCallbacks(ringTimeoutTask);
        executor.execute(() -> handleAnswer(data));
    }

    private void createOffer() {
        // The result reaches LocalSdpObserver.onCreateSuccess, which sets it locally and sends it.
        peerConnection.createOffer(localSdpObserver, new MediaConstraints());
    }

    private void dispatchRemoteStream(MediaStream stream) {
        // Called from the WebRTC observer thread; the track handling is moved onto the executor.
        executor.execute(() -> onRemoteStream(stream));
    }

    private void onRemoteStream(MediaStream stream) {

        // Only a stream with exactly one video track is used, and its first audio track is taken
        // as well. The timer starts, and the feeds switch so the remote video fills the big view.
        if (stream.videoTracks.size() == 1) {
            remoteVideoTrack = stream.videoTracks.get(0);
            remoteAudioTrack = stream.audioTracks.get(0);
            remoteVideoTrack.setEnabled(true);
            remoteAudioTrack.setEnabled(remoteAudioEnabled);


            for (VideoRenderer.Callbacks r : renderers) {
                remoteVideoTrack.addRenderer(new VideoRenderer(r));
            }

            uiHandler.postDelayed(timerTask, 1000);
            runOnUiThread(() -> resetFeedSwap());
        }
    }

    private void resetFeedSwap() {
        // Called when a remote stream arrives: local camera goes back to the small view, remote to
        // the big one.
        setSwappedFeeds(false);
    }

    private void resetCallState() {
        // Used when an active call's connection is replaced: the timer stops and resets, the
        // profile hides, "connect" is shown and the camera returns to the big view.
        uiHandler.removeCallbacks(timerTask);
        hours = minutes = seconds = 0;
        binding.profileLayout.setVisibility(View.INVISIBLE);
        binding.callStateText.setText(getString(R.string.connect));
        binding.timerText.setText("");
        setSwappedFeeds(true);
        callActive = false;
    }

    private void onAnswerApplied() {
        // Shows the answering peer's profile once the answer arrives.
        updatePeerInfo();
    }

    private void onOfferApplied() {
        // Shows the calling peer's profile once the offer arrives.
        updatePeerInfo();
    }

    private void handleAnswer(JSONObject data) {
        // The peer info is posted before the answer is applied; a missing key silently drops the
        // whole answer. The candidate queue is flushed right after the remote description is set.
        try {
            otherSocketId = data.getString("OtherSocketId");
            runOnUiThread(() -> onAnswerApplied());
            SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, data.getString("sdp"));
            peerConnection.setRemoteDescription(new LoggingSdpObserver("localSetRemoteDesc"), answer);
            flushPendingCandidates();
        } catch (JSONException e) {
        }
    }

    private void updateHoldStatus(JSONObject data) {
        try {
            int status = data.getInt("IsPause");
            // IsPause 0 clears the notice; any other value shows the on-hold text.
            if (status == 0)
                binding.callStateText.setText("");
            else
                binding.callStateText.setText(getString(R.string.user_hold));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onRandomCallDropped() {
        // This request has no userObj; connectPeer closes the old connection when a call was
        // active and emits the request only after the new connection exists.
        try {
            JSONObject user = new JSONObject();
            user.put("status", 3);
            user.put("userId", userId);
            user.put("eventName", "RandomCall");
            startPeerConnection(user);
        } catch (Exception e) {
        }
    }

    private void onUserInAnotherCall() {
        binding.callStateText.setText(getString(R.string.user_another_call));
        // The busy notice stays for 5000 ms before hangUp.
        uiHandler.postDelayed(() -> endCallDelayed(), 5000);
    }

    private void endCallDelayed() {
        hangUp();
    }

    private void onPeerHangup() {
        // notifyOnHangup was cleared in onChatEvent, so this ends the call silently.
        hangUp();
    }

    public String statusTextFor(int status) {
        // Maps a friend-status code to the button title and sets the button's click action as a
        // side effect: -1 Send, 0 Accept (with a new-request notice), 4 Friend (with a notice), 2
        // Sent, 1 Rejected, 3 rejectedByUser. Any other code returns null and leaves the listener
        // unchanged.
        String stateTitle = null;
        switch (status) {
            case -1:
                stateTitle = "Send";
                binding.statusButton.setOnClickListener(view -> sendFriendRequest(view));
                break;
            case 0:
                stateTitle = "Accept";
                binding.statusButton.setOnClickListener(view -> acceptFriendRequest(view));
                runOnUiThread(() -> showNewFriendRequest());
                break;
            case 4:
                stateTitle = "Friend";
                binding.statusButton.setOnClickListener(null);
                runOnUiThread(() -> showFriendsNow());
                break;
            case 2:
                stateTitle = "Sent";
                binding.statusButton.setOnClickListener(null);
                break;
            case 1:
                stateTitle = "Rejected";
                binding.statusButton.setOnClickListener(null);
                break;
            case 3:
                stateTitle = "rejectedByUser";
                binding.statusButton.setOnClickListener(null);
                break;
        }
        return stateTitle;
    }

    private void postStatus(String statusMsg) {
        // Button updates must run on the UI thread because socket events may arrive on another
        // thread.
        runOnUiThread(() -> setStatusText(statusMsg));
    }

    public void addIceCandidate(final IceCandidate remoteIceCandidate) {
        // Queued on the executor so the candidate is handled after any offer or answer already
        // queued, which decides whether it is buffered.
        executor.execute(() -> addRemoteCandidate(remoteIceCandidate));
    }

    /**
     * Send Ice candidate to the other participant.
     */
    private void sendLocalCandidate(final IceCandidate candidate, String socketId) {
        try {
            // The label, id and candidate keys are the ones onRemoteCandidate reads on the other
            // side. A null socketId leaves that key out, since org.json's put drops null values.
            JSONObject jsonPut = new JSONObject();
            jsonPut.put("type", "candidate");
            jsonPut.put("label", candidate.sdpMLineIndex);
            jsonPut.put("id", candidate.sdpMid);
            jsonPut.put("candidate", candidate.sdp);
            jsonPut.put("socketId", socketId);
            jsonPut.put("eventName", "candidate");
            SocketManager.getInstance().emit("VideoServer", jsonPut);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkPermissions(final String[] permissions) {
        // Before API 23 permissions are granted at install, so init runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean allGranted = true;
            for (String permission : permissions) {
                // The loop stops at the first missing permission, so allGranted ends true only
                // when every permission is granted.
                allGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                if (!allGranted) {
                    break;
                }
            }
            if (!allGranted) {
                boolean shouldShowRational = false;
                for (String permission : permissions) {
                    // True if any permission warrants a rationale.
                    shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (shouldShowRational) {
                        break;
                    }
                }
                if (shouldShowRational) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Need Multiple Permissions");
                    alertDialogBuilder.setMessage("This app needs  Audio and Video permissions.");
                    alertDialogBuilder.setPositiveButton("Grant",
                            (dialog, which) -> retryPermissions(permissions, dialog, which));

                    alertDialogBuilder.setNegativeButton("Cancel",
                            (dialog, which) -> onPermissionDenied(dialog, which));

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    // No rationale and no stored flag means a first request; a stored flag means
                    // the user was asked before and declined with no rationale, so only the
                    // settings page can grant it.
                    if (!permissionPrefs.getBoolean(permissions[0], false)) {
                        // Show permission request popup first time
                        requestPermissions(permissions, 103);
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle("Need Multiple Permissions");
                        alertDialogBuilder.setMessage("This app needs Audio and Video permissions.");
                        alertDialogBuilder.setPositiveButton("Grant",
                                (dialog, which) -> openAppSettings(dialog, which));

                        alertDialogBuilder.setNegativeButton("Cancel",
                                (dialog, which) -> onPermissionDeniedQuit(dialog, which));

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
                // Store permission preference boolean as true
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.apply();
            } else {
                init();
            }
        } else {
            init();
        }
    }

    /**
     * Peer connection events.
     */
    private class PeerConnectionObserver implements PeerConnection.Observer {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Log.d("CallingActivityViewScreen", "SignalingState: " + newState);
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            dispatchRemoteStream(stream);
        }

        @Override
        public void onRemoveStream(final MediaStream stream) {
            // Only the remote video reference is dropped; the remote audio track and renderers are
            // left as they are.
            executor.execute(() -> clearRemoteVideo());
        }

        private void clearRemoteVideo() {
            remoteVideoTrack = null;
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            Log.d("CallingActivityViewScreen", "New IceData channel " + dc.label());
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            // otherSocketId is read when the task runs, not when the candidate was gathered.
            executor.execute(() -> forwardIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            executor.execute(() -> removeIceCandidates(candidates));
        }

        private void forwardIceCandidate(final IceCandidate candidate) {
            sendLocalCandidate(candidate, otherSocketId);
        }

        private void removeIceCandidates(final IceCandidate[] candidates) {
            // Queued remote candidates are added before the given candidates are removed.
            flushPendingCandidates();
            peerConnection.removeIceCandidates(candidates);
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(() -> Log.d("CallingActivityViewScreen", "IceConnectionState: " + newState));
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Log.d("CallingActivityViewScreen", "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            Log.d("CallingActivityViewScreen", "IceGatheringState: " + newState);
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        @Override
        public void onRenegotiationNeeded() {

        }
    }

    private void setStatusText(String statusMsg) {
        try {
            // The button is hidden for a null title, for guests, or when the remote user's type is
            // -1 or lower; remoteUser must already be set from the event.
            if (statusMsg == null || guest || remoteUser.getInt("type") <= -1) {
                binding.statusButton.setVisibility(View.GONE);
            } else {
                binding.statusButton.setText(statusMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setSwappedFeeds(boolean isSwappedFeeds) {
        Log.d("CallingActivityViewScreen", "setSwappedFeeds: " + isSwappedFeeds);
        // When swapped, the local camera draws into the big remote view and the remote feed into
        // the small one. Mirroring follows whichever view shows the local camera.
        localRenderer.setTarget(isSwappedFeeds ? binding.remoteGlSurfaceView : binding.localGlSurfaceView);
        remoteRenderer.setTarget(isSwappedFeeds ? binding.localGlSurfaceView : binding.remoteGlSurfaceView);
        binding.remoteGlSurfaceView.setMirror(isSwappedFeeds);
        binding.localGlSurfaceView.setMirror(!isSwappedFeeds);
    }

    @Override
    public void onClick(View v) {
        // Taps count only during an active call; the listener is removed while the animation plays
        // and restored in onAnimationEnd, so repeated taps cannot start overlapping animations.
        if (v.getId() == R.id.remote_gl_surface_view && callActive) {
            binding.remoteGlSurfaceView.setOnClickListener(null);
            if (binding.callFragmentContainer.getVisibility() == View.VISIBLE) {
                binding.callFragmentContainer.startAnimation(slideDownAnim);
                binding.profileLayout.startAnimation(topOutAnim);
            } else {
                binding.callFragmentContainer.startAnimation(slideUpAnim);
                binding.profileLayout.startAnimation(topInAnim);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the bars become transparent over the gradient window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Lets the call show over the lock screen and wake the display, keeps it on, goes full
            // screen, and marks the window secure.
            int windowFlags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_SECURE
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setFlags(windowFlags, windowFlags);
            binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_calling);
            permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

            // CallInfo is assumed present in the extras. URLs containing "stun" are added without
            // credentials; every other URL takes its entry's username and credential.
            iceServers = new ArrayList<>();
            CallInfo callInfo = (CallInfo) extras.getSerializable(IntentKeys.ICE_SERVERS);
            for (IceServerEntry server : callInfo.getIceServers()) {
                for (String url : server.getUrls()) {
                    if(url.contains("stun")){
                        iceServers.add(new PeerConnection.IceServer(url));
                    }else {
                        iceServers.add(new PeerConnection.IceServer(url, server.getUsername(), server.getCredential()));
                    }
                }
            }
            CallBottomFragment callBottomFragment = new CallBottomFragment();
            JsonUtils.addFragment(this, getSupportFragmentManager(), false, callBottomFragment, extras, R.id.call_fragment_container);
            // Checks the first two permissions from AppConfig; init runs only once they are
            // granted.
            checkPermissions(new String[]{AppConfig.getInstance().permissions[0], AppConfig.getInstance().permissions[1]});
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterSocket already disables the local tracks when a call is active. The tracks are
        // disabled again here whenever they exist, and the peer, addressed by otherUserId, is told
        // with IsPause 1.
        unregisterSocket();
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(false);
            localAudioTrack.setEnabled(false);
            try {
                JSONObject user = new JSONObject();
                user.put("userId", otherUserId);
                user.put("IsPause", 1);
                user.put("eventName", "Notification");
                SocketManager.getInstance().emit("VideoServer", user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 103) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                allGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!allGranted) {
                    break;
                }
            }
            boolean shouldShowRational = false;
            for (String permission : permissions) {
                shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                if (shouldShowRational) {
                    break;
                }
            }
            if (allGranted) {
                init();
            } else if (shouldShowRational) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Need Multiple Permissions");
                alertDialogBuilder.setMessage("This app needs Audio and Video permissions.");
                alertDialogBuilder.setPositiveButton("Grant",
                        (dialog, which) -> retryPermissionsWithRationale(permissions, dialog, which));

                alertDialogBuilder.setNegativeButton("Cancel",
                        (dialog, which) -> onPermissionDeniedFinish(dialog, which));

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                ToastHelper.show(this, getString(R.string.unable_permission), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release is queued behind any pending executor work, so it runs after SDP or candidate
        // tasks already submitted.
        if(executor!=null)
            executor.execute(() -> releaseResources());
    }

    private void releaseResources() {
        // Closes the connection before disposing its tracks and sources; any exception is caught
        // and only logged.
        try {
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }

            if (localVideoTrack != null) {
                localVideoTrack.dispose();
                localAudioTrack.dispose();
            }

            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }

            if (videoCapturer != null) {
                try {
                    // stopCapture can throw InterruptedException while waiting for the camera to
                    // stop.
                    videoCapturer.stopCapture();
                    videoCapturer.dispose();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d("CallingActivityViewScreen", "Long operation1");
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }

            Log.d("CallingActivityViewScreen", "Long operation2");

            Log.d("CallingActivityViewScreen", "Long operation");
        } catch (Exception ex) {
            Log.d("CallingActivityViewScreen", "Long operation ex");
        }
    }

    void registerSocket() {
        // The listener is set before connecting so events from the new connection reach this
        // activity.
        SocketManager.getInstance().setListener(this);
        SocketManager.getInstance().connect(this);
    }

    void unregisterSocket() {
        if (callActive) {
            // Disables local media only during an active call, then stops receiving socket events.
            localVideoTrack.setEnabled(false);
            localAudioTrack.setEnabled(false);
        }
        SocketManager.getInstance().removeListener(this);
    }

    /**
     * Applies the created local SDP and sends it to the other participant.
     */
    private class LocalSdpObserver implements SdpObserver {

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // A fresh SessionDescription with the same type and text is set locally; the
            // original's text is what gets sent.
            SessionDescription sdpTemp = new SessionDescription(sdp.type, sdp.description);
            peerConnection.setLocalDescription(localSdpObserver, sdpTemp);
            try {
                // callActive is true only after JoinRoom or CallSetup, so an answer created in
                // handleOffer goes out as CallSetup. An offer from the random-match path goes out
                // as JoinRoom, with s_userId set to the peer and r_userId to this user.
                if (callActive) {
                    JSONObject jsonPut = new JSONObject();
                    jsonPut.put("eventName", "CallSetup");
                    jsonPut.put("s_userId", userId);
                    jsonPut.put("r_userId", otherUserId);
                    jsonPut.put("type", sdp.type.canonicalForm());
                    jsonPut.put("sdp", sdp.description);
                    SocketManager.getInstance().emit("VideoServer", jsonPut);
                } else {
                    JSONObject jsonPut = new JSONObject();
                    jsonPut.put("s_userId", otherUserId);
                    jsonPut.put("r_userId", userId);
                    jsonPut.put("userObj", localUser);
                    jsonPut.put("IsRandom", randomCall);
                    jsonPut.put("eventName", "JoinRoom");
                    jsonPut.put("type", sdp.type.canonicalForm());
                    jsonPut.put("sdp", sdp.description);
                    SocketManager.getInstance().emit("VideoServer", jsonPut);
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

    private void onRemoteCandidate(JSONObject data) {
        try {
            // Rebuilds the candidate from the id, label and candidate keys written by
            // sendLocalCandidate.
            IceCandidate candidate = new IceCandidate(data.getString("id"), data.getInt("label"), data.getString("candidate"));
            addIceCandidate(candidate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Add remote Ice Candidate to link.
     */
    private void addRemoteCandidate(IceCandidate candidate) {
        // Buffering happens only while the queue exists; after the flush, candidates are added
        // directly.
        if (pendingCandidates != null) {
            pendingCandidates.add(candidate);
        } else {
            peerConnection.addIceCandidate(candidate);
        }
    }

    private void handleOffer(JSONObject data) {
        try {
            // The remote offer must be set and queued candidates flushed before createAnswer. The
            // answer's success callback sends it as CallSetup, because onJoinRoom already set
            // callActive.
            otherSocketId = data.getString("OtherSocketId");
            runOnUiThread(() -> onOfferApplied());
            SessionDescription remoteSdp = new SessionDescription(SessionDescription.Type.OFFER, data.getString("sdp"));
            peerConnection.setRemoteDescription(localSdpObserver, remoteSdp);
            flushPendingCandidates();
            peerConnection.createAnswer(localSdpObserver, new MediaConstraints());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startPeerConnection(JSONObject data) {
        // Moves connection building onto the executor so it runs in order with the SDP work.
        executor.execute(() -> connectPeer(data));
    }

    private void connectPeer(JSONObject data) {
        // An existing connection is replaced only during an active call, with the UI reset on the
        // main thread. If a connection exists but no call is active, nothing is built and data is
        // not emitted.
        if (peerConnection != null && callActive) {
            peerConnection.close();
            peerConnection = null;
            runOnUiThread(() -> resetCallState());

        }

        if (peerConnection == null) {
            // A new local stream carries the audio and video tracks created in setupWebRtc.
            MediaStream mediaStream = peerFactory.createLocalMediaStream("ARDAMS");
            mediaStream.addTrack(localAudioTrack);
            mediaStream.addTrack(localVideoTrack);

            PeerConnection.RTCConfiguration rtcConfig =
                    new PeerConnection.RTCConfiguration(iceServers);
            // TCP candidates are only useful when connecting to a server that supports
            // ICE-TCP.
            rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            // All media share one transport with RTCP multiplexed, and candidates keep being
            // gathered after the first set.
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            // Use ECDSA encryption.
            rtcConfig.keyType = PeerConnection.KeyType.ECDSA;


            peerConnection = peerFactory.createPeerConnection(rtcConfig, pcConstraints, peerObserver);
            peerConnection.addStream(mediaStream);

            // The request is sent only after the new connection exists. The old peer ids are
            // cleared so candidates and requests are not addressed to the previous partner.
            if (data != null) {
                SocketManager.getInstance().emit("VideoServer", data);
                otherUserId = null;
                otherSocketId = null;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-enables the camera, attaches a new renderer to the local proxy, and restores the mute
        // state chosen before the pause.
        if (localAudioTrack != null) {
            localVideoTrack.setEnabled(true);
            localVideoTrack.addRenderer(new VideoRenderer(localRenderer));
            localAudioTrack.setEnabled(!localMuted);
        }
        // Remote audio is unmuted and the listener restored; the peer is told IsPause 0.
        setRemoteAudioMuted(false);
        SocketManager.getInstance().setListener(this);
        try {
            JSONObject user = new JSONObject();
            user.put("userId", otherUserId);
            user.put("IsPause", 0);
            user.put("eventName", "Notification");
            SocketManager.getInstance().emit("VideoServer", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void hangUp() {
        try {

            // Unbinding first stops a network loss from calling hangUp again.
            if (networkMonitor != null)
                networkMonitor.unbind();
            JSONObject eventData = new JSONObject();
            if (notifyOnHangup) {
                eventData.put("OthersocketId", otherSocketId);
                eventData.put("userId", userId);
                eventData.put("OtherUserId", otherUserId);
                if (pushEnabled)
                    eventData.put("Push", true);
                eventData.put("IsSignupUser", !guest);
                // Random calls end with RandomHangup, others with hangup. Duration is total
                // seconds, so 1 h 2 min 5 s sends 3725. Push is added only for calls opened from a
                // push.
                eventData.put("eventName", randomCall ? "RandomHangup" : "hangup");
                int totalSeconds = hours * 3600 + minutes * 60 + seconds;
                eventData.put("duration", totalSeconds);
                SocketManager.getInstance().emit("VideoServer", eventData);
                setResult(RESULT_OK, new Intent());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both timers are removed so neither fires after finish.
        uiHandler.removeCallbacks(ringTimeoutTask);
        uiHandler.removeCallbacks(timerTask);

        binding.localGlSurfaceView.release();
        binding.remoteGlSurfaceView.release();
        // With the views released, clearing the targets makes the proxies drop later frames
        // instead of drawing into released views.
        remoteRenderer.setTarget(null);
        localRenderer.setTarget(null);
        if (audioRouter != null) {
            // Audio mode and speaker are restored only when routing was started, which happens in
            // setupWebRtc.
            audioRouter.stop();
            audioRouter = null;
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
            }
        }
        finish();
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Container visibility flips when slideUp or topOut ends. Hiding drops the local view's
        // bottom margin to zero; showing lifts it by _60sdp above the controls. Either way the tap
        // listener is restored.
        if (animation == slideUpAnim || animation == topOutAnim) {
            if (binding.callFragmentContainer.getVisibility() == View.VISIBLE) {
                binding.callFragmentContainer.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.localGlSurfaceView.getLayoutParams();
                layoutParams.setMargins(0, 0, this.getResources().getDimensionPixelSize(R.dimen._5sdp), 0);
                binding.localGlSurfaceView.setLayoutParams(layoutParams);
                binding.remoteGlSurfaceView.setOnClickListener(this);
            } else {
                binding.callFragmentContainer.setVisibility(View.VISIBLE);
                int margin = this.getResources().getDimensionPixelSize(R.dimen._60sdp);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.localGlSurfaceView.getLayoutParams();
                layoutParams.setMargins(0, 0, this.getResources().getDimensionPixelSize(R.dimen._5sdp), margin);
                binding.localGlSurfaceView.setLayoutParams(layoutParams);
                binding.remoteGlSurfaceView.setOnClickListener(this);
            }
        } else if (animation == slideDownAnim || animation == topInAnim) {
            // The profile header flips when slideDown or topIn ends; each tap starts one animation
            // from each pair, so each view flips once.
            if (binding.profileLayout.getVisibility() == View.VISIBLE) {
                binding.profileLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.profileLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the settings page (code 102), permissions are rechecked with the
        // array reversed, so the stored flag checked and written is keyed by AppConfig's second
        // permission.
        if (requestCode == 102) {
            checkPermissions(new String[]{AppConfig.getInstance().permissions[1], AppConfig.getInstance().permissions[0]});
        }
    }

}
