package app.databinding;

import android.view.View;
import android.webkit.WebView;

/**
 * Holds a single WebView and no included binding; passes 0 to r_2.
 */
public abstract class WebViewBaseBinding2 extends androidx.databinding.r_2 {
    public final WebView webView;

    public WebViewBaseBinding2(Object bindingComponent, View root, WebView webView) {
        super(0, root, bindingComponent);
        this.webView = webView;
    }
}
