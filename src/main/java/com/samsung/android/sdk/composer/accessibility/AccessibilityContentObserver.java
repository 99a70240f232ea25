/*
 * Watches two secure accessibility settings: whether accessibility is on and which accessibility
 * services are enabled. Subclasses supply the reaction in onChange; register and unregister attach
 * and detach this one observer through a caller-supplied ContentResolver.
 */
package com.samsung.android.sdk.composer.accessibility;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public abstract class AccessibilityContentObserver extends ContentObserver {
    public AccessibilityContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public abstract void onChange(boolean selfChange, Uri uri);
    
    public void register(ContentResolver cr) {
        // Passing false means only these exact setting URIs trigger onChange, not URIs beneath
        // them.
        cr.registerContentObserver(
        		Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED), false, this);
        cr.registerContentObserver(
        		Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, this);
    }

    public void unregister(ContentResolver cr) {
        // One call detaches this observer from both URIs registered above.
        cr.unregisterContentObserver(this);
    }
}
