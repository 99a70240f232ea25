/*
 * Sends one fixed action through onAction: TOGGLE_FAVORITE for type 0 and BACK for any other type,
 * then returns Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsNavigationAction implements Function0 {
    public final int type;
    public final Function1 onAction;

    public BrushSettingsNavigationAction(Function1 onAction, int type) {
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
            // Every type other than 0, including negative or unexpected codes, maps to BACK.
            default: {
                onAction.invoke(BrushSettingsAppBarAction.BACK);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
