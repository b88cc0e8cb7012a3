/*
 * Stand-in for WebRTC's PeerConnection. There is no network or media engine here; the connection
 * plays the signalling part locally so the app's offer/answer/candidate flow runs. Every call is
 * queued on one worker thread per connection, in call order, and the observers are called on
 * that thread (as WebRTC calls them on its signalling thread):
 *  - createOffer / createAnswer -> SdpObserver.onCreateSuccess(a small fake SDP); createAnswer
 *    needs a remote offer (else onCreateFailure);
 *  - setLocalDescription / setRemoteDescription -> onSetSuccess (an answer needs the opposite
 *    side's offer, else onSetFailure), with Observer.onSignalingChange;
 *  - after the first local description: onIceGatheringChange(GATHERING), one host candidate per
 *    media line (audio, video) through onIceCandidate, then onIceGatheringChange(COMPLETE);
 *  - after the first remote description: onAddStream(a remote MediaStream holding one VideoTrack
 *    and one AudioTrack);
 *  - as soon as both descriptions are set (remote candidates are not required):
 *    onIceConnectionChange(CHECKING), then (CONNECTED);
 *  - addIceCandidate records the remote candidate; close() stops the worker and drops what is
 *    still queued, without further callbacks.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final String[] MEDIA = {"audio", "video"};

    private final Observer observer;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "PeerConnection stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final String host = UUID.randomUUID() + ".local";
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean connected;
    private volatile boolean closed;

    /**
     * The configuration is ignored here, so ICE servers and policies have no effect, unlike
     * WebRTC, which applies them to the connection.
     */
    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
    }

    /**
     * Always returns true here; WebRTC refuses, with false, a second stream with the same label.
     */
    public boolean addStream(MediaStream stream) {
        post(() -> localStreams.add(stream));
        return true;
    }

    /**
     * The constraints are ignored here and in createAnswer; WebRTC reads them, for example to
     * offer to receive audio or video.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, fakeSdp())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (!isOffer(remoteDescription)) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, fakeSdp()));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (sdp.type == SessionDescription.Type.ANSWER && !isOffer(remoteDescription)) {
                sdpObserver.onSetFailure("Local answer without a remote offer");
                return;
            }
            boolean first = localDescription == null;
            localDescription = sdp;
            observer.onSignalingChange(isOffer(sdp) ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            if (first) {
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                for (int i = 0; i < MEDIA.length; i++) {
                    // Each candidate names this connection's random host and port 50000 plus its
                    // index, not an address gathered from the device or the ICE servers as in
                    // WebRTC.
                    observer.onIceCandidate(new IceCandidate(MEDIA[i], i,
                            "candidate:" + (i + 1) + " 1 udp 2122260223 " + host + " " + (50000 + i) + " typ host generation 0"));
                }
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            }
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (sdp.type == SessionDescription.Type.ANSWER && !isOffer(localDescription)) {
                sdpObserver.onSetFailure("Remote answer without a local offer");
                return;
            }
            boolean first = remoteDescription == null;
            remoteDescription = sdp;
            observer.onSignalingChange(isOffer(sdp) ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            if (first) {
                MediaStream remote = new MediaStream("remote");
                remote.addTrack(new VideoTrack("remote-video"));
                remote.addTrack(new AudioTrack("remote-audio"));
                observer.onAddStream(remote);
            }
            connectIfReady();
        });
    }

    /**
     * Always returns true here; WebRTC refuses a candidate added before any remote description is
     * set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        post(() -> remoteCandidates.add(candidate));
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        post(() -> remoteCandidates.removeAll(Arrays.asList(candidates)));
        return true;
    }

    public synchronized void close() {
        closed = true;
        worker.shutdown();
    }

    private synchronized void post(Runnable task) {
        if (!closed) {
            worker.execute(() -> {
                if (!closed) {
                    task.run();
                }
            });
        }
    }

    private void connectIfReady() {
        if (!connected && localDescription != null && remoteDescription != null) {
            connected = true;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    private static boolean isOffer(SessionDescription sdp) {
        return sdp != null && sdp.type == SessionDescription.Type.OFFER;
    }

    /**
     * Lists audio and video whatever streams were added, unlike WebRTC, which builds the SDP from
     * the added tracks with real codecs and ICE credentials.
     */
    private String fakeSdp() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + Math.abs(host.hashCode()) + " 2 IN IP4 " + host
                + "\r\ns=-\r\nt=0 0\r\na=group:BUNDLE audio video\r\n");
        for (String media : MEDIA) {
            sdp.append("m=").append(media).append(" 9 UDP/TLS/RTP/SAVPF ").append(media.equals("audio") ? 111 : 96)
                    .append("\r\na=mid:").append(media).append("\r\na=sendrecv\r\n");
        }
        return sdp.toString();
    }
}
