/*
 * Compose content lambda that renders one brush attribute editor from BrushAttributeViews for the
 * stored a_2 state. Each invoke casts its first argument to Composer and ignores the second. It
 * then dispatches on classId to exactly one view function, passing the result of q_2.V(1) as its
 * changed value.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ColorPaletteComposeLambda implements Function2 {
    public final int classId;
    public final androidx.profileinstaller.a_2 $state$inlined;

    /**
     * The changed parameter is not stored; only the state and the view selector are kept.
     */
    public ColorPaletteComposeLambda(androidx.profileinstaller.a_2 state, int changed, int classId) {
        this.classId = classId;
        this.$state$inlined = state;
    }

    // Recomposes the brush attribute view selected by classId.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        Composer composer = (Composer) obj;
        // Selector table: 0 taper, 1 stroke size, 2 tilt, 3 pressure, 4 colour opacity, 5 stroke
        // path, 6 shape; any other value, including negatives, draws the grain view. This
        // numbering differs from the order of BrushSettingsPopupItems, so a caller must take the
        // ID from this switch, not from that list's index.
        switch (classId) {
            case 0:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.taperView(this.$state$inlined, composer, changed);
                    break;
                }
            case 1:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.strokeSizeView(this.$state$inlined, composer, changed);
                    break;
                }
            case 2:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.tiltView(this.$state$inlined, composer, changed);
                    break;
                }
            case 3:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.pressureView(this.$state$inlined, composer, changed);
                    break;
                }
            case 4:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.colorOpacityView(this.$state$inlined, composer, changed);
                    break;
                }
            case 5:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.strokePathView(this.$state$inlined, composer, changed);
                    break;
                }
            case 6:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.shapeView(this.$state$inlined, composer, changed);
                    break;
                }
            default:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushAttributeViews.grainView(this.$state$inlined, composer, changed);
                    break;
                }
        }
        // Returns Unit.INSTANCE because Function2 must return an Object.
        return Unit.INSTANCE;
    }
}
