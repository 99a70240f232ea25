/*
 * Runs two callbacks in sequence, primaryAction and then secondaryAction, and returns Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrushSettingsPairAction implements Function0 {
    public final int type;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    public BrushSettingsPairAction(Function0 primaryAction, Function0 secondaryAction, int type) {
        this.type = type;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke() {
        // Every type value, whether 0, 1 or any other, runs the same two calls in this order. An
        // exception from primaryAction means secondaryAction never runs.
        switch (type) {
            case 0: {
                primaryAction.invoke();
                secondaryAction.invoke();
                break;
            }
            case 1: {
                primaryAction.invoke();
                secondaryAction.invoke();
                break;
            }
            default: {
                primaryAction.invoke();
                secondaryAction.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
