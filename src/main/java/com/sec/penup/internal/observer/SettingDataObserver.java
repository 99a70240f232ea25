/*
 * Base observer for setting events on BaseItem data. Subclasses override only the recent-update,
 * count, and launch hooks they need, and every default only writes a debug log line. needNotify
 * accepts any id, and getObserverInfo names the observer's ids and concrete class.
 */
package com.sec.penup.internal.observer;


import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;

public abstract class SettingDataObserver extends DataObserver<BaseItem> {
    private static final String TAG = SettingDataObserver.class.getName();

    public void onRecentUpdate() {
        PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "onRecentUpdate called");
    }

    /**
     * The default ignores count; only overriding subclasses can use it.
     */
    public void onRecentCountChange(int count) {
        PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "onRecentCountChange called");
    }

    public void onArtworkLaunch() {
        PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "onArtworkLaunch called");
    }

    public void onProfileLaunch() {
        PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "onProfileLaunch called");
    }

    /**
     * Final, so subclasses cannot react to a notice clear; the call only logs.
     */
    public final void onNoticeClear() {
        PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "onNoticeClear called");
    }

    @Override
    public boolean needNotify(String ignored) {
        PLogger.logDebug(TAG, PLog.LogCategory.OBSERVER, "needNotify called");
        return true;
    }

    @Override
    public String getObserverInfo() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SettingDataObserver");

        if (!getIds().isEmpty()) {
            buffer.append(" > Ids : ");

            // Each id gets a trailing ", ", so ids a and b yield "Ids : a, b,  > " before the
            // class name.
            for (String id : getIds()) {
                buffer.append(id).append(", ");
            }
        }

        buffer.append(" > ").append(this.getClass().getName());
        return buffer.toString();
    }

}
