/*
 * Runs the assist feature for a host activity and its web view through a lazily created shared
 * instance. initialize stores the activity, web view, container, orderId and mid, registers this
 * object with the page's JavaScript, and builds the bridge, and it must come before startAssist.
 * startAssist posts mid from a background thread. On a successful reply it returns to the UI
 * thread to start the loader service, add the web fragment and record settings in AssistPrefs.
 * sendEvent lets page script rebroadcast events to the app.
 */
package com.paytm.pgsdk.assist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paytm.pgsdk.easypay.utils.EasypayLoaderService;
import com.paytm.pgsdk.assist.core.AssistPrefs;
import com.paytm.pgsdk.assist.core.WebFragment;
import com.paytm.pgsdk.assist.bridge.WebBridge;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class EasyPayManager implements EasypayLoaderService.Listener {

    /**
     * Static, so every instance shares the context and both flags, and each initialize call
     * overwrites them.
     */
    private static Context appContext;
    private static boolean easyPayEnabled = true;

    private static boolean smsEnabled = true;

    private static EasyPayManager instance;

    protected Activity activity;

    private Integer containerId;
    private String className, orderId;

    private WebFragment fragment;
    public WebBridge bridge;

    private AssistPrefs prefs;

    public WebView webView = null;

    private String mid;

    public EasyPayManager(){

    }

    /**
     * The OkHttp execute() call blocks, so it runs on a new thread. Nothing happens when mid is
     * null, and any failure is swallowed, in which case checkSmsPermission never runs.
     */
    private void requestAssistEnable(){

        (new Thread(new Runnable() {
            @Override
            public void run() {
                if(mid != null){
                    try {
                        Gson gson = new GsonBuilder().create();

                        Map<String, String> dataMap = new HashMap<String, String>();
                        // The request body is a JSON object with a single "mid" key.
                        dataMap.put("mid", mid);

                        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

                        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

                        okhttp3.RequestBody body = okhttp3.RequestBody.create(JSON, gson.toJson(dataMap));
                        okhttp3.Request request = new okhttp3.Request.Builder()
                                .url("https://securegw.paytm.in/merchant-settlement-service/paytmAssist/enable")
                                .post(body)
                                .build();

                        okhttp3.Response responseObj = client.newCall(request).execute();

                        // Only a successful status with a body proceeds, and the body itself is
                        // not read.
                        if(responseObj.isSuccessful() && responseObj.body() != null){

                            if(activity != null) {

                                // checkSmsPermission adds a fragment through the FragmentManager,
                                // so it is posted back to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkSmsPermission();

                                    }
                                });


                            }


                        }
                    }catch (Exception e){
                        // failed to fetch assist enable config
                    }
                }

            }
        })).start();

    }


    private void startEasyPayService() {

        EasypayLoaderService easypayLoaderService = new EasypayLoaderService(this);
        if (null != appContext) {
            Intent i = new Intent(activity, EasypayLoaderService.class);
            // The service is told to enable its work only when both easyPayEnabled and smsEnabled
            // are true, and without appContext it is not started.
            i.putExtra("enableEasyPay", easyPayEnabled && smsEnabled);
            appContext.startService(i);
        }
        easypayLoaderService.setListener(new EasypayLoaderService.Listener() {
        });
    }

    /**
     * Created on the first call and reused afterwards; initialize still has to be called on it.
     */
    public static EasyPayManager getInstance() {
        if (instance == null)
            instance = new EasyPayManager();
        return instance;
    }

    private void addFragment() {
        try{
            if(!activity.isFinishing()){
            fragment = WebFragment.newInstance(bridge, containerId, webView);
            setFragment(fragment);
            FragmentManager manager = activity.getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(containerId, fragment);
             // commitAllowingStateLoss avoids the IllegalStateException that commit() throws after
             // the activity has saved its state.
             ft.commitAllowingStateLoss();
            String version
                    = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(),
                            0)
                    .versionName;
            // Prefs are written only if the fragment was added and the version lookup succeeded;
            // any exception, such as NameNotFoundException, skips them silently.
            prefs.setAssistEnabled(true);
            prefs.setAppDetails(activity.getPackageName(), orderId, version);
            prefs.setMid(mid);
        }
        } catch (Exception e) {

        }
    }

    private void checkSmsPermission() {
        // When smsEnabled is true, both branches do the same work whether or not READ_SMS is
        // granted, so smsEnabled alone decides between enabling assist and recording it as
        // disabled.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED && smsEnabled) {
            startEasyPayService();
            prefs.setSmsAssistEnabled(true);
            addFragment();
            try {
                String version
                        = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(),
                                0)
                        .versionName;
                prefs.setAssistEnabled(true);
                prefs.setAppDetails(activity.getPackageName(), orderId, version);
            } catch (Exception e) {

            }
        } else if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED && smsEnabled){

            startEasyPayService();
            prefs.setSmsAssistEnabled(true);
            addFragment();

            try {
                String version
                        = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(),
                                0)
                        .versionName;
                prefs.setAssistEnabled(true);
                prefs.setAppDetails(activity.getPackageName(), orderId, version);
            } catch (Exception e) {

            }

        } else {
            try {
                String version
                        = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(),
                                0)
                        .versionName;
                // With smsEnabled false, no service or fragment starts, and assist is recorded as
                // disabled along with the app details.
                prefs.setAssistEnabled(false);
                prefs.setAppDetails(activity.getPackageName(), orderId, version);
            } catch (Exception e) {

            }
        }

    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Builds the bridge from the activity field rather than the argument, so initialize assigns
     * activity before calling it.
     */
    private void createBridge(Activity activity) {
        if (this.activity != null)
            bridge = new WebBridge(this.activity);
    }

    private void setWebView(WebView wv) {
        this.webView = wv;
    }

    public WebFragment getFragment() {
        return fragment;
    }

    public WebBridge getBridge() {
        return bridge;
    }

    public WebView getWebView() {
        return webView;
    }

    public AssistPrefs getPrefs(){
        return prefs;
    }

    public void setFragment(WebFragment fragment) {
        this.fragment = fragment;
    }

    public void setContainerId(Integer containerId) {
        this.containerId = containerId;
    }

    public void startAssist(){
        requestAssistEnable();
    }

    /**
     * Unboxing enableEasypay or enableSmsAutofill throws if either is null, and wv must be
     * non-null for addJavascriptInterface; otherwise the method always returns true.
     */
    @SuppressLint("JavascriptInterface")
    public boolean initialize(Context context, Boolean enableEasypay, Boolean enableSmsAutofill, Integer container, WebView wv, Activity webActivity, String orderId, String mid) {
        appContext = context;
        easyPayEnabled = enableEasypay;
        smsEnabled = enableSmsAutofill;
        setWebView(wv);
        setAppContext(context);
        setContainerId(container);
        this.orderId = orderId;
        prefs = new AssistPrefs();
        this.containerId = container;
        this.activity = webActivity;
        this.mid = mid;
        this.className = EasyPayManager.class.getName();
        // Exposes this object's @JavascriptInterface methods, here sendEvent, to page script as
        // window.Android.
        webView.addJavascriptInterface(this, "Android");
        createBridge(this.activity);

        return true;
    }

    /**
     * Called from page JavaScript on a WebView background thread, not the UI thread. It
     * rebroadcasts the event name and two data strings as intent extras through the activity,
     * which must already be set.
     */
    @JavascriptInterface
    public void sendEvent(String eventName, String data0, String data1) {

        Intent intent = new Intent();
        intent.setAction("com.paytm.com.paytm.pgsdk.easypay.CUSTOM_EVENT");
        intent.putExtra("eventName", eventName);
        intent.putExtra("data0", data0);
        intent.putExtra("data1", data1);
        activity.sendBroadcast(intent);

    }

}
