/*
 * Holds gesture state for the drawing screen and maps gesture action codes to presenter calls. The
 * constructor builds a `GestureDetector` around a `ViewerGestureListener` that receives this
 * handler and the code 3. The public fields are mutable tracking state: `enabled` starts true, and
 * `scrolling`, `lastTime`, `startX`, `startY` and `lastAction` start at zero or false.
 * `handleAction` does nothing unless `isPackageInstalled` is true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.GestureDetector;

import app.listener.ViewerGestureListener;
import app.util3.PLogger;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingModel;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class GestureHandler {
    public static final int NONE = 0;
    public final DrawingPresenter presenter;
    public final ProDrawingActivityCallback listener;
    public final GestureDetector detector;
    public boolean enabled = true;
    public boolean scrolling;
    public long lastTime;
    public float startX;
    public float startY;
    public int lastAction;

    public GestureHandler(final DrawingPresenter presenter, final ProDrawingActivityCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
        // The detector is created once and kept final; the listener gets a back-reference to this
        // handler.
        detector = new GestureDetector(new ViewerGestureListener(this, 3));
    }

    // action: 0 = undo, 1 = redo, 2 = reset canvas
    public final void handleAction(int action, boolean isPackageInstalled) {
        // Nothing runs when this is false, whatever the action.
        if (isPackageInstalled) {
            final DrawingPresenter presenter = this.presenter;
            // Codes other than 0, 1 and 2 fall through the switch with no effect.
            switch(action) {
                case 0:
                    PLogger.logDebug("com.sec.penup.ui.drawing.activity.pelsatia.view.x",
                            PLog.LogCategory.COMMON, "Gesture handle action undo");
                    ((DrawingPresenter)presenter).finishEditing();
                    break;
                case 1:
                    PLogger.logDebug("com.sec.penup.ui.drawing.activity.pelsatia.view.x",
                            PLog.LogCategory.COMMON, "Gesture handle action redo");
                    ((DrawingPresenter)presenter).redo();
                    break;
                case 2:
                    PLogger.logDebug("com.sec.penup.ui.drawing.activity.pelsatia.view.x",
                            PLog.LogCategory.COMMON, "Gesture handle action reset canvas");
                    // The reset is skipped when no painting model is loaded yet.
                    PaintingModel model = ((DrawingPresenter)presenter).brushModel.paintingModel;
                    if (model != null) {
                        model.fitCanvasToScreen();
                    }
            }

        }
    }
}
