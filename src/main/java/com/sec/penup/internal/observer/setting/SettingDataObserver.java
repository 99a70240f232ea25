/*
 * Supplies default, log-only handlers for setting events on BaseItem observers, so subclasses
 * override just the callbacks they care about; SettingObservable delivers these callbacks on the
 * main thread. needNotify accepts every id, and getObserverInfo builds a debug description.
 */
package com.sec.penup.internal.observer.setting;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.model.BaseItem;

public abstract class SettingDataObserver extends DataObserver<BaseItem> {
    private static final String TAG = SettingDataObserver.class.getCanonicalName();

    @SuppressWarnings("unused")
    @Override
    public boolean needNotify(String id) {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "needNotify called");

        // Returns true whatever id is passed, null included.
        return true;
    }

    @SuppressWarnings("unused")
    public void onNoticeClear() {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "onNoticeClear called");
    }

    @SuppressWarnings("unused")
    public void onRecentCountChange(int count) {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "onRecentCountChange called");
    }

    @SuppressWarnings("unused")
    public void onArtworkLaunch() {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "onArtworkLaunch called");
    }

    @SuppressWarnings("unused")
    public void onProfileLaunch() {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "onProfileLaunch called");
    }

    public void onRecentUpdate() {
        PLog.log(TAG, PLog.LogCategory.OBSERVER, "onRecentUpdate called");
    }

    @Override
    public String getObserverInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("SettingDataObserver");

        // Each id is followed by ", ", so ids a and b give "SettingDataObserver > Ids : a, b,  > "
        // plus the runtime class name; with no ids the Ids part is left out.
        if (!getIds().isEmpty()) {
            sb.append(" > Ids : ");
            for (String id : getIds()) {
                sb.append(id);
                sb.append(", ");
            }
        }

        sb.append(" > ");
        sb.append(this.getClass().getName());

        return sb.toString();
    }
}
