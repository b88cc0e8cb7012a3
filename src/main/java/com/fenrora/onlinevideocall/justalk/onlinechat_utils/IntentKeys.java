package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

/**
 * Keys of the extras and saved-state bundles the screens hand on; one key per meaning, shared by
 * the screen that writes an extra and the screen that reads it.
 */
public final class IntentKeys {
    // call screens
    /** ICE servers of a call: a CallInfo, or its JSON text from a push. */
    public static final String ICE_SERVERS = "IceServer";
    /** Present when the call is paid (coins deducted). */
    public static final String PAID_CALL = "PaidCall";
    /** A private call at the host's private rate. */
    public static final String PRIVATE_CALL = "PrivateCall";
    /** A free call (friends). */
    public static final String FREE_CALL = "FreeCall";
    /** A one-to-one call at the host's one-to-one rate. */
    public static final String ONE_TO_ONE = "OneToOne";
    /** Coins the call costs per minute. */
    public static final String COIN_COST = "CoinCost";
    /** The user to call. */
    public static final String USER_ID = "UserId";
    /** The host (master) id of the user to call. */
    public static final String MASTER_ID = "MasterId";
    /** Gender filter of a random call: -1 any, 0 male, 1 female. */
    public static final String SELECTED_GENDER = "SelectedGender";
    /** The incoming call's push payload (JSON text). */
    public static final String INCOMING_CALL = "JsonObject";
    /** Present when the call screen was opened from a push. */
    public static final String FROM_PUSH = "BYPUSH";
    public static final String IS_RECALL = "IsRecall";
    public static final String CALL_ID = "CallId";
    public static final String IS_ICE_CACHED = "IsIceCached";
    public static final String IS_AGENT_CALL = "IsAgentCall";
    public static final String HAS_CALL_RATE = "HasCallRate";
    public static final String IS_PROFILE_CALL = "IsProfileCall";
    public static final String IS_RANDOM_CALL = "IsRandomCall";
    public static final String EXTRA_IS_VIDEO = "IsVideo";
    public static final String EXTRA_IS_MASTER_CALL = "IsMasterCall";
    public static final String EXTRA_IS_PUSH_CALL = "IsPushCall";

    // chat and profiles
    /** The chat partner (ChatUser JSON text). */
    public static final String CHAT_USER = "OtherUserObjStr";
    /** The host profile to show (UserProfile). */
    public static final String EXTRA_PROFILE = "Profile";
    /** Show and charge the host's second (private) rate. */
    public static final String EXTRA_USE_SECOND_RATE = "UseSecondRate";
    /** The profile whose media is shown (unlock and viewer screens). */
    public static final String EXTRA_USER = "User";
    /** The media list shown (unlock and viewer screens). */
    public static final String EXTRA_MEDIA = "Media";
    /** Position of the item in the media list. */
    public static final String EXTRA_POSITION = "Position";

    // saved state and preferences
    public static final String KEY_CHAT_LIST = "ChatList";
    public static final String chatBundleKey = "ChatListState";
    public static final String friendBundleKey = "FriendListState";
    public static final String friendReqBundleKey = "FriendRequestState";
    public static final String historyBundleKey = "HistoryState";
    public static final String PRIVACY_ACCEPTED = "PrivacyAccepted";

    private IntentKeys() {
    }
}
