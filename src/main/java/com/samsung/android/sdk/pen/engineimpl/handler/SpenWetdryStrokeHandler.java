/*
 * Holds back a commit callback until a fixed wet-dry interval has passed since a recorded time.
 * Each message carries that time under "time" in uptime milliseconds. The handler reposts a copy
 * every 100 ms until 500 ms have elapsed, then calls the listener's onCommit.
 */
package com.samsung.android.sdk.pen.engineimpl.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class SpenWetdryStrokeHandler extends Handler {
    private static final String TAG = "SpenWetdryStroke";
    private static final int WETDRY_TIME = 500;

    private Listener mListener = null;

    public interface Listener {
        void onCommit();
    }

    public void close() {
        // Remove Messages
        removeMessages(0);
        // Set null
        if(mListener != null) {
            mListener = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();

        long cTime = SystemClock.uptimeMillis();
        long upTime = data.getLong("time");
        Log.v(TAG, "WETDRY Handler current= " + cTime + ", up= " + upTime);
        // Example: with time 1000 and a check at 1300, 300 < 500, so it reposts with the same
        // time; a check at or after 1500 commits.
        if (cTime - upTime < WETDRY_TIME) {
            // Check again shortly until the wet-dry time has passed
            Message msgNext = obtainMessage();
            Bundle dataNext = new Bundle();
            dataNext.putLong("time", upTime);
            msgNext.setData(dataNext);
            sendMessageDelayed(msgNext, 100);
        } else {
            mListener.onCommit();
        }
    }

    public void setListener(Listener listener){
        mListener = listener;
    }
}
