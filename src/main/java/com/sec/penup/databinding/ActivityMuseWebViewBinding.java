/*
 * Holds the WebView of a layout whose root is a ConstraintLayout. A caller constructs it with both
 * views already found.
 */
package com.sec.penup.databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityMuseWebViewBinding {

    @NonNull
    public final WebView webView;

    public ActivityMuseWebViewBinding(@NonNull ConstraintLayout root,
            @NonNull WebView webView) {
        this.webView = webView;
    }
}
