/*
 * Touch listener that turns one-finger drags into pans and two-finger pinches into zooms, on a
 * ZoomPanController it creates for the given container and image. Every event goes first to the
 * gesture detector held in scaleDetector's target. Then touchState (0 idle, 1 dragging, 2
 * pinching) decides whether a move pans by the finger's step or zooms by the change in finger
 * distance.
 */
package app.listener;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.dialog.CallbackDispatcher;

import androidx.core.view.GestureDetectorCompat;

public final class ZoomPanTouchListener implements View.OnTouchListener {
    public final ZoomPanController transformer;
    public final CallbackDispatcher scaleDetector;


    public int touchState;

    public final PointF lastTouch;
    public final PointF pivot;
    public double lastSpan;

    public ZoomPanTouchListener(FrameLayout container, ImageView content) {
        touchState = 0;
        lastTouch = new PointF();
        pivot = new PointF();
        lastSpan = 1;
        transformer = new ZoomPanController(container, content);
        scaleDetector = new CallbackDispatcher(container.getContext(), new ViewerGestureListener(this,1));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ((GestureDetectorCompat) scaleDetector.target).onTouchEvent(event);


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastTouch.set(event.getX(), event.getY());
                touchState = 1;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // If the second finger lands 10 pixels or less from the first, the state stays as
                // it was, so a drag already in progress continues. The pivot is fixed at the
                // midpoint when the pinch starts and is kept for the whole pinch.
                lastSpan = getSpan(event);
                if (lastSpan > 10.0) {
                    float centerX = (event.getX(0) + event.getX(1)) / 2;
                    float centerY = (event.getY(0) + event.getY(1)) / 2;
                    pivot.set(centerX, centerY);
                    touchState = 2;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchState == 1) {
                    float dx = event.getX() - lastTouch.x;
                    float dy = event.getY() - lastTouch.y;

                    PointF translation = transformer.translation;
                    translation.x += dx;
                    translation.y += dy;

                    transformer.applyTransform();
                    lastTouch.set(event.getX(), event.getY());
                } else if (touchState == 2) {
                    double span = getSpan(event);
                    if (span > 10.0) {
                        // The zoom uses the ratio of successive spans; for example, fingers going
                        // from 200 to 300 pixels apart zoom by 1.5.
                        double scale = span / lastSpan;
                        lastSpan = span;
                        transformer.zoomBy(scale, pivot);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchState = 0;
                break;
            }
            // Lifting any finger ends the gesture, so a remaining finger does not pan until all
            // fingers lift and a new touch starts.
            case MotionEvent.ACTION_POINTER_UP: {
                touchState = 0;
                break;
            }
        }

        // The event is always consumed, so this view keeps receiving the rest of the gesture.
        return true;

    }

    /**
     * Returns the distance between pointers 0 and 1, or 0 for null or single-pointer events, which
     * the callers' 10-pixel check then rejects.
     */
    public static double getSpan(MotionEvent event) {
        double span = 0.0;
        if (event != null && event.getPointerCount() >= 2) {
            double xSpan = event.getX(0) - event.getX(1);
            double ySpan = event.getY(0) - event.getY(1);
            span = Math.sqrt(xSpan * xSpan + ySpan * ySpan);
        }
        return span;
    }
}
