/*
 * Circular colour swatch button. Its onDraw skips the button's normal drawing and paints only an
 * oval drawable sized from dimension resources, first as a ring pass and then as a fill pass.
 * setColor changes the fill colour. setStroke and removeStroke switch the ring between a fixed
 * colour and transparent. Each of them calls invalidate so the change is redrawn.
 */
package com.sec.penup.ui.comment.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.sec.penup.R;

public class OvalImageView extends ImageButton {
    /**
     * The drawable's own paint is the fill paint; the ring uses a second paint built from it.
     */
    private CustomBorderDrawable mDrawable = new CustomBorderDrawable(new OvalShape());
    static final private int strokeColor = Color.parseColor("#68c2dc");
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0;
    int stroke_size = 0;

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(Canvas canvas) {
        stroke_size = getResources().getDimensionPixelSize(R.dimen.drawing_comment_stroke_size);
        // The diameter is the selected size minus the stroke on both sides: with a selected size
        // of 40 px and a 3 px stroke, width is 34 and the bounds run from 3 to 37.
        width = getResources().getDimensionPixelSize(R.dimen.drawing_comment_color_selected_size) - (2 * stroke_size);
        height = width;
        mDrawable.setBounds(x + stroke_size, y + stroke_size, x + width + stroke_size, y + height + stroke_size);
        mDrawable.draw(canvas);
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        invalidate();
    }

    public void setColor(String color) {
        mDrawable.getPaint().setColor(Color.parseColor(color));
        invalidate();
    }

    public void setStroke() {
        mDrawable.setStroke();
        invalidate();
    }

    public void removeStroke() {
        mDrawable.removeStroke();
        invalidate();
    }

    class CustomBorderDrawable extends ShapeDrawable {
        private Paint fillpaint, strokepaint;

        public CustomBorderDrawable(Shape s) {
            super(s);
            fillpaint = this.getPaint();
            // Copies the fill paint's settings, then turns transparent so no ring shows until
            // setStroke is called.
            strokepaint = new Paint(fillpaint);
            strokepaint.setColor(Color.TRANSPARENT);
        }

        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            setFillColour(fillpaint.getColor());
            strokepaint.setStyle(Paint.Style.STROKE);
            // Reads the outer view's stroke_size, which onDraw sets before it draws this drawable.
            strokepaint.setStrokeWidth(stroke_size);
            shape.draw(canvas, strokepaint);
            // The fill is drawn after the ring, so it covers the ring's inner half along their
            // shared edge.
            shape.draw(canvas, fillpaint);
        }

        public void setFillColour(int c) {
            fillpaint.setColor(c);
        }

        public void setStroke() {
            strokepaint.setColor(strokeColor);
        }

        public void removeStroke() {
            strokepaint.setColor(Color.TRANSPARENT);
        }
    }
}
