package app.web;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

/**
 * Flushes cookies to persistent storage however the reported result turns out.
 */
public final class CookieFlushCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        Boolean result = (Boolean) obj;
        CookieManager.getInstance().flush();
    }
}
