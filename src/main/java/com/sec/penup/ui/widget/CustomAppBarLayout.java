/*
 * App bar that expands itself again after each configuration change, unless a caller has passed
 * false to setAppBarExpandedStatus.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class CustomAppBarLayout extends AppBarLayout {
    /**
     * Starts true, so re-expansion happens by default; the last value set decides the next change.
     */
    boolean appBarExpandedStatus = true;

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appBarExpandedStatus) {
            setExpanded(true);
        }
    }

    public void setAppBarExpandedStatus(boolean status) {
        this.appBarExpandedStatus = status;
    }
}
