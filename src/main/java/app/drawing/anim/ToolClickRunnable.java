/*
 * Replays a tool action on a TouchHandler through its handleAction. Code 0 passes the handler's
 * pending tool and flag, and any other code passes its last tool and flag.
 */
package app.drawing.anim;

public final class ToolClickRunnable implements Runnable {
    public final int action;
    public final TouchHandler handler;

    public ToolClickRunnable(TouchHandler drawingTouchHandler, int action) {
        this.action = action;
        this.handler = drawingTouchHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TouchHandler drawingTouchHandler;
        switch (this.action) {
            case 0:
                drawingTouchHandler = this.handler;
                // The fields are read when run() executes rather than when the runnable is built,
                // so any change made in between is what handleAction receives.
                drawingTouchHandler.handleAction(drawingTouchHandler.pendingTool, drawingTouchHandler.pendingToolEnabled);
                break;
            default:
                drawingTouchHandler = this.handler;
                drawingTouchHandler.handleAction(drawingTouchHandler.lastTool, drawingTouchHandler.lastToolEnabled);
                break;
        }
    }
}
