/*
 * Holds touch state for drawing tools and turns a tool code into an action on the painting
 * activity, which it reaches through the SeekBarChangeHandler host. The constructor gives a
 * GestureDetector a TapGestureListener that holds this handler. ToolClickRunnable feeds the
 * pending and last tool fields back into handleAction. handleAction always clears consumed, and
 * acts only when isPress is true: it clicks undo or redo when that button exists and is enabled,
 * or, for code 2, resumes draft editing, hides the reset-canvas container and sends an analytics
 * event.
 */
package app.drawing.anim;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.View;

import com.sec.penup.ui.drawing.activity.basicpainting.SeekBarChangeHandler;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseLayoutInitializeActivity;

import app.analytics.AnalyticsTracker;
import app.artwork.TapGestureListener;

public final class TouchHandler {
    public final SeekBarChangeHandler host;
    public boolean enabled;
    public boolean consumed;
    public float startX;
    public float startY;
    public final GestureDetector gestureDetector;
    public long lastDownTime;
    public int pendingTool;
    public boolean pressed;
    public RectF bounds;
    public boolean scrolling;
    public int lastTool;
    public int activeTool;
    public boolean pendingToolEnabled;
    public boolean lastToolEnabled;
    public int pointerCount;

    /**
     * The handler starts enabled, with empty bounds, ready to take the first touch as a tap.
     */
    public TouchHandler(SeekBarChangeHandler seekBarChangeHandler) {
        this.host = seekBarChangeHandler;
        this.enabled = true;
        // pressed starts true, while consumed, scrolling and both tool-enabled flags keep Java's
        // default false.
        this.pressed = true;
        this.bounds = new RectF();
        this.gestureDetector = new GestureDetector(new TapGestureListener(this, 4));
    }

    // tool: 0 = undo, 1 = redo, 2 = reset canvas
    public final void handleAction(int tool, boolean isPress) {
        // The host's target must be the painting activity, or the cast throws ClassCastException
        // before consumed is touched.
        SpenBasicPaintingBaseLayoutInitializeActivity activity = (SpenBasicPaintingBaseLayoutInitializeActivity) this.host.getTarget();
        // consumed is cleared on every call, even when isPress is false and nothing else changes.
        this.consumed = false;
        if (isPress) {
            if (tool == 0) {
                View undoButton = activity.undoButton;
                // A missing or disabled button is skipped silently, so the call ends with only the
                // flag resets.
                if (undoButton != null && undoButton.isEnabled()) {
                    undoButton.performClick();
                }
            } else if (tool == 1) {
                View redoButton = activity.redoButton;
                if (redoButton != null && redoButton.isEnabled()) {
                    redoButton.performClick();
                }
            } else if (tool == 2) {
                String text = SpenBasicPaintingBaseLayoutInitializeActivity.TAG;
                activity.resumeDraftEditing();
                // INVISIBLE keeps the container's layout space, unlike the GONE set by the delayed
                // fade in AnimationRunnable.
                activity.getDrawingCanvasLayoutBinding().resetCanvasContainer.setVisibility(View.INVISIBLE);
                AnalyticsTracker.sendEvent("DrawingTool", "RESET_CANVAS", null);
            }
            // brushStarted is reset after any press, including one with a code other than 0, 1 or
            // 2, where no button is clicked.
            activity.brushStarted = false;
        }
    }
}
