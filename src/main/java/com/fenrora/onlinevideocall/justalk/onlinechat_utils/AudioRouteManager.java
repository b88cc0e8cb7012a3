/*
 * Holds the audio setup for a call between start and stop. The first start saves the mode,
 * speakerphone and mic-mute settings, takes transient voice-call focus, switches to communication
 * mode and unmutes the mic. Every start then picks the route and reports it to the listener. stop
 * restores the saved settings and releases focus, once per started session.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

/**
 * Routes call audio for the length of a call: communication mode with audio focus, sound through
 * a wired headset when one is plugged in and otherwise through the speakerphone. stop() gives the
 * audio settings back as they were before start().
 */
public class AudioRouteManager {
    public enum AudioDevice {SPEAKER_PHONE, WIRED_HEADSET, EARPIECE}

    public interface AudioDeviceListener {
        void onAudioDeviceChanged(AudioDevice selectedDevice, Set<AudioDevice> availableDevices);
    }

    private final AudioManager audioManager;
    /**
     * Focus changes are ignored. The same listener object is passed to both requestAudioFocus and
     * abandonAudioFocus.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
    };
    private boolean running;
    private int savedMode;
    private boolean savedSpeakerphone;
    private boolean savedMicMute;

    private AudioRouteManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioRouteManager create(Context context) {
        return new AudioRouteManager(context);
    }

    public void start(AudioDeviceListener listener) {
        // A repeated start, for example after a headset change, only re-routes and does not
        // overwrite the saved originals.
        if (!running) {
            running = true;
            savedMode = audioManager.getMode();
            savedSpeakerphone = audioManager.isSpeakerphoneOn();
            savedMicMute = audioManager.isMicrophoneMute();
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setMicrophoneMute(false);
        }
        Set<AudioDevice> available = EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE);
        AudioDevice selected = AudioDevice.SPEAKER_PHONE;
        // With a headset plugged in, only that route is offered. Otherwise the speaker is
        // selected, and the earpiece is listed but never chosen here.
        if (audioManager.isWiredHeadsetOn()) {
            available = EnumSet.of(AudioDevice.WIRED_HEADSET);
            selected = AudioDevice.WIRED_HEADSET;
        }
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        if (listener != null) {
            listener.onAudioDeviceChanged(selected, available);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMicrophoneMute(savedMicMute);
        audioManager.setMode(savedMode);
        audioManager.abandonAudioFocus(focusListener);
    }
}
