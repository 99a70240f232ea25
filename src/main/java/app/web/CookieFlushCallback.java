/*
 * Ignores the boolean result it receives and flushes the shared CookieManager, writing its cookies
 * to persistent storage.
 */
package app.web;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

public final class CookieFlushCallback implements ValueCallback<Boolean> {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Boolean result) {
        CookieManager.getInstance().flush();
    }
}
