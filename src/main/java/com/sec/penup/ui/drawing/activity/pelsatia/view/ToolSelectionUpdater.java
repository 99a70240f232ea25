/*
 * Shows one of the two overlays that ActivityComposeInitializer stores on ActivityRefHolder,
 * anchored at the given view, after setting the overlay's state from DrawingUtils. Kind 0 uses
 * lastState with the stored selection type; other kinds use nextState with the selection transform
 * type. Nothing happens when the activity is null or the chosen overlay has not been built.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.app.Activity;
import android.view.View;

import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

import java.util.Iterator;

import kotlin.Unit;

public final class ToolSelectionUpdater implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ActivityRefHolder owner;
    public final View view;

    public ToolSelectionUpdater(ActivityRefHolder activityRefHolder, View view, int kind) {
        this.kind = kind;
        this.owner = activityRefHolder;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function1 (callbacks.ActionCallback)
    public final Object invoke(Object activityObject) {
        int kind = this.kind;
        Activity activity = (Activity) activityObject;
        switch (kind) {
            case 0:
                if (activity != null) {
                    // The stored value is an int position, so it has to be matched against the
                    // SelectionType entries to get the enum value.
                    int position = DrawingUtils.INSTANCE.getSelectionType();
                    PelsaTiaOverlay pelsaTiaOverlay = this.owner.lastState;
                    if (pelsaTiaOverlay != null) {
                        kotlinx.coroutines.flow.MutableStateFlow<Object> mutableState = pelsaTiaOverlay.getMutableState();
                        Iterator iterator = SelectionType.getEntries().iterator();
                        Object selected = null;
                        // First selection type whose position matches the stored one, else null
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (((SelectionType) next).getPosition() == position) {
                                selected = next;
                                break;
                            }
                        }
                        // If no entry has that position, the state is set to null before the
                        // overlay is shown.
                        mutableState.setValue((SelectionType) selected);
                        pelsaTiaOverlay.show(this.view);
                    }
                }
                return Unit.INSTANCE;
            default:
                if (activity != null) {
                    ProDrawingConstants.TransformType transformType = DrawingUtils.INSTANCE.getSelectionTransformType();
                    PelsaTiaOverlay pelsaTiaOverlay2 = this.owner.nextState;
                    if (pelsaTiaOverlay2 != null) {
                        // The transform type goes into the state as it is, with no lookup, and the
                        // state is set before show so the overlay opens with the current value.
                        pelsaTiaOverlay2.getMutableState().setValue(transformType);
                        pelsaTiaOverlay2.show(this.view);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
