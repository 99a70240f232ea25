package com.samsung.android.spen.libinterface;

import android.content.Context;

/**
 * Interface for display connection status.
 */
public interface DisplayConnectionStatusInterface {
    /**
     * Returns whether Smart View is connected; the SDL implementation always returns false.
     */
    boolean isSmartViewConnected(Context context);
}
