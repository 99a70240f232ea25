/*
 * Holds one WebView for the whole process, created on first use with JavaScript on. On Android 10
 * and later it also gets forced dark mode, matching the display mode at creation, and a white
 * background. The double-checked lock on a volatile field means callers racing on first use still
 * share one instance. These settings are applied only at creation.
 */
package com.sec.penup.account.sso;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sec.penup.R;

import app.util3.DisplayUtils;

import compat.ColorResolver;

public final class SharedWebView extends WebView {
    public SharedWebView(Context context) {
        super(context);
    }

    public static SharedWebView getInstance(Context context) {
        // The first caller's context becomes the view's context for as long as the instance lives.
        if (sInstance == null) {
            synchronized (SharedWebView.class) {
                if (sInstance == null) {
                    sInstance = new SharedWebView(context);
                    sInstance.getSettings().setJavaScriptEnabled(true);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        sInstance.getSettings()
                                .setForceDark(
                                        DisplayUtils.isDarkMode()
                                                ? WebSettings.FORCE_DARK_ON
                                                : WebSettings.FORCE_DARK_OFF);

                        sInstance.setBackgroundColor(
                                ColorResolver.getColor(context, R.color.white));
                    }
                }
            }
        }
        return sInstance;
    }

    public static volatile SharedWebView sInstance;
}
