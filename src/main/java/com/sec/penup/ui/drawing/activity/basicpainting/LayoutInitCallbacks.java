/*
 * Holds the layout-initialize activity for the pen setting action and layout listener callbacks,
 * and declares no methods of its own.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import evlatec.PenSettingActionListener;
import evlatec.PenSettingLayoutListener;

public final class LayoutInitCallbacks implements PenSettingActionListener, PenSettingLayoutListener {

    public final SpenBasicPaintingBaseLayoutInitializeActivity activity;

    public LayoutInitCallbacks(SpenBasicPaintingBaseLayoutInitializeActivity activity) {
        this.activity = activity;
    }

}
