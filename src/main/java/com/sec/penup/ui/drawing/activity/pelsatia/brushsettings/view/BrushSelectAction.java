/*
 * Function0 callback that a BrushPreviewPanel runs to switch which brush is being edited. invoke
 * reads the panel's BrushEditState and sets its h flow to SelectedBrush.PRIMARY or SECONDARY,
 * depending on classId. It then calls BrushAttributeViews.incrementTwoCounters on the same state.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class BrushSelectAction implements Function0 {
    public final int classId;
    public final BrushPreviewPanel this$0;

    public BrushSelectAction(BrushPreviewPanel brushPreviewPanel, int classId) {
        this.classId = classId;
        this.this$0 = brushPreviewPanel;
    }

    // Selects the primary (0) or secondary brush and updates the attribute state.
    @Override
    public final Object invoke() {
        // classId 0 picks PRIMARY; every other value, not only 1, falls through to SECONDARY.
        switch (classId) {
            case 0:
                {
                    androidx.profileinstaller.BrushEditState state = this.this$0.getData();
                    ((MutableStateFlow) state.h).setValue(SelectedBrush.PRIMARY);
                    // Runs after setValue, on the same state object whose flow was just changed.
                    BrushAttributeViews.incrementTwoCounters(state);
                    break;
                }
            default:
                {
                    androidx.profileinstaller.BrushEditState state = this.this$0.getData();
                    ((MutableStateFlow) state.h).setValue(SelectedBrush.SECONDARY);
                    BrushAttributeViews.incrementTwoCounters(state);
                    break;
                }
        }
        // Unit.INSTANCE is returned because Function0.invoke must yield an Object; callers get no
        // result.
        return Unit.INSTANCE;
    }
}
