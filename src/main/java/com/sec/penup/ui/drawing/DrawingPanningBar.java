/*
 * Draws a striped grip bar and turns drags on it into pan distances for a registered listener. The
 * constructor calls setup, which reads the bar's orientation once, loads stroke sizes and colors
 * from resources and prepares the stroke paint. onTouchEvent passes every event to a
 * GestureDetector whose inner listener reports each scroll step along the bar's axis only. Both
 * drawing and panning use the orientation cached by setup, so a later orientation change is not
 * reflected.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;

public class DrawingPanningBar extends LinearLayout {
    /**
     * These colors are static and shared by all instances, and each setup call overwrites them.
     */
    public static int strokeGrayColor;
    public static int strokeWhiteColor;

    public ActionListener actionListener;
    public GestureDetector gestureDetector;
    public Paint paint;
    public int orientation;
    public int strokeWidth;
    public int strokeSpacing;

    public DrawingPanningBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    public final void setup(Context context) {
        gestureDetector = new GestureDetector(getContext(), new PanGestureListener());
        orientation = getOrientation();

        Resources resources = context.getResources();
        strokeWidth = resources.getDimensionPixelSize(R.dimen.drawing_dex_panning_bar_stroke_width);
        strokeSpacing = resources.getDimensionPixelSize(R.dimen.drawing_dex_panning_bar_stroke_spacing);
        strokeGrayColor = ContextCompat.getColor(context, R.color.drawing_dex_panning_bar_stroke_gray);
        strokeWhiteColor = ContextCompat.getColor(context, R.color.drawing_dex_panning_bar_stroke_white);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // LinearLayout skips onDraw by default, so without this the stripes would never be
        // painted.
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draws pairs of gray and white stripes across the bar, perpendicular to its orientation
        if (orientation == VERTICAL) {
            // strokeSpacing must be positive for y to advance; with spacing 10 and width 2, gray
            // lines fall at y = 0, 10, 20 and white lines at y = 2, 12, 22.
            for (int y = 0; y < height; y += strokeSpacing) {
                int maxY = y + strokeWidth;
                paint.setColor(strokeGrayColor);
                canvas.drawLine(0, y, width, y, paint);
                paint.setColor(strokeWhiteColor);
                canvas.drawLine(0, maxY, width, maxY, paint);
            }
        } else {
            // The horizontal bar draws white first and gray strokeWidth pixels to the right, the
            // reverse of the vertical order.
            for (int x = 0; x < width; x += strokeSpacing) {
                int maxX = x + strokeWidth;
                paint.setColor(strokeWhiteColor);
                canvas.drawLine(x, 0, x, height, paint);
                paint.setColor(strokeGrayColor);
                canvas.drawLine(maxX, 0, maxX, height, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true regardless of the result claims the whole gesture, so later move and up
        // events keep reaching the detector.
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setActionListener(ActionListener actionListener) {
        // A null argument is ignored, so this method cannot clear a listener once it is set.
        if (actionListener != null) {
            this.actionListener = actionListener;
        }
    }

    public class PanGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            // GestureDetector only goes on to report scrolls for a gesture whose down event was
            // consumed, so this must return true.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent eventOne, MotionEvent eventTwo, float distanceX, float distanceY) {
            // distanceX and distanceY are the last position minus the current one, so dragging 5
            // pixels down gives distanceY of -5; only the component along the bar's axis is passed
            // on.
            if (actionListener != null) {
                if (orientation == VERTICAL) {
                    actionListener.onPan(0, distanceY);
                } else {
                    actionListener.onPan(distanceX, 0);
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onFling(MotionEvent eventOne, MotionEvent eventTwo, float velocityX, float velocityY) {
            return true;
        }
    }

    /**
     * Receives pan distances in pixels with the component across the bar always 0.
     */
    public interface ActionListener {
        void onPan(float diffX, float diffY);
    }
}
