/*
 * An AppBarLayout that, once marked fixed, expands itself again whenever the configuration
 * changes.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class WinsetAppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    /**
     * Defaults to false; it is set only through setFixedAppBar and read only on a configuration
     * change.
     */
    public boolean mFixedAppBar;

    public WinsetAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedAppBar(boolean isFixedAppBar) {
        mFixedAppBar = isFixedAppBar;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has handled the change, so a fixed bar does not stay collapsed
        // afterward.
        if (mFixedAppBar) {
            setExpanded(true);
        }
    }
}
