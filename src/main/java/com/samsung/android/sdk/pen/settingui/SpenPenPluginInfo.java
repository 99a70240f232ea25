/*
 * Per-pen record that SpenPenPluginManager builds from its name list and fills as plugins load;
 * the loaded flag is set on its own, apart from the plugin object.
 */
package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

/**
 * One pen of the pen panel: its plugin class name and, once loaded, its plugin object.
 */
class SpenPenPluginInfo {
    private String mPenName;
    private SpenPenInterface mPenPluginObject = null;
    private boolean mIsLoaded = false;

    SpenPenPluginInfo(String penName) {
        mPenName = penName;
    }

    String getPenName() {
        return mPenName;
    }

    SpenPenInterface getPenPluginObject() {
        return mPenPluginObject;
    }

    void setPenPluginObject(SpenPenInterface penPluginObject) {
        mPenPluginObject = penPluginObject;
    }

    boolean isLoaded() {
        return mIsLoaded;
    }

    void setLoaded(boolean isLoaded) {
        mIsLoaded = isLoaded;
    }

    /**
     * Leaves the loaded flag as it was; afterwards getPenName and getPenPluginObject both return
     * null.
     */
    void close() {
        mPenPluginObject = null;
        mPenName = null;
    }
}
