/*
 * Defines a plugin's contract: loading with an Android Context, unloading, unlocking by password,
 * and exchanging properties through a Bundle.
 */
package com.samsung.android.sdk.pen.plugin.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface SpenPluginInterface extends SpenNativeHandleInterface {
    boolean unlock(String password);

    void onLoad(Context context) throws Exception;

    void onUnload();

    /**
     * Fills the caller's Bundle instead of returning a new one.
     */
    void getProperty(Bundle properties);

    void setProperty(Bundle properties);

    String getPrivateKeyHint();
}
