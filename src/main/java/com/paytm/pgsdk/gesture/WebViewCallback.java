/*
 * Page-load and SSL error callbacks with the same signatures as the matching WebViewClient
 * methods, for whatever listens to a page's lifecycle.
 */
package com.paytm.pgsdk.gesture;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewCallback {

    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error);

    public void onPageStarted(WebView view, String url, Bitmap icon);

    public void onPageFinished(WebView view, String url);
}
