/*
 * Keeps one shared JavaScript-enabled WebView for the SSO flow, created on first request and
 * replaced after reset.
 */
package com.sec.penup.account.sso;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;

import compat.ColorResolver;

public final class SsoWebView extends WebView {
    public static volatile SsoWebView instance;

    public SsoWebView(Context context) {
        super(context);
    }

    public static SsoWebView getInstance(Context context) {
        // Settings apply only when the instance is built; later calls return it unchanged and
        // ignore their context. On Android 10 and up, force dark follows night mode as it stood at
        // build time.
        if (instance == null) {
            synchronized (SsoWebView.class) {
                if (instance == null) {
                    instance = new SsoWebView(context);
                    instance.getSettings().setJavaScriptEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        instance.getSettings().setForceDark(UiUtils.isNightMode() ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
                        instance.setBackgroundColor(ColorResolver.getColor(context, R.color.notice_not_expand));
                    }
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public static boolean isAuthorizeUrl(String url) {
        OAuthUrlBuilder builder = new OAuthUrlBuilder("/oauth/authorize");
        // Prefix match against the authorize URL built with no parameters; null never matches.
        return url != null && url.startsWith(builder.toString());
    }
}
