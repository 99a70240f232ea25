/*
 * Holds one shared WebView for the sign-in flow, with JavaScript enabled and, on Android 10 and
 * later, dark rendering that matches the app's night mode. reset drops the shared view, so the
 * next getInstance builds a new one with the current settings. isAuthUrl tells whether a URL
 * points at the authorize endpoint on the current base address.
 */
package com.sec.penup.account.sso;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;

public final class SsoWebViewHelper extends WebView {
    private volatile static SsoWebViewHelper instance;

    private SsoWebViewHelper(Context context) {
        super(context);
    }

    public static SsoWebViewHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SsoWebViewHelper.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    instance = new SsoWebViewHelper(context);
                    instance.getSettings().setJavaScriptEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        instance.getSettings().setForceDark(UiUtils.isNightMode() ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
                        instance.setBackgroundColor(ContextCompat.getColor(context, R.color.notice_not_expand));
                    }
                }
            }
        }

        return instance;
    }

    public static void reset() {
        // Only clears the reference, so a view made later picks up the night mode in effect at
        // that time.
        instance = null;
    }

    public static boolean isAuthUrl(String url) {
        ApiUrl apiUrl = new ApiUrl("/oauth/authorize");
        // With no parameters ApiUrl yields just base plus path, so any query on the given URL
        // still matches.
        return url != null && url.startsWith(apiUrl.toString());
    }
}
