/*
 * Bundles four actions behind one Function0, chosen by the type code fixed at construction. Type 0
 * builds a BrushSettingsController, type 1 builds a p_2 object, type 2 calls handleBackNavigation,
 * and any other type calls closeSettings.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsActivityCallback implements Function0 {
    public final int type;
    public final BrushSettingsActivity activity;

    public BrushSettingsActivityCallback(BrushSettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (type) {
            case 0: {
                int mode = com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsActivity.DEFAULT_MODE;
                // Each invoke builds a new controller, passing the view model's brushState
                // together with the view model itself.
                return new BrushSettingsController(activity.getViewModel().brushState, activity.getViewModel());
            }
            case 1: {
                int mode = com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsActivity.DEFAULT_MODE;
                return new androidx.appcompat.app.p_2(activity, 5);
            }
            case 2: {
                int mode = com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsActivity.DEFAULT_MODE;
                activity.handleBackNavigation();
                return unit;
            }
            // Any code other than 0, 1 or 2 lands here, so an unexpected type closes the settings
            // instead of failing.
            default:
                BrushSettingsActivity.closeSettings(activity);
                return unit;
        }
    }
}
