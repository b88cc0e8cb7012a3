package com.fenrora.onlinevideocall.justalk.config.remote;

/**
 * Server addresses and payment settings from the remote config (App_Data), filled by
 * RemoteConfigTask and read back from the stored config by the screens that need them.
 */
public final class ServerConfig {
    /** Ad configuration JSON (config id 8). */
    public static String adsPath;
    /** Base address of the app's HTTP API (config id 1). */
    public static String connection;
    /** Address of the socket.io server (config id 2). */
    public static String socketUrl;
    /** Address of the call server, root of the media paths (config id 5). */
    public static String callUrl;
    /** Folder of the fake-call clips (config id 10). */
    public static String fakeVideoUrl;
    /** Host panel address (config id 14). */
    public static String panelUrl;
    /** Web address (config id 12). */
    public static String url;
    /** Second host panel address (config id 13). */
    public static String panelUrlAlt;
    /** Folder of profile pictures, under the call server (config id 6). */
    public static String profilePicUrl;
    /** Name of the chat database (config id 7). */
    public static String videoDatabase;
    /** Paytm callback address (config id 15). */
    public static String callbackUrl;
    /** Paytm website name (config id 16). */
    public static String website;
    /** Paytm merchant id (config id 17). */
    public static String mid;
    /** Paytm merchant key (config id 18). */
    public static String mkey;

    private ServerConfig() {
    }
}
