/*
 * Returns spacing values for grid tabs from AppUtils. Type picks a branch, but case 1 and the
 * default make identical calls, so every type gets the same numbers.
 */
package com.sec.penup.ui.main;

import android.content.Context;

import app.util.AppUtils;

public final class TabWidthCalculator {
    /**
     * A type 0 instance, which takes the default branch.
     */
    public static final TabWidthCalculator DEFAULT = new TabWidthCalculator(0);
    public final int type;

    public TabWidthCalculator(int i) {
        this.type = i;
    }

    public int getTabMargin(Context context) {
        switch (this.type) {
            case 1:
                return AppUtils.getGridSpacing(context);
            default:
                return AppUtils.getGridSpacing(context);
        }
    }

    public int getTabWidthWithEdges(Context context, boolean z) {
        switch (this.type) {
            case 1:
                // Passes the caller's flag and true on to getSidePadding.
                return AppUtils.getSidePadding(context, z, true);
            default:
                return AppUtils.getSidePadding(context, z, true);
        }
    }

    public int getTabWidth(Context context) {
        switch (this.type) {
            case 1:
                return AppUtils.getGridSpacing(context);
            default:
                return AppUtils.getGridSpacing(context);
        }
    }
}
