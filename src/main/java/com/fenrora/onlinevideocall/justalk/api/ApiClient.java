/*
 * Declares the app's HTTP endpoints as a Retrofit interface and hands out one shared
 * implementation built against ServerConfig.connection. getService rebuilds that implementation
 * only when the address differs from the one it was last built with, so callers should fetch the
 * service on each use rather than keep it. Every response is parsed into a Gson JsonObject and
 * delivered on the main thread.
 */
package com.fenrora.onlinevideocall.justalk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's HTTP API, at the address the remote config gives as "connection".
 */
public final class ApiClient {
    /**
     * The cached implementation and the base address it was built for; they are read and written
     * only inside the synchronized getService, so they always change together.
     */
    private static ApiService service;
    private static String serviceBaseUrl;

    private ApiClient() {
    }

    /**
     * Each method returns a Retrofit Call, which sends nothing until it is executed or enqueued;
     * callers read the raw JSON answer themselves.
     */
    public interface ApiService {
        /** Every JSON event: the body names it in "eventName". */
        @POST("api/event")
        Call<JsonObject> sendEvent(@Body JsonObject event);

        /**
         * updatePhoto and updateProfile post to the same api/upload path and differ only in their
         * parts: an image file part here, a name text part below, with the action part sent by
         * both.
         */
        @Multipart
        @POST("api/upload")
        Call<JsonObject> updatePhoto(@Part("action") RequestBody action, @Part("userId") RequestBody userId, @Part MultipartBody.Part image);

        @Multipart
        @POST("api/upload")
        Call<JsonObject> updateProfile(@Part("action") RequestBody action, @Part("userId") RequestBody userId, @Part("name") RequestBody name);

        @GET("api/favorite/set")
        Call<JsonObject> setFavorite(@Query("masterId") String masterId, @Query("userId") String userId, @Query("like") int like);

        @GET("api/favorite/count")
        Call<JsonObject> getFavoriteCount(@Query("userId") String userId);

        @GET("api/history/add")
        Call<JsonObject> addCallHistory(@Query("callerId") String callerId, @Query("receiverId") String receiverId, @Query("type") String type);

        @GET("api/history/end")
        Call<JsonObject> endCallHistory(@Query("callId") String callId);

        @GET("api/status")
        Call<JsonObject> updateStatus(@Query("status") String status, @Query("userId") String userId);

        @GET("api/report")
        Call<JsonObject> reportUser(@Query("reportedId") String reportedId, @Query("userId") String userId);

        /**
         * The two getGifts overloads share one path; this one sends no receiverId query at all,
         * while the one below adds it.
         */
        @GET("api/gifts")
        Call<JsonObject> getGifts();

        @GET("api/gifts")
        Call<JsonObject> getGifts(@Query("receiverId") String receiverId);

        @GET("api/gift/send")
        Call<JsonObject> sendGift(@Query("senderId") String senderId, @Query("receiverId") String receiverId, @Query("giftId") String giftId);

        @GET("api/likes")
        Call<JsonObject> getLikeCount(@Query("profileId") String profileId);

        @GET("api/media")
        Call<JsonObject> getMedia(@Query("profileId") String profileId, @Query("type") String type);

        @GET("api/profile")
        Call<JsonObject> getProfile(@Query("id") String id);

        @GET("api/live")
        Call<JsonObject> getLiveUsers(@Query("page") int page);

        @GET("api/tabs")
        Call<JsonObject> getTabs();

        /** Hosts of one category of getTabs (HostListFragment). */
        @GET("api/hosts")
        Call<JsonObject> getHosts(@Query("categoryId") String categoryId);

        /**
         * The three ranking tabs are fixed paths rather than one method with a parameter, so
         * adding a tab means adding a method.
         */
        @GET("api/ranking/1")
        Call<JsonObject> getRankingFirstTab();

        @GET("api/ranking/2")
        Call<JsonObject> getRankingSecondTab();

        @GET("api/ranking/3")
        Call<JsonObject> getRankingThirdTab();

        /**
         * Retrofit substitutes masterId into the path and URL-encodes it, because encoded is left
         * false.
         */
        @GET("api/host/{masterId}/callStats")
        Call<JsonObject> callStats(@Path("masterId") String masterId);

        @GET("api/host/{masterId}/giftStats")
        Call<JsonObject> giftStats(@Path("masterId") String masterId);

        @GET("api/host/{masterId}/balance")
        Call<JsonObject> balance(@Path("masterId") String masterId);

        @GET("api/host/{masterId}/likes")
        Call<JsonObject> likeCount(@Path("masterId") String masterId);

        /**
         * All eight values go as query parameters on a GET; Retrofit leaves a null String argument
         * out of the URL entirely.
         */
        @GET("api/transaction")
        Call<JsonObject> addTransaction(@Query("itemId") int itemId, @Query("event") String event, @Query("to") String to,
                                        @Query("message") String message, @Query("cash") int cash, @Query("currCode") String currCode,
                                        @Query("reference") String reference, @Query("transactId") String transactId);
    }

    /**
     * Builds the service on the first call, or when ServerConfig.connection no longer matches the
     * cached address, e.g. after the remote config moves the API; otherwise it returns the cached
     * one. connection must be set before the call, since a null value fails at equals, and
     * Retrofit rejects a base address that does not end in a slash.
     */
    public static synchronized ApiService getService(Context context) {
        String baseUrl = ServerConfig.connection;
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers on the main thread, as Retrofit does on a device (not so on a plain JVM)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
            // The address is recorded only after the build succeeds; if the build throws, neither
            // field changes, so the cached pair stays consistent.
            serviceBaseUrl = baseUrl;
        }
        return service;
    }
}
