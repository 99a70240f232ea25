/*
 * Holds a View and a WebView from a layout with a RelativeLayout root. A caller constructs it with
 * the views already found.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ActivityTermsAndConditionsBinding {

    @NonNull
    public final View view;

    @NonNull
    public final WebView webView;

    public ActivityTermsAndConditionsBinding(@NonNull RelativeLayout root, @NonNull View view,
            @NonNull WebView webView) {
        this.view = view;
        this.webView = webView;
    }
}
