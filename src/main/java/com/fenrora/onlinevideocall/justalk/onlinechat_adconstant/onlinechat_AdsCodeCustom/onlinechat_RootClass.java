/*
 * Runs as a started service that downloads a remote JSON ad configuration with Volley and then
 * parses it in two chained background tasks. The response handler stores the "AdsControl" and
 * "AllAppData" arrays in fields and starts the first task. That task writes AdsControl values into
 * AdConfig and the AdConstants key arrays. When it finishes, onPostExecute reads the allAppData
 * field and starts the second task, which fills the AdRepository lists. After that the service
 * stops itself. onCreate must reset fallbackAds and create the request queue before the fetch
 * begins.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenrora.onlinevideocall.justalk.promo.model.AdItem;
import com.fenrora.onlinevideocall.justalk.ads.AdRepository;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class onlinechat_RootClass extends Service {
    /**
     * Created in onCreate and written later from the background task's worker thread.
     */
    AdConfig adsPrefs;
    /**
     * Assigned only by handleConfigResponse; allAppData stays unread until the first task's
     * onPostExecute starts the second task with it.
     */
    JSONArray adsControl;
    JSONArray allAppData;

    /**
     * Issues one GET with no body; Volley delivers a successful response to handleConfigResponse
     * on the main thread. The error listener only logs, for a ServerError that carries a response,
     * and its other branches are empty. On any error, no parsing task starts and the service stops.
     */
    private void fetchAdsConfig() {
        if (ServerConfig.adsPath == null) {
            stopSelf();
            return;
        }
        Uri.Builder buildURL = Uri.parse(ServerConfig.adsPath)
                .buildUpon();
        // Relies on requestQueue already existing, which onCreate guarantees by creating it before
        // calling this method.
        configRequest = new JsonObjectRequest(Request.Method.GET, buildURL.toString(), null, this::handleConfigResponse, error -> {
            NetworkResponse response = error.networkResponse;
            if (error instanceof ServerError && response != null) {
                Log.e("", "");
            }
            if (error instanceof NetworkError) {

            } else if (error instanceof ServerError) {

            } else if (error instanceof AuthFailureError) {

            } else if (error instanceof ParseError) {

            } else if (error instanceof NoConnectionError) {

            } else if (error instanceof TimeoutError) {

            }
            stopSelf();
        });
        // The first attempt waits 30000 ms; Volley's default retry count and backoff multiplier
        // apply after that.
        configRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets queued requests be cancelled as a group through the queue's cancelAll by
        // tag.
        configRequest.setTag("MY_TAG");
        requestQueue.add(configRequest);
    }

    /**
     * Both arrays must be present. If getJSONArray throws for either one, the catch swallows it
     * and no task starts. allAppData is assigned before the first task runs, so the chained second
     * task later sees it.
     */
    private void handleConfigResponse(JSONObject response) {
        try {
            adsControl = response.getJSONArray("AdsControl");
            allAppData = response.getJSONArray("AllAppData");
            new AdsDataLoadTask(adsControl, "AdsControl").execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RequestQueue requestQueue;
    JsonObjectRequest configRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        // Emptied before the fetch because every AllAppData item is appended to this list.
        AdRepository.fallbackAds = new ArrayList<>();
        adsPrefs = new AdConfig(onlinechat_RootClass.this);
        // Must run before fetchAdsConfig, which adds its request to this queue.
        requestQueue = Volley.newRequestQueue(this);
        fetchAdsConfig();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Works only as a started service; binding returns no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    /**
     * Inner class, so it holds a reference to the service and reads its adsPrefs and allAppData
     * fields. The type string selects which array layout to parse. The result is always null;
     * chaining is driven by type alone.
     */
    @SuppressLint("StaticFieldLeak")
    public class AdsDataLoadTask extends AsyncTask<Object, Integer, String> {

        JSONArray items;
        String type;

        public AdsDataLoadTask(JSONArray items, String type) {
            this.items = items;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Compared case-insensitively; a type matching neither branch does nothing, and
                // onPostExecute then neither chains nor stops.
                if (type.equalsIgnoreCase("AdsControl")) {

                    try {
                        // Every entry writes the same AdConfig setters, so the last entry that
                        // parses wins. A missing key throws at that getString. The setters before
                        // it stay applied, and the rest of that entry is skipped by its catch.
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            try {

                                adsPrefs.setBannerAdsType(obj.getString("BannerAdsType"));
                                adsPrefs.setNativeAdsType(obj.getString("NativeAdsType"));
                                adsPrefs.setNativeBannerAdsType(obj.getString("NativeBannerAdsType"));
                                adsPrefs.setInterstitialAdsType(obj.getString("InterstitialAdsType"));
                                adsPrefs.setFbShowInterstitialAds(obj.getString("FBShowInterstitialAds"));
                                adsPrefs.setAmShowInterstitialAds(obj.getString("AMShowInterstitialAds"));
                                adsPrefs.setSpShowInterstitialAds(obj.getString("SPShowInterstitialAds"));
                                adsPrefs.setSequenceAdsPriority(obj.getString("SequenceAdsPriority"));
                                adsPrefs.setVideoCallAdsCounter(obj.getString("VideoCallAdsCounter"));
                                adsPrefs.setExitDialogFlag(obj.getString("ExitDialogFlag"));
                                adsPrefs.setNativeAlternetAds(obj.getString("NativeAlternetAds"));
                                adsPrefs.setAppOpenAdUnitId(obj.getString("App_Open_AD_UNIT_ID"));
                                adsPrefs.setFakeCount(obj.getString("fakeCount"));
                                adsPrefs.setPaytmFlag(obj.getString("paytmflag"));
                                adsPrefs.setVideoCallFlag(obj.getString("videocallflag"));
                                adsPrefs.setUpiId(obj.getString("upiid"));
                                adsPrefs.setLatestInterstitial1(obj.getString("latest_Intertitial_1"));
                                adsPrefs.setLatestInterstitial2(obj.getString("latest_Intertitial_2"));
                                adsPrefs.setLatestInterstitial3(obj.getString("latest_Intertitial_3"));
                                adsPrefs.setLatestInterstitialCounter(obj.getString("latestIntertitialCounter"));
                                adsPrefs.setAmBannerOnHome(obj.getString("AM_BANNER_ON_HOME"));
                                adsPrefs.setSplashAmInterstitial(obj.getString("Splash_AM_INTERTITIAL"));
                                adsPrefs.setAmInterstitial(obj.getString("AM_INTERTITIAL"));
                                adsPrefs.setAmNativeBigHome(obj.getString("AM_NATIVE_BIG_HOME"));
                                adsPrefs.setAdx1Banner(obj.getString("ADX1_BANNER"));
                                adsPrefs.setAdx1SplashInterstitial(obj.getString("ADX1_Splash_INTERTITIAL"));
                                adsPrefs.setAdx1AmInterstitial(obj.getString("ADX1_AM_INTERTITIAL"));
                                adsPrefs.setAdx1AmNativeBigHome(obj.getString("ADX1_AM_NATIVE_BIG_HOME"));
                                adsPrefs.setBgBannerOnHome(obj.getString("FB_BANNER_ON_HOME"));
                                adsPrefs.setBgNativeBanner(obj.getString("FB_Native_Banner"));

                                JSONArray jArray = obj.getJSONArray("FB_Intertitial_KEY_ARRAY");
                                // Replaced by a new array sized to the JSON array; an empty JSON
                                // array gives a zero-length array.
                                AdConstants.facebookInterstitialIds = new String[jArray.length()];
                                for (int j = 0; j < jArray.length(); j++) {
                                    AdConstants.facebookInterstitialIds[j] = jArray.getString(j);
                                    Log.e("xxx", "no " + j + "  " + AdConstants.facebookInterstitialIds[j]);
                                }
                                JSONArray array = obj.getJSONArray("FB_Native_KEY_ARRAY");
                                AdConstants.facebookNativeIds = new String[array.length()];
                                for (int k = 0; k < array.length(); k++) {
                                    AdConstants.facebookNativeIds[k] = array.getString(k);
                                    Log.e("xxx", "no " + k + "  " + AdConstants.facebookNativeIds[k]);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (type.equalsIgnoreCase("AllAppData")) {
                    try {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            // A per-item try, so one malformed item is skipped and the loop
                            // continues with the next.
                            try {
                                String id = obj.getString("App_Id");
                                String packagename = obj.getString("App_PackageName");
                                String logo = obj.getString("App_Logo");
                                String name = obj.getString("App_Name");
                                String promo = obj.getString("App_Promo");
                                String videourl = obj.getString("VideoURL");
                                String desc = obj.getString("App_Desc");
                                String downloads = obj.getString("Downloads");
                                String free = obj.getString("Free");
                                String ratings = obj.getString("Ratings");
                                String adstype = obj.getString("AdsDataType");

                                // Every parsed item goes into fallbackAds, regardless of its type,
                                // before the type switch. The constructor takes videourl last,
                                // after ratings, which differs from the order the fields are read
                                // above.
                                AdRepository.fallbackAds.add(new AdItem(id, packagename, logo, name, promo, desc, downloads, free, ratings, videourl));

                                // Matches exactly and case-sensitively. An unrecognised
                                // AdsDataType leaves the item only in fallbackAds, and "Video"
                                // items go to rewardAds.
                                switch (adstype) {
                                    case "Interstitial":
                                        AdRepository.interstitialAds.add(new AdItem(id, packagename, logo, name, promo, desc, downloads, free, ratings, videourl));
                                        break;
                                    case "Native":
                                        AdRepository.nativeAds.add(new AdItem(id, packagename, logo, name, promo, desc, downloads, free, ratings, videourl));
                                        break;
                                    case "NativeBanner":
                                        AdRepository.nativeBannerAds.add(new AdItem(id, packagename, logo, name, promo, desc, downloads, free, ratings, videourl));
                                        break;
                                    case "Banner":
                                        AdRepository.bannerAds.add(new AdItem(id, packagename, logo, name, promo, desc, downloads, free, ratings, videourl));
                                        break;
                                    case "Video":
                                        AdRepository.rewardAds.add(new AdItem(id, packagename, logo, name, promo, desc, downloads, free, ratings, videourl));
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            }
            // Always null; onPostExecute ignores this value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (type.equalsIgnoreCase("AdsControl")) {
                // Uses the field set in handleConfigResponse, so it needs that handler to have
                // assigned allAppData, which it does before starting the first task.
                new AdsDataLoadTask(allAppData, "AllAppData").execute();
            } else if (type.equalsIgnoreCase("AllAppData")) {
                // The service stops only here, once both arrays have been processed.
                stopSelf();
            }
        }
    }
}
