/*
 * Draws a circular hue and saturation picker with a draggable cursor and reports picks to an
 * ActionListener. A sweep gradient paints the hues around the wheel, and a radial gradient from
 * white at the center to transparent at the rim paints saturation over it. Touches turn the cursor
 * position into a hue angle and a saturation distance; updateColor goes the other way and places
 * the cursor for a given HSV color. Value is held at 1 throughout, and close() recycles the cursor
 * bitmap, so it must come after the last draw.
 */
package com.samsung.android.sdk.pen.settingui.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtil;
import com.samsung.android.spen.R;

class SpenGradientView extends View {
    private static int POINT_CIRCLE_SIZE;
    private static String TAG = "SpenGradientView";
    /**
     * Radius of the colored wheel, inset from mRadius by half the cursor size so a cursor at the
     * rim stays inside the view.
     */
    private int ORBITAL_RADIUS;
    private Paint mCursorPaint;
    private Paint mCursorPaint1;
    private float mCurX;
    private float mCurY;
    private int mHueColors[];
    private Paint mHuePaint;
    private Paint mSaturationPaint;
    private int mRadius;
    private Bitmap mCursorBitmap;
    private ActionListener mListener = null;
    private float mHue = 0.0F;
    private float mSaturation = 0.0F;
    float[] mHsv = new float[3];

    public SpenGradientView(Context context, int radius) {
        super(context);

        POINT_CIRCLE_SIZE = context.getResources().
                getDimensionPixelSize(R.dimen.color_picker_popup_content_point_size);
        Log.d(TAG, "SpenColorPickerPopup - POINT_CIRCLE_SIZE=" + POINT_CIRCLE_SIZE);

        this.mRadius = radius;
        // For example, mRadius 120 and a 40-pixel cursor give an orbital radius of 100.
        this.ORBITAL_RADIUS = mRadius - (POINT_CIRCLE_SIZE / 2);

        mCursorPaint = new Paint();
        mCursorPaint.setAntiAlias(true);
        mCursorPaint.setFilterBitmap(true);
        mCursorPaint.setDither(true);

        mCursorPaint1 = new Paint();
        mCursorPaint1.setAntiAlias(true);
        mCursorPaint1.setFilterBitmap(true);
        mCursorPaint1.setDither(true);

        // The colors are listed in falling hue order because the sweep runs clockwise on screen,
        // while onTouchEvent counts hue counterclockwise from the right.
        this.mHueColors = new int[] {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
                0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        SweepGradient shader = new SweepGradient(mRadius, mRadius, mHueColors, null);
        mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHuePaint.setShader(shader);
        mHuePaint.setStyle(Paint.Style.FILL);

        RadialGradient shader_Saturation = new RadialGradient(mRadius, mRadius,
                ORBITAL_RADIUS, 0xFFFFFFFF, 0x00000000, Shader.TileMode.CLAMP);
        mSaturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSaturationPaint.setShader(shader_Saturation);

        Drawable drawable = getResources().getDrawable(
                R.drawable.spen_color_picker_point_circle, null);

        mCursorBitmap = Bitmap.createBitmap(POINT_CIRCLE_SIZE,
                POINT_CIRCLE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas mCursorBitmapCanvas = new Canvas(mCursorBitmap);
        drawable.setBounds(0, 0, POINT_CIRCLE_SIZE,
                POINT_CIRCLE_SIZE);
        drawable.draw(mCursorBitmapCanvas);
        // The view is a square twice the radius wide, so (mRadius, mRadius) used by the gradients
        // and drawing is its center.
        setLayoutParams(new RelativeLayout.LayoutParams(mRadius * 2, mRadius * 2));
    }

    public void close() {
        mCursorPaint = null;
        mHueColors = null;
        mHuePaint = null;
        mSaturationPaint = null;
        if (mCursorBitmap != null) {
            mCursorBitmap.recycle();
            mCursorBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mRadius, mRadius, ORBITAL_RADIUS, mHuePaint);
        canvas.drawCircle(mRadius, mRadius, ORBITAL_RADIUS, mSaturationPaint);
        // Fills the cursor with the picked color, 3 pixels inside the ring bitmap, which is drawn
        // over it centered on the cursor.
        canvas.drawCircle(mCurX, mCurY, POINT_CIRCLE_SIZE / 2.0F - 3.0F, mCursorPaint1);
        canvas.drawBitmap(mCursorBitmap, mCurX - POINT_CIRCLE_SIZE / 2.0F,
                mCurY - POINT_CIRCLE_SIZE / 2.0F, mCursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float tempRadius = (float) Math.sqrt(
                ((Math.pow((event.getX() - mRadius), 2.0D)) + (Math.pow((event.getY() - mRadius), 2.0D))));
        // A press outside the wheel is declined, so the view gets no further events of that
        // gesture. Later moves outside the wheel are still handled and projected back onto the
        // rim.
        if (MotionEvent.ACTION_DOWN == event.getAction() && tempRadius > ORBITAL_RADIUS)
            return false;

        mCurX = event.getX();
        mCurY = event.getY();

        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // keep the cursor on the wheel when the touch moves outside it
        if (tempRadius > ORBITAL_RADIUS) {
            // Projects the touch onto the rim along the same direction. With mRadius 120, orbit
            // 100 and a touch at (270, 120), the distance is 150 and the cursor lands at (220,
            // 120).
            mCurX = mRadius + (ORBITAL_RADIUS * (event.getX() - mRadius)) / tempRadius;
            mCurY = mRadius + (ORBITAL_RADIUS * (event.getY() - mRadius)) / tempRadius;
        }

        // hue in degrees from the cursor angle, saturation from its distance to the center
        mHue = (float) (180.0D * Math.atan2(mCurY - mRadius, mRadius - mCurX) / 3.141592653589793D) + 180;
        // Uses the raw touch distance, so a touch past the rim gives more than 1 (e.g. 150 / 100 =
        // 1.5), which is clamped below.
        mSaturation = tempRadius / ORBITAL_RADIUS;

        if (mSaturation > 1.0F) {
            Log.d(TAG, " old=" + mSaturation + " --> 1");
            mSaturation = 1.0F;
        }

        mHsv[0] = mHue;
        mHsv[1] = mSaturation;
        mHsv[2] = 1.0F;
        mCursorPaint1.setColor(SpenSettingUtil.HSVToColor(mHsv));

        // Only a press plays the click and calls onCirclePressed; every accepted event, press or
        // drag, reports onColorSelected.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            if (this.getParent() != null) {
                ((View) getParent()).playSoundEffect(SoundEffectConstants.CLICK);
            }
            if (mListener != null) {
                mListener.onCirclePressed();
            }
        }
        if (mListener != null) {
            mListener.onColorSelected(mHue, mSaturation);
        }
        invalidate();

        return true;
    }

    public void setActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Moves the cursor to match an HSV color without notifying the listener; hsv[2] is ignored.
     * With mRadius 120, orbit 100, hue 90 and saturation 0.5, the cursor lands at (120, 70).
     */
    protected void updateColor(float[] hsv) {
        Log.d(TAG, "updateColor HSV[" + hsv[0] + ", " + hsv[1] + ", " + hsv[2] + "]");

        mHue = hsv[0];
        mSaturation = hsv[1];
        mHsv[0] = mHue;
        mHsv[1] = mSaturation;
        mHsv[2] = 1.0F;
        mCursorPaint1.setColor(SpenSettingUtil.HSVToColor(mHsv));
        float tempRadius = (float) (ORBITAL_RADIUS * hsv[1]);
        double phi = hsv[0] * Math.PI / 180.;
        mCurX = (int) ((double) mRadius + (double) tempRadius * Math.cos(phi));
        // Subtracting the sine matches the upward hue angle used in onTouchEvent, and the int
        // casts drop fractions of a pixel.
        mCurY = (int) ((double) mRadius - (double) tempRadius * Math.sin(phi));
        invalidate();
    }

    /**
     * onCirclePressed fires on an accepted press, before that press's onColorSelected.
     * onColorSelected receives hue in degrees from 0 to 360 and saturation from 0 to 1.
     */
    public interface ActionListener {
        void onColorSelected(float hue, float saturation);

        void onCirclePressed();
    }
}
