/*
 * Creates a fresh view over the controller's brushState on every invoke: a BrushPreview for type 0
 * and a BrushSettingsPanel for any other type.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.jvm.functions.Function0;

public final class BrushSettingsContentFactory implements Function0 {
    public final int type;
    public final BrushSettingsController state;

    public BrushSettingsContentFactory(BrushSettingsController state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return new BrushPreview(state.brushState);
            // Every type other than 0, including unexpected codes, yields the panel.
            default:
                return new BrushSettingsPanel(state.brushState);
        }
    }
}
