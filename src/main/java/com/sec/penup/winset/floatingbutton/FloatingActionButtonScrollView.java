/*
 * A ScrollView that holds the floating action menu and lets it scroll only while the menu is open.
 * While the menu is closed, it jumps to the bottom after configuration changes or when asked from
 * outside. In that state a touch down is left unconsumed, so the gesture passes on to views
 * beneath.
 */
package com.sec.penup.winset.floatingbutton;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.sec.penup.winset.IdResources;

public class FloatingActionButtonScrollView extends ScrollView{

    private static final String TAG = FloatingActionButtonScrollView.class.getCanonicalName();

    private FloatingActionMenu fab;
    /**
     * A cached copy of the menu's open state, refreshed on intercept and on each touch down. If
     * fab is null it keeps its last value, which starts as false.
     */
    private boolean isMenuOpen = false;

    public FloatingActionButtonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void scrollToBottom() {
        // FOCUS_DOWN scrolls to the end of the content.
        fullScroll(FOCUS_DOWN);
    }

    public void scrollToBottomIfClosed() {
        if (fab != null && !fab.isOpened()) {
            // Posted so the scroll runs from the message queue rather than inside the current
            // callback.
            post(this::scrollToBottom);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        scrollToBottomIfClosed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        fab = findViewById(IdResources.winset_fab);
    }

    // Scrolling is only allowed while the menu is open.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (fab != null) {
            isMenuOpen = fab.isOpened();
        }

        if (!isMenuOpen) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves, ups and other actions go to the base ScrollView unchanged; only the down is
        // filtered.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }

        if (fab != null) {
            isMenuOpen = fab.isOpened();
        }

        if (isMenuOpen) {
            return super.onTouchEvent(event);
        }

        // Always false here. Leaving the down unconsumed means no later events of that gesture
        // reach this view.
        return isMenuOpen;
    }
}
