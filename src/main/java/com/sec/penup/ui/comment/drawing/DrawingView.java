/*
 * A finger-drawing surface. Strokes collect in a Path that onDraw paints over a lasting bitmap,
 * and on touch-up the path is stamped into that bitmap through canvas. The bitmap is created or
 * rescaled in onSizeChanged. When instance state is saved it is written as a PNG to the path from
 * DirectoryManager, and it is read back on restore, while color, brush size and alpha travel in
 * the Bundle. The paint mirrors the color, alpha and strokeWidth fields and gets them back after a
 * size change, a regained window focus or a clear. The listener hears whether the drawing now has
 * content.
 */
package com.sec.penup.ui.comment.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.DirectoryManager;

import compat.ColorResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawingView extends View {
    public static final String logTag = DrawingView.class.getName();

    /**
     * Draws into canvasBitmap and is rebuilt each time that bitmap is replaced, so strokes
     * committed on touch-up land in the current bitmap.
     */
    public Canvas canvas;
    public Paint paint;
    public Path path;
    public Paint bitmapPaint;
    /**
     * Holds a resolved ARGB value, not a resource id; it stays zero until a color is set or
     * restored.
     */
    public int color;
    /**
     * setBrushSize keeps this between 5 and 100; strokeWidth is the pixel width derived from it.
     */
    public float brushSize;
    public float strokeWidth;

    public Bitmap canvasBitmap;

    public float lastX;
    public float lastY;
    /**
     * A value of -1 means no pointer is being tracked, so the next ACTION_DOWN claims one.
     */
    public int activePointerId = -1;

    public OnDrawingListener drawingListener;
    public ScrollView scrollView;
    public int alpha = 255;

    public void setColor(int colorResource) {
        invalidate();

        // Paint.setColor also overwrites the paint's alpha with the color's own, so the chosen
        // alpha is applied again right after.
        this.color = ColorResolver.getColor(getContext(), colorResource);
        paint.setColor(this.color);
        paint.setAlpha(alpha);

    }

    public void setColor(String color) {
        invalidate();

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // any field changes.
        this.color = Color.parseColor(color);
        paint.setColor(this.color);
        paint.setAlpha(alpha);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    // Fills the drawing canvas bitmap with white.
    public static void clearBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Canvas bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawColor(Color.WHITE);
    }

    public void recycleBitmap() {
        // Nulling the field after recycling makes onDraw and saveDrawing skip the bitmap instead
        // of touching a recycled one.
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }

    }

    public final void updateStrokeWidth() {
        // Skipped while the view has no width, since the result scales with it; the old
        // strokeWidth then stays. Example: brushSize 50 gives 5 dp, which is 10 px at density 2,
        // and on a 1200 px wide view that is 10 × 1200 / 600 = 20 px.
        if (getWidth() != 0) {
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    brushSize / 10.0f, getResources().getDisplayMetrics()) * getWidth()
                    / 600.0f;
        }

    }

    public void loadDrawing() {
        final String drawingPath = DirectoryManager.INSTANCE.getDrawingImagePath();
        File drawingFile = new File(drawingPath);
        if (drawingFile.exists()) {
            Bitmap canvasBit = BitmapFactory.decodeFile(drawingPath);
            if (canvasBit != null) {
                // Decoded bitmaps are immutable by default, and Canvas needs a mutable one. The
                // canvas is pointed at the new canvasBitmap, as in onSizeChanged.
                canvasBitmap = canvasBit.copy(Bitmap.Config.ARGB_8888, true);
                canvas = new Canvas(canvasBitmap);
                canvasBit.recycle();
                invalidate();
            }
        } else {
            PLog.logTrace(logTag, PLog.LogCategory.UI, "drawing not found " + drawingPath);
        }
    }

    public Uri saveDrawing() {
        // Returns null when there is no bitmap, when the view has no size, or when writing fails.
        // Otherwise it returns a file Uri to the PNG.
        if (canvasBitmap == null) {
            return null;
        }

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        final String drawingPath = DirectoryManager.INSTANCE.getDrawingImagePath();
        try (FileOutputStream fos = new FileOutputStream(drawingPath)) {
            canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
            return null;
        }

        return Uri.fromFile(new File(drawingPath));
    }

    /**
     * The paint draws rounded, anti-aliased outline strokes. Its color, alpha and width are set
     * later from the fields.
     */
    public final void initPaints() {
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Assumes a listener was set, since it is called without a null check here.
     */
    public void clearDrawing() {
        clearBitmap(canvasBitmap);
        drawingListener.onDrawingChanged(false);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(alpha);
        invalidate();
    }

    public Bitmap getCanvasBitmap() {
        return canvasBitmap;
    }

    public String getColor() {
        // Zero maps to an empty string, and any other value to lowercase hex without padding; for
        // example 0xFF336699 gives "#ff336699".
        return color == 0 ? "" : "#" + Integer.toHexString(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvasBitmap == null || canvasBitmap.isRecycled()) {
            return;
        }

        // Committed strokes come from the bitmap and the stroke in progress is drawn on top of
        // them.
        canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            // Replaces canvasBitmap with the saved PNG when it exists. The width may still be zero
            // here, in which case updateStrokeWidth leaves the width unchanged until
            // onSizeChanged.
            loadDrawing();
            color = bundle.getInt("tag_current_color");
            brushSize = bundle.getFloat("tag_current_size");
            alpha = bundle.getInt("tag_current_alpha");
            updateStrokeWidth();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("tag_current_color", color);
        bundle.putFloat("tag_current_size", brushSize);
        bundle.putInt("tag_current_alpha", alpha);
        // The pixels are not put in the Bundle; they go to the file that onRestoreInstanceState
        // reads back.
        saveDrawing();
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // The first layout gets a white bitmap of the view's size. Later sizes stretch the
        // existing drawing so strokes keep their relative positions.
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            clearBitmap(canvasBitmap);
        } else {
            canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, w, h, true);
        }

        canvas = new Canvas(canvasBitmap);

        updateStrokeWidth();
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Both constants are index 0, so coordinates and pointer IDs are read from the first pointer
     * in each event.
     */
    private static final int AMOUNT_COORDINATES = 0;
    private static final int AMOUNT_POINTERS = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getX(AMOUNT_COORDINATES);
        final float y = ev.getY(AMOUNT_COORDINATES);
        final int actionMasked;
        if (scrollView != null) {
            // Stops the ScrollView, and on down the parent too, from taking vertical moves as
            // scrolls while drawing.
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        actionMasked = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                if (activePointerId == -1) {
                    activePointerId = ev.getPointerId(AMOUNT_POINTERS);
                }
                if (activePointerId == ev.getPointerId(AMOUNT_POINTERS)) {
                    // Each stroke starts a fresh Path, because the previous one was drawn into the
                    // bitmap and reset on up.
                    path = new Path();
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (activePointerId == ev.getPointerId(ev.getActionIndex())) {
                    // Closes the path at the last accepted point, then stamps it into the bitmap
                    // so it survives path.reset.
                    path.lineTo(lastX, lastY);
                    canvas.drawPath(path, paint);
                    drawingListener.onDrawingChanged(true);
                    path.reset();
                    invalidate();
                    activePointerId = -1;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == ev.getPointerId(AMOUNT_POINTERS)) {
                    final float dx = Math.abs(x - lastX);
                    final float dy = Math.abs(y - lastY);
                    // Moves under 4 px on both axes are dropped to smooth jitter. Example: from
                    // (10,10) to (20,10), dx is 10, so a quadratic curve ends at the midpoint
                    // (15,10) with (10,10) as its control point.
                    if (dx >= 4.0f || dy >= 4.0f) {
                        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps getting the rest of each gesture.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            // Reapplies the saved paint settings, which a restore sets only in the fields.
            paint.setColor(color);
            paint.setAlpha(alpha);
            paint.setStrokeWidth(strokeWidth);
        }
    }

    public void setAlpha(int alpha) {
        invalidate();
        // Kept between 0 and 255 by Paint; the field is stored so later color changes can apply it
        // again.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    public void setBrushSize(float progress) {
        // change progress 0~100 to size 5~100
        brushSize = progress * (100 - 5) / 100f + 5;
        updateStrokeWidth();
        paint.setStrokeWidth(strokeWidth);

    }

    public interface OnDrawingListener {
        /**
         * The value is false after clearDrawing and true after each committed stroke.
         */
        void onDrawingChanged(boolean changed);
    }

    public void setOnDrawingListener(OnDrawingListener listener) {
        drawingListener = listener;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

}
