/*
 * Draws a crop window over an image and lets touch move or resize it inside the image rectangle
 * that setBitmapRect supplies. Until that rectangle is non-empty, the window stays empty, and
 * onDraw and onTouchEvent do nothing. A new image rectangle or a ratio setting recentres the
 * window at the largest size that fits, which discards any window the user had dragged. The change
 * listener runs after each reset and once when a drag ends, not on every move.
 */
package com.sec.penup.ui.common.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window drawn over the image: the area outside it is dimmed, and dragging a corner or an
 * edge resizes it while dragging inside moves it. The window stays inside the image bounds set by
 * CropImageView and keeps aspectRatioX:aspectRatioY while the ratio is fixed.
 */
public class CropOverlayView extends View {
    /**
     * Converted to pixels with the display density in the constructor; a resize never makes a side
     * shorter than this, unless the image itself is smaller.
     */
    private static final float MIN_SIZE_DP = 40f;
    /**
     * Used both as the hit distance for handles and as the length of the drawn corner marks.
     */
    private static final float TOUCH_RADIUS_DP = 24f;

    private final RectF bitmapRect = new RectF();
    private final RectF cropWindow = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Path path = new Path();
    private final float minSize;
    private final float touchRadius;

    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private boolean freeAspectRatio = true;
    private boolean aspectRatioChanged;
    private boolean showGuidelines = true;
    private boolean showCorners = true;
    private boolean oval;

    /** -1 none, 0..3 corners (left-top, right-top, left-bottom, right-bottom), 4..7 edges (l, t, r, b), 8 move. */
    private int dragHandle = -1;
    /**
     * The previous touch position, so each move applies only the distance travelled since the last
     * event.
     */
    private float lastX;
    private float lastY;
    private Runnable changeListener;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        minSize = MIN_SIZE_DP * density;
        touchRadius = TOUCH_RADIUS_DP * density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(0x80FFFFFF);
        guidelinePaint.setStrokeWidth(density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    public void setAspectRatioX(int aspectRatioX) {
        // Values below 1 become 1, so the ratio never divides by zero; for example, 0 is stored as
        // 1.
        this.aspectRatioX = Math.max(1, aspectRatioX);
        resetCropWindow();
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = Math.max(1, aspectRatioY);
        resetCropWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropWindow();
    }

    public boolean isFreeAspectRatio() {
        return freeAspectRatio;
    }

    public void setFreeAspectRatio(boolean freeAspectRatio) {
        this.freeAspectRatio = freeAspectRatio;
    }

    public boolean isAspectRatioChanged() {
        return aspectRatioChanged;
    }

    public void setAspectRatioChanged(boolean aspectRatioChanged) {
        this.aspectRatioChanged = aspectRatioChanged;
    }

    void setShowGuidelines(boolean showGuidelines) {
        this.showGuidelines = showGuidelines;
        invalidate();
    }

    void setShowCorners(boolean showCorners) {
        this.showCorners = showCorners;
        invalidate();
    }

    void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    boolean isDragging() {
        return dragHandle != -1;
    }

    /** The crop window in this view's coordinates. */
    RectF getCropWindow() {
        return cropWindow;
    }

    /** Where the image shows in this view; the window is reset to fit it. */
    void setBitmapRect(RectF rect) {
        // The values are copied, so changing the caller's rect afterwards does not move the image
        // bounds here.
        bitmapRect.set(rect);
        resetCropWindow();
    }

    /** The largest window of the current ratio (any ratio when it is not fixed), centred on the image. */
    private void resetCropWindow() {
        // An empty image rect empties the window, which turns off drawing and touch handling until
        // a real rect arrives.
        if (bitmapRect.isEmpty()) {
            cropWindow.setEmpty();
            invalidate();
            return;
        }
        cropWindow.set(bitmapRect);
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // Example: a 400x200 image with ratio 1 is wider than the ratio, so the width becomes
            // 200 and the window spans x 100..300 around centerX 200, at full height. A narrower
            // image keeps full width and gets height width/ratio instead.
            if (bitmapRect.width() / bitmapRect.height() > ratio) {
                float width = bitmapRect.height() * ratio;
                cropWindow.left = bitmapRect.centerX() - width / 2;
                cropWindow.right = cropWindow.left + width;
            } else {
                float height = bitmapRect.width() / ratio;
                cropWindow.top = bitmapRect.centerY() - height / 2;
                cropWindow.bottom = cropWindow.top + height;
            }
        }
        invalidate();
        notifyChanged();
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropWindow.isEmpty()) {
            return;
        }
        path.reset();
        // With even-odd filling, the window inside the full-view rectangle becomes a hole, so only
        // the area around the window is dimmed.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (oval) {
            path.addOval(cropWindow, Path.Direction.CW);
        } else {
            path.addRect(cropWindow, Path.Direction.CW);
        }
        canvas.drawPath(path, dimPaint);
        if (oval) {
            canvas.drawOval(cropWindow, borderPaint);
        } else {
            canvas.drawRect(cropWindow, borderPaint);
        }
        if (showGuidelines) {
            // Two lines each way split the window into thirds.
            float w = cropWindow.width() / 3;
            float h = cropWindow.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropWindow.left + w * i, cropWindow.top, cropWindow.left + w * i, cropWindow.bottom, guidelinePaint);
                canvas.drawLine(cropWindow.left, cropWindow.top + h * i, cropWindow.right, cropWindow.top + h * i, guidelinePaint);
            }
        }
        // Corner marks are skipped for the oval shape. Each mark runs inward from its corner,
        // which the left/top comparisons decide.
        if (showCorners && !oval) {
            float length = touchRadius;
            float[] xs = {cropWindow.left, cropWindow.right};
            float[] ys = {cropWindow.top, cropWindow.bottom};
            for (float x : xs) {
                for (float y : ys) {
                    float dx = x == cropWindow.left ? length : -length;
                    float dy = y == cropWindow.top ? length : -length;
                    canvas.drawLine(x, y, x + dx, y, cornerPaint);
                    canvas.drawLine(x, y, x, y + dy, cornerPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the gesture go to other views.
        if (!isEnabled() || cropWindow.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragHandle = findHandle(x, y);
                lastX = x;
                lastY = y;
                if (dragHandle != -1) {
                    // Once a handle is grabbed, the parent may no longer take over the gesture,
                    // such as by scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Touches that hit no handle are not consumed, so the rest of that gesture is not
                // delivered here.
                return dragHandle != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragHandle == -1) {
                    return false;
                }
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragHandle != -1) {
                    dragHandle = -1;
                    // The listener hears the result once, on release or cancel.
                    notifyChanged();
                    return true;
                }
                return false;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is under
                // way.
                return dragHandle != -1;
        }
    }

    private int findHandle(float x, float y) {
        boolean nearLeft = Math.abs(x - cropWindow.left) <= touchRadius;
        boolean nearRight = Math.abs(x - cropWindow.right) <= touchRadius;
        boolean nearTop = Math.abs(y - cropWindow.top) <= touchRadius;
        boolean nearBottom = Math.abs(y - cropWindow.bottom) <= touchRadius;
        // Corners are tested before edges, so a touch within touchRadius of both a corner and an
        // edge resizes from the corner.
        if (nearLeft && nearTop) return 0;
        if (nearRight && nearTop) return 1;
        if (nearLeft && nearBottom) return 2;
        if (nearRight && nearBottom) return 3;
        boolean insideY = y > cropWindow.top && y < cropWindow.bottom;
        boolean insideX = x > cropWindow.left && x < cropWindow.right;
        // With a fixed ratio, edges are not offered, so only corners and moving apply. Example
        // with touchRadius 24 and a window from x 100 to 300: a touch at (110, 200) is 10 from the
        // left side and inside vertically, giving 4.
        if (!fixedAspectRatio) {
            if (nearLeft && insideY) return 4;
            if (nearTop && insideX) return 5;
            if (nearRight && insideY) return 6;
            if (nearBottom && insideX) return 7;
        }
        if (cropWindow.contains(x, y)) return 8;
        return -1;
    }

    private void drag(float dx, float dy) {
        if (dragHandle == 8) {
            // Each delta is clamped so the whole window stays inside the image. Example: with left
            // 100 and image left 0, dx -150 becomes -100.
            dx = Math.max(bitmapRect.left - cropWindow.left, Math.min(dx, bitmapRect.right - cropWindow.right));
            dy = Math.max(bitmapRect.top - cropWindow.top, Math.min(dy, bitmapRect.bottom - cropWindow.bottom));
            cropWindow.offset(dx, dy);
            return;
        }
        // Maps the handle to the sides it moves: a corner sets two flags and an edge sets one.
        boolean left = dragHandle == 0 || dragHandle == 2 || dragHandle == 4;
        boolean right = dragHandle == 1 || dragHandle == 3 || dragHandle == 6;
        boolean top = dragHandle == 0 || dragHandle == 1 || dragHandle == 5;
        boolean bottom = dragHandle == 2 || dragHandle == 3 || dragHandle == 7;
        if (fixedAspectRatio) {
            // Corners keep the ratio: the horizontal drag decides the new width.
            float ratio = (float) aspectRatioX / aspectRatioY;
            // Only dx counts; dy is ignored. The side opposite the handle stays fixed.
            float width = cropWindow.width() + (left ? -dx : dx);
            // The room from the fixed side to the image edge, horizontally here and vertically on
            // the next line. The vertical room is turned into a width through the ratio.
            float maxWidth = (left ? cropWindow.right - bitmapRect.left : bitmapRect.right - cropWindow.left);
            float maxHeight = (top ? cropWindow.bottom - bitmapRect.top : bitmapRect.bottom - cropWindow.top);
            // Example: ratio 2, width 200, right-bottom handle, dx 50 gives 250. If maxWidth is
            // 300 and maxHeight is 100, the limit is min(300, 200), so the width is 200 and the
            // height is 100. minSize is applied last and wins over the room limit.
            width = Math.max(minSize, Math.min(width, Math.min(maxWidth, maxHeight * ratio)));
            float height = width / ratio;
            if (left) cropWindow.left = cropWindow.right - width; else cropWindow.right = cropWindow.left + width;
            if (top) cropWindow.top = cropWindow.bottom - height; else cropWindow.bottom = cropWindow.top + height;
            return;
        }
        // Each side is clamped to the image edge and kept at least minSize from the opposite side.
        // Example: left 100, right 200, minSize 40, dx 80 gives min(180, 160), so left becomes
        // 160.
        if (left) cropWindow.left = Math.max(bitmapRect.left, Math.min(cropWindow.left + dx, cropWindow.right - minSize));
        if (right) cropWindow.right = Math.min(bitmapRect.right, Math.max(cropWindow.right + dx, cropWindow.left + minSize));
        if (top) cropWindow.top = Math.max(bitmapRect.top, Math.min(cropWindow.top + dy, cropWindow.bottom - minSize));
        if (bottom) cropWindow.bottom = Math.min(bitmapRect.bottom, Math.max(cropWindow.bottom + dy, cropWindow.top + minSize));
    }
}
