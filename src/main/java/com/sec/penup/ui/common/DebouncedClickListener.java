package com.sec.penup.ui.common;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click following the previous one too closely (a double tap on a
 * tool button), and passes the others to onDebouncedClick.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 500L;

    private long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }
}
