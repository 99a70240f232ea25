/*
 * Frame layout that places four corner image views from round_corner and tints them all with one
 * color. The corner size and the color can come from XML attributes at inflation, and the color
 * can change later through setColor.
 */
package com.sec.penup.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.layoutbinding.StyleableAttrIds;
import com.sec.penup.R;

public class RoundCorner extends FrameLayout {

    public final ImageView topLeftView;
    public final ImageView topRightView;
    public final ImageView bottomLeftView;
    public final ImageView bottomRightView;

    public RoundCorner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's children here, so the four lookups
        // must come afterwards and rely on those ids being in the layout.
        View.inflate(getContext(), R.layout.round_corner, this);
        topLeftView = findViewById(R.id.top_left_view);
        topRightView = findViewById(R.id.top_right_view);
        bottomLeftView = findViewById(R.id.bottom_left_view);
        bottomRightView = findViewById(R.id.bottom_right_view);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrIds.attrIdsH);

        // Attribute index 1 is read as a pixel dimension and used as both width and height of all
        // four corners, which keeps them square and equal; without it, the layout's own sizes
        // stay.
        if (ta.hasValue(1)) {
            int size = ta.getDimensionPixelSize(1, 0);
            topLeftView.getLayoutParams().width = size;
            topLeftView.getLayoutParams().height = size;
            topRightView.getLayoutParams().width = size;
            topRightView.getLayoutParams().height = size;
            bottomLeftView.getLayoutParams().width = size;
            bottomLeftView.getLayoutParams().height = size;
            bottomRightView.getLayoutParams().width = size;
            bottomRightView.getLayoutParams().height = size;
        }
        if (ta.hasValue(0)) {
            // Attribute index 0, when present, tints all four corners; otherwise their drawables
            // stay untinted.
            setColor(ta.getColor(0, 0));
        }
        // The TypedArray must be recycled only after the last read from it.
        ta.recycle();
    }

    /**
     * setColorFilter with a plain color uses SRC_ATOP, so each corner keeps its drawable's shape
     * and alpha and takes the given color.
     */
    public void setColor(int color) {
        topLeftView.setColorFilter(color);
        topRightView.setColorFilter(color);
        bottomLeftView.setColorFilter(color);
        bottomRightView.setColorFilter(color);
    }
}
