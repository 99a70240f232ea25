/*
 * Waits until 500 ms of uptime have passed since a stored time, then calls the listener's
 * onCommit. Each message carries that time under the key "time". While less time has passed, the
 * handler re-posts a message with the same time and checks again 100 ms later.
 */
package com.samsung.android.sdk.pen.engine.handler;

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

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        long current = SystemClock.uptimeMillis();
        long up = bundle.getLong("time");

        Log.v(TAG, "WETDRY Handler current= " + current + ", up= " + up);

        // With up = 1000 and current = 1350 the gap is 350. A new message keeps up = 1000 and is
        // checked again after 500 / 5 = 100 ms.
        if ((current - up) < WETDRY_TIME) {
            Message newMsg = obtainMessage();
            Bundle newBundle = new Bundle();
            newBundle.putLong("time", up);
            newMsg.setData(newBundle);
            sendMessageDelayed(newMsg, WETDRY_TIME / 5);
        } else {
            mListener.onCommit();
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void close() {
        // obtainMessage() leaves what at 0, so this removes the pending re-posted checks.
        removeMessages(0);
        if (mListener != null) {
            mListener = null;
        }
    }
}
