package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide constants (prices, request codes, payment apps) and the small shared state that
 * screens hand to each other.
 */
public final class AppConfig {
    /** Kinds of chat message, in the order of the chat list's view types. */
    public enum ChatMessageType {TEXT, IMAGE, GIFT}

    /** Coins deducted per minute of a random or paid call. */
    public static final int callCoinCost = 10;
    /** Coins a chat request, or a paid call from the history, costs. */
    public static final int chatCoins = 20;
    /** Coins a random call with a gender filter needs. */
    public static final int genderFilterCoins = 20;
    /** Play icon style of the video tiles (3, 4 or 5). */
    public static final int VIDEO_THEME = 3;
    /** Label shown on the matching screen. */
    public static final String onlineLabel = "Online";
    public static final int upiRequestCode = 0;
    public static final String googlePayPackage = "com.google.android.apps.nbu.paisa.user";
    public static final String paytmPackage = "net.one97.paytm";
    public static final String phonePePackage = "com.phonepe.app";
    public static final String bhimPackage = "in.org.npci.upiapp";
    public static final String amazonPayPackage = "in.amazon.mShop.android.shopping";

    /** The recharge plan last picked in a recharge dialog (1, 2 or 3). */
    public static int selectedPlan;
    /** Set when the coin shop is opened from a recharge prompt. */
    public static boolean openedFromRecharge;
    /** Set when the coin shop is opened from a call. */
    public static boolean openedFromCall;
    /** Seconds left before a profile call starts. */
    public static int callCountdown;
    /** Profile views since the last interstitial. */
    public static int videoLoadCounter;
    /** Price of the coin package being bought. */
    public static String selectedPrice;
    /** Payment app of the UPI payment in progress. */
    public static String paymentMethod;
    /** Hosts whose photos this user unlocked. */
    public static List<String> unlockedImageIds = new ArrayList<>();
    /** Videos this user unlocked. */
    public static List<String> unlockedVideoIds = new ArrayList<>();

    private static AppConfig instance;
    /** Runtime permissions: camera, microphone, storage. */
    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
