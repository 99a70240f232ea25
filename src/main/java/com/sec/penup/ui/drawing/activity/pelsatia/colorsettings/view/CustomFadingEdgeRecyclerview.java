/*
 * A RecyclerView that clips its drawing to a rounded rectangle and paints its own gradient fade
 * over the leading edge in place of the platform fade. The orientation comes from a
 * LinearLayoutManager at construction, or from setOrientation, which also rebuilds the layout
 * manager. dispatchDraw uses that orientation to pick a top or a left fade. The fade is painted
 * only while showFadingEdges is true, and the four corner fields shape the clip in onDraw.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

import app.util3.DisplayUtils;

public class CustomFadingEdgeRecyclerview extends RecyclerView {

    /**
     * dispatchDraw compares this with RecyclerView.VERTICAL. It defaults to 0, which is
     * HORIZONTAL, so without a LinearLayoutManager the left-edge branch is drawn.
     */
    public int orientation;

    public boolean showFadingEdges;

    /**
     * All four strengths are zero, so the platform never paints its fade. Enabling an edge still
     * matters, because getVerticalFadingEdgeLength and getHorizontalFadingEdgeLength return zero
     * for a disabled edge.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 0.0f;
    }

    /**
     * Corner radii in pixels for the clip in onDraw. All default to 0, which gives square corners.
     */
    public float cornerRadiusTopLeft;
    public float cornerRadiusTopRight;
    public float cornerRadiusBottomRight;
    public float cornerRadiusBottomLeft;

    public CustomFadingEdgeRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a layout manager already set from the XML attributes is seen here. Any other kind
        // of layout manager leaves the orientation at its default.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            if (linearLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                orientation = VERTICAL;
                setHorizontalFadingEdgeEnabled(false);
                setVerticalFadingEdgeEnabled(true);
            } else if (linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                orientation = HORIZONTAL;
                setVerticalFadingEdgeEnabled(false);
                setHorizontalFadingEdgeEnabled(true);
            }
        }
        int fadingEdgeLength = getResources().getDimensionPixelSize(R.dimen.fading_edge_length);
        setFadingEdgeLength(fadingEdgeLength);
        addOnScrollListener(new androidx.recyclerview.widget.IndexedScrollListener(this, 4));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == HORIZONTAL) {
            setVerticalFadingEdgeEnabled(false);
            setHorizontalFadingEdgeEnabled(true);
        } else if (orientation == VERTICAL) {
            setHorizontalFadingEdgeEnabled(false);
            setVerticalFadingEdgeEnabled(true);
        }
        // Replaces any existing layout manager with a non-reversed LinearLayoutManager. A value
        // other than HORIZONTAL or VERTICAL skips the fade flags, and LinearLayoutManager rejects
        // it with an IllegalArgumentException.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Path path = new Path();
        // The radii are given as x,y pairs running clockwise from the top-left, and each corner
        // uses one value for both axes.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{cornerRadiusTopLeft, cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusTopRight, cornerRadiusBottomRight, cornerRadiusBottomRight, cornerRadiusBottomLeft, cornerRadiusBottomLeft}, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (showFadingEdges) {
            if (orientation == RecyclerView.VERTICAL) {
                // Draw the top fading edge
                int top = getPaddingTop();
                int bottom = top + getVerticalFadingEdgeLength();
                int color = DisplayUtils.isDarkMode() ? getResources().getColor(R.color.gradient_end) : getResources().getColor(R.color.yellow_50);
                Paint paint = new Paint();
                // The gradient runs from the opaque color at y 0 to transparent at the fade
                // length, and CLAMP keeps it transparent beyond that. With a top padding of 8 and
                // a length of 24, the rectangle spans 0 to 32 and is clear in its last 8 pixels.
                paint.setShader(new LinearGradient(0, 0, 0, getVerticalFadingEdgeLength(), color, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                canvas.drawRect(0, 0, getWidth(), bottom, paint);
            } else {
                // Draw the left fading edge
                int left = getHorizontalFadingEdgeLength();
                int color = DisplayUtils.isDarkMode() ? getResources().getColor(R.color.gradient_end) : getResources().getColor(R.color.yellow_50);
                Paint paint = new Paint();
                paint.setShader(new LinearGradient(0, 0, getHorizontalFadingEdgeLength(), 0, color, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                canvas.drawRect(0, getHeight(), left, 0, paint);
            }
        }
    }
}
