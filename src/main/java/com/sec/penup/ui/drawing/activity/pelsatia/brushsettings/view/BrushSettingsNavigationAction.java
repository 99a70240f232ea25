package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import functions.ActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Type 0 sends TOGGLE_FAVORITE, and every other type sends BACK. Both only forward to onAction and
 * return Unit.
 */
public final class BrushSettingsNavigationAction implements Function0 {
    public final int type;
    public final ActionCallback onAction;

    public BrushSettingsNavigationAction(ActionCallback onAction, int type) {
        this.type = type;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                onAction.invoke(BrushSettingsAppBarAction.TOGGLE_FAVORITE);
                break;
            }
            default: {
                onAction.invoke(BrushSettingsAppBarAction.BACK);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
