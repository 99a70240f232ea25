/*
 * A no-argument action for one drawing-guide menu entry, with behaviour chosen by mode. Mode 0
 * maps the guide index (0 grid, 1 perspective, 2 symmetry) onto a guide type, hands it to
 * DrawingGuideStore.guideTypeFlow, and sends the matching analytics event. Any other mode opens
 * DrawingGuideActivity, dismisses the compose view's menu, and sends the matching settings event.
 * Both paths return Unit. An index outside 0 to 2 sends no event, and in mode 0 it also leaves the
 * flow untouched.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.content.Intent;

import analytics.PermissionUtils;
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;
import com.sec.penup.internal.analytics.SamsungAnalyticsSender;
import com.sec.penup.model.DrawingGuideStore;
import com.sec.penup.ui.common.BaseActivity;

import kotlin.jvm.functions.Function0;

public final class DrawingGuideAction implements Function0 {
    public final int mode;
    public final AssistedDrawingComposeView $drawingComposeView;
    /**
     * Guide index shared by both modes: 0 is the 2D grid, 1 perspective, 2 symmetry.
     */
    public final int $guideType;

    public DrawingGuideAction(AssistedDrawingComposeView assistedDrawingComposeView, int i, int mode) {
        this.mode = mode;
        this.$drawingComposeView = assistedDrawingComposeView;
        this.$guideType = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SpenPelsaTiaType.DrawingGuideType drawingGuideType;
        switch (this.mode) {
            case 0: {
                int i = this.$guideType;
                if (i != 0) {
                    if (i == 1) {
                        drawingGuideType = SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE;
                    } else if (i != 2) {
                        // An unknown index gives no guide type, so the flow update below is
                        // skipped.
                        drawingGuideType = null;
                    } else {
                        drawingGuideType = SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY;
                    }
                } else {
                    drawingGuideType = SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D;
                }
                if (drawingGuideType != null) {
                    kotlinx.coroutines.flow.p2 guideTypeFlow = DrawingGuideStore.guideTypeFlow;
                    // Pushes the chosen type into the store's shared guide-type flow. For index 1
                    // this is GUIDE_TYPE_PERSPECTIVE.
                    guideTypeFlow.k(null, drawingGuideType);
                }
                // The event choice tests the same index again. For example, index 2 sends
                // DRAWING_GUIDES_SYMMETRY after the flow has received GUIDE_TYPE_SYMMETRY.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            return kotlin.Unit.INSTANCE;
                        }
                        PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_SYMMETRY);
                        return kotlin.Unit.INSTANCE;
                    }
                    PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_PERSPECTIVE);
                    return kotlin.Unit.INSTANCE;
                }
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_2D_GRID);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                AssistedDrawingComposeView assistedDrawingComposeView = this.$drawingComposeView;
                // getActivity can return null. Then no screen opens, but the menu is still
                // dismissed and the event is still sent.
                BaseActivity activity = assistedDrawingComposeView.activityLauncher.getActivity();
                if (activity != null) {
                    // Starts DrawingGuideActivity through BaseActivity.startActivityChecked and
                    // passes false through unchanged.
                    activity.startActivityChecked(new Intent(assistedDrawingComposeView.activityLauncher.getActivity(), DrawingGuideActivity.class), false);
                }
                assistedDrawingComposeView.dismissMenu();
                // The settings events mirror the mode 0 ones: 0 maps to grid settings, 1 to
                // perspective settings, 2 to symmetry settings.
                int i2 = this.$guideType;
                if (i2 != 0) {
                    if (i2 != 1) {
                        if (i2 != 2) {
                            return kotlin.Unit.INSTANCE;
                        }
                        PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_SYMMETRY_SETTINGS);
                        return kotlin.Unit.INSTANCE;
                    }
                    PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_PERSPECTIVE_SETTINGS);
                    return kotlin.Unit.INSTANCE;
                }
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingEvent.DRAWING_GUIDES_2D_GRID_SETTINGS);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
