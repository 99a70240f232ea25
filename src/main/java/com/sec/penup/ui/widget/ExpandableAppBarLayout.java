/*
 * Sets how tall the expanded app bar is as a share of the screen height, which depends on
 * orientation and height in dp. It also applies the title text styles to the collapsing toolbar.
 * The setCollapsed methods run that sizing first and then collapse the bar.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;

import app.util3.DisplayUtils;

public class ExpandableAppBarLayout extends AppBarLayout {
    public final Context context;

    public ExpandableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void updateHeightProportion(boolean collapsed) {
        float height;
        Context context = this.context;
        float f7 = 0.0f;
        // Collapsed, or without a context, gives a proportion of 0.
        if (collapsed || context == null) {
            height = 0.0f;
        } else {
            int screenHeightDp = DisplayUtils.getScreenHeightDp(context);
            // Orientation 2 is landscape. Screen heights are checked from tallest down, so 700 dp
            // gives 0.38 in landscape and 0.39 in portrait.
            if (context.getResources().getConfiguration().orientation == 2) {
                if (screenHeightDp >= 1080) {
                    f7 = 0.25f;
                } else if (screenHeightDp >= 800) {
                    f7 = 0.32f;
                } else if (screenHeightDp >= 750) {
                    f7 = 0.34f;
                } else if (screenHeightDp >= 710) {
                    f7 = 0.36f;
                } else if (screenHeightDp >= 670) {
                    f7 = 0.38f;
                } else if (screenHeightDp >= 640) {
                    f7 = 0.4f;
                } else if (screenHeightDp >= 600) {
                    f7 = 0.42f;
                } else if (screenHeightDp >= 580) {
                    f7 = 0.44f;
                }
            } else if (screenHeightDp >= 960) {
                f7 = 0.25f;
            } else if (screenHeightDp >= 665) {
                f7 = 0.39f;
            } else if (screenHeightDp >= 639) {
                f7 = 0.405f;
            }
            height = f7;
        }
        // The proportion is applied before the title styles, and the styles are set only if the
        // collapsing toolbar is found.
        seslSetCustomHeightProportion(true, height);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(2132083371);
            collapsingToolbarLayout.setExpandedTitleTextAppearance(2132083447);
        }
    }

    public final void setCollapsedState(boolean collapsed) {
        updateHeightProportion(collapsed);
        // Passing false only resizes and leaves the expanded state alone.
        if (collapsed) {
            setExpanded(false);
        }
    }

    public final void setCollapsedStateAndCollapse(boolean collapsed) {
        updateHeightProportion(collapsed);
        // Always collapses after resizing, whatever value was passed.
        setExpanded(false);
    }
}
