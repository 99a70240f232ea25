/*
 * Draws a circular hue and saturation wheel and converts between touch positions and a hue angle
 * plus saturation fraction. The constructor reads point-size resources, builds a sweep gradient
 * for hue, a radial fade for saturation, a border paint and a cursor bitmap, and requests a square
 * of side twice the radius. onTouchEvent clamps each touch to ORBITAL_RADIUS, derives hue and
 * saturation and reports them to the ActionListener; updateColor does the reverse, placing the
 * cursor from an HSV triple. onDraw layers the wheel, the cursor and the border.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

class SpenGradientView extends View {
    /**
     * These two are static, so every instance shares them and each new view's constructor
     * overwrites them; onDraw uses them to offset the cursor bitmap.
     */
    private static int PICKER_POINT_CORRECTION_VALUE;
    private static int PORTRAIT_POINT_SIZE;
    private static final String pointCircle = "color_picker_point_circle";
    private static String TAG = "SpenGradientView";
    /**
     * Farthest distance from the center that the cursor center may reach, and the distance at
     * which saturation reaches 1.
     */
    private int ORBITAL_RADIUS;
    private ActionListener mListener = null;
    private int mRadius;
    private float mHue = 0.0f;
    private float mSaturation = 0.0f;
    private int[] mHueColors;
    private Paint mCursorPaint;
    private float mCurX;
    private float mCurY;
    private Paint mHuePaint;
    private Paint mSaturationPaint;
    private Paint mBorderPaint;
    private Bitmap mCursorBitmap;

    public interface ActionListener {
        void onCirclePressed();

        void onColorSelected(float hue, float saturation);
    }

    public SpenGradientView(Context context, int radius) {
        super(context);
        Resources res = context.getResources();
        PORTRAIT_POINT_SIZE = res.getDimensionPixelSize(R.dimen.color_picker_popup_point_size_v41);
        Log.d(TAG, "SpenColorPickerPopup - PORTRAIT_POINT_SIZE=" + PORTRAIT_POINT_SIZE);
        PICKER_POINT_CORRECTION_VALUE = res.getInteger(R.integer.color_picker_popup_content_point_correction_value);
        Log.i(TAG, "SpenColorPickerPopup - PICKER_POINT_CORRECTION_VALUE=" + PICKER_POINT_CORRECTION_VALUE);
        float displaydensity = context.getResources().getDisplayMetrics().density;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // A density of 4.5 or more, or below 2.5, forces the correction to 0. Between those, it
        // becomes 5 only when densityDpi is 540 and the resource gave 0; otherwise the resource
        // value stays, as it does for density 3.0 at 480 dpi.
        if (!(displaydensity >= 4.5f) && !(displaydensity < 2.5d)) {
            if (densityDpi == 540 && PICKER_POINT_CORRECTION_VALUE == 0) {
                PICKER_POINT_CORRECTION_VALUE = 5;
                Log.i(TAG, "SpenColorPickerPopup - PICKER_POINT_CORRECTION_VALUE=5  densityDpi=" + densityDpi);
            }
        } else {
            PICKER_POINT_CORRECTION_VALUE = 0;
            Log.i(TAG, "SpenColorPickerPopup - PICKER_POINT_CORRECTION_VALUE=0");
        }
        int point_size = res.getDimensionPixelSize(R.dimen.color_picker_popup_content_point_size_v41_2);
        int point_circle_size = res.getInteger(R.integer.color_picker_popup_point_circle_size);
        Log.i(TAG, "SpenGradientView - PORTRAIT_POINT_SIZE_DP=" + point_circle_size);
        this.mRadius = radius;
        // Keeps the cursor center half a point inside the rim: radius 100 with point size 20 gives
        // 90.
        this.ORBITAL_RADIUS = this.mRadius - (point_size / 2);
        this.mCursorPaint = new Paint();
        this.mCursorPaint.setAntiAlias(true);
        this.mCursorPaint.setFilterBitmap(true);
        this.mCursorPaint.setDither(true);
        this.mHueColors = new int[]{-65536, -65281, -16776961, -16711681, -16711936, -256, -65536};
        Shader s = new SweepGradient((float) this.mRadius, (float) this.mRadius, this.mHueColors, null);
        this.mHuePaint = new Paint(1);
        this.mHuePaint.setShader(s);
        this.mHuePaint.setStyle(Paint.Style.FILL);
        // The fade ends at ORBITAL_RADIUS, the same distance that maps to saturation 1 in
        // onTouchEvent and updateColor.
        s = new RadialGradient((float) this.mRadius, (float) this.mRadius, (float) this.ORBITAL_RADIUS, -1, 0, Shader.TileMode.CLAMP);
        this.mSaturationPaint = new Paint(1);
        this.mSaturationPaint.setShader(s);
        this.mBorderPaint = new Paint();
        this.mBorderPaint.setColor(-7500403);
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        this.mBorderPaint.setStrokeWidth(1.0f);
        this.mBorderPaint.setAntiAlias(true);
        this.mCursorBitmap = ((BitmapDrawable) new SPenUtilImage(context, "", 1.0f).setDrawableImg(pointCircle, point_circle_size, point_circle_size)).getBitmap();
        setLayoutParams(new RelativeLayout.LayoutParams(this.mRadius * 2, this.mRadius * 2));
    }

    /**
     * Releases the paints and recycles the cursor bitmap; onDraw uses all of them, so the view
     * must not draw after this.
     */
    public void close() {
        this.mCursorPaint = null;
        this.mHueColors = null;
        this.mHuePaint = null;
        this.mSaturationPaint = null;
        this.mBorderPaint = null;
        if (this.mCursorBitmap != null) {
            this.mCursorBitmap.recycle();
            this.mCursorBitmap = null;
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle((float) this.mRadius, (float) this.mRadius, (float) this.mRadius, this.mHuePaint);
        canvas.drawCircle((float) this.mRadius, (float) this.mRadius, (float) this.ORBITAL_RADIUS, this.mSaturationPaint);
        // The bitmap's top-left corner sits half a PORTRAIT_POINT_SIZE up and to the left of the
        // cursor, then moves right and down by the density correction.
        canvas.drawBitmap(this.mCursorBitmap, (this.mCurX - (((float) PORTRAIT_POINT_SIZE) / 2.0f)) + ((float) PICKER_POINT_CORRECTION_VALUE), (this.mCurY - (((float) PORTRAIT_POINT_SIZE) / 2.0f)) + ((float) PICKER_POINT_CORRECTION_VALUE), this.mCursorPaint);
        canvas.drawCircle((float) this.mRadius, (float) this.mRadius, (float) this.mRadius, this.mBorderPaint);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        float mag = (float) Math.sqrt(Math.pow((double) (event.getX() - ((float) this.mRadius)), 2.0d) + Math.pow((double) (event.getY() - ((float) this.mRadius)), 2.0d));
        // A press outside the wheel is ignored; moves may leave it and get clamped to the orbit.
        if (event.getAction() != 0 || mag <= ((float) this.mRadius)) {
            this.mCurX = event.getX();
            this.mCurY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mag > ((float) this.ORBITAL_RADIUS)) {
                // Projects an outside touch onto the orbit along the same direction: with radius
                // 100 and orbit 90, a touch at (200, 100) gives mag 100 and a cursor at (190,
                // 100).
                this.mCurX = ((float) this.mRadius) + (((float) this.ORBITAL_RADIUS) * ((event.getX() - ((float) this.mRadius)) / mag));
                this.mCurY = ((float) this.mRadius) + (((float) this.ORBITAL_RADIUS) * ((event.getY() - ((float) this.mRadius)) / mag));
            }
            // Hue comes from the clamped cursor with y flipped and falls in 0 to 360. The (190,
            // 100) cursor gives atan2(0, -90) = 180 degrees, so hue 360; a cursor straight above
            // the center gives 90.
            this.mHue = ((float) ((Math.atan2((double) (this.mCurY - ((float) this.mRadius)), (double) (((float) this.mRadius) - this.mCurX)) * 180.0d) / 3.141592653589793d)) + 180.0f;
            // Saturation uses the unclamped mag, so that outside touch gives 100 / 90 and is cut
            // back to 1.
            this.mSaturation = mag / ((float) this.ORBITAL_RADIUS);
            if (this.mSaturation > 1.0f) {
                Log.d(TAG, " old=" + this.mSaturation + " --> 1");
                this.mSaturation = 1.0f;
            }
            // Only the initial press (ACTION_DOWN) plays the parent's click sound and calls
            // onCirclePressed, before the color is reported; every accepted event reports the
            // color.
            if (event.getAction() == 0) {
                if (getParent() != null) {
                    ((View) getParent()).playSoundEffect(0);
                }
                if (this.mListener != null) {
                    this.mListener.onCirclePressed();
                }
            }
            if (this.mListener != null) {
                this.mListener.onColorSelected(this.mHue, this.mSaturation);
            }
            invalidate();
        } else {
            // Returning false for a press outside the wheel means the rest of that gesture is not
            // delivered to this view.
            handled = false;
        }
        return handled;
    }

    public void setActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Inverse of onTouchEvent: hue 90 with saturation 0.5 and orbit 90 puts the cursor 45 pixels
     * straight above the center. hsv[2] is only logged, and the position is truncated to whole
     * pixels.
     */
    protected void updateColor(float[] hsv) {
        Log.d(TAG, "updateColor HSV[" + hsv[0] + ", " + hsv[1] + ", " + hsv[2] + "]");
        this.mHue = hsv[0];
        this.mSaturation = hsv[1];
        float mag = ((float) this.ORBITAL_RADIUS) * hsv[1];
        double radian = (((double) hsv[0]) * 3.141592653589793d) / 180.0d;
        this.mCurX = (float) ((int) (((double) ((float) this.mRadius)) + (((double) mag) * Math.cos(radian))));
        this.mCurY = (float) ((int) (((double) ((float) this.mRadius)) - (((double) mag) * Math.sin(radian))));
        invalidate();
    }
}
