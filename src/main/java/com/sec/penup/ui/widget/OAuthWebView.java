/*
 * Keeps one process-wide WebView with JavaScript enabled, created lazily from the first caller's
 * Context.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class OAuthWebView extends WebView {
    private static volatile OAuthWebView sInstance = null;

    public static OAuthWebView getInstance(Context context) {
        // Double-checked locking on the volatile field creates the view once. Later Context
        // arguments are ignored.
        if (sInstance == null) {
            synchronized (OAuthWebView.class) {
                if (sInstance == null) {
                    sInstance = new OAuthWebView(context);
                    WebSettings settings = sInstance.getSettings();

                    settings.setJavaScriptEnabled(true);
                }
            }
        }
        return sInstance;
    }

    private OAuthWebView(Context context) {
        super(context);
    }
}
