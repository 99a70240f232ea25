/*
 * Compose content lambda that redraws one of two dialogs from BrushSettingsViewKt. When Compose
 * invokes it with a Composer, classId 0 calls RenameBrushDialog and any other value calls
 * BrushSettingsDialog. Both calls receive the stored a_2 state and the $content callback.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class BrushSettingsComposeLambda implements Function2 {
    public final int classId;
    public final androidx.profileinstaller.a_2 $this_RenameBrushDialog;
    public final Function0 $content;

    /**
     * The changed argument is accepted but not stored; invoke recomputes a changed value from
     * q_2.V(1) on each call.
     */
    public BrushSettingsComposeLambda(androidx.profileinstaller.a_2 state, Function0 function0, int changed, int classId) {
        this.classId = classId;
        this.$this_RenameBrushDialog = state;
        this.$content = function0;
    }

    // Recomposes the dialog selected by classId.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        // Only the first argument is used, cast to Composer; the second is ignored.
        Composer composer = (Composer) obj;
        switch (classId) {
            case 0:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushSettingsViewKt.RenameBrushDialog(this.$this_RenameBrushDialog, this.$content, composer, changed);
                    break;
                }
            default:
                {
                    int changed = androidx.compose.runtime.q_2.V(1);
                    BrushSettingsViewKt.BrushSettingsDialog(this.$this_RenameBrushDialog, this.$content, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
