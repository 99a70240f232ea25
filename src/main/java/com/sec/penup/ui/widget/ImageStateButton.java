/*
 * Image button that shows a translucent copy of its image while disabled. The bitmap of the
 * drawable set at inflation is kept as the enabled image; setEnabled(false) builds a copy whose
 * alpha is scaled by the styled opacity, and setEnabled(true) restores the original and recycles
 * that copy.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.sec.penup.R;

public class ImageStateButton extends ImageButton {

    /**
     * Null if no drawable was set at construction; setEnabled then only changes the enabled state.
     */
    private final Bitmap mBitmap;
    private final int mDisabledOpacity;
    private Bitmap mDisabledBitmap;

    public ImageStateButton(Context context) {
        this(context, null);
    }

    public ImageStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageStateButton);
        // Opacity from 0 to 255 for the disabled image, defaulting to fully opaque.
        mDisabledOpacity = ta.getInt(0, 255);
        ta.recycle();

        // The drawable must be a BitmapDrawable or this cast throws.
        BitmapDrawable bDrawable = (BitmapDrawable) getDrawable();
        if (bDrawable == null) {
            mBitmap = null;
        } else {
            mBitmap = bDrawable.getBitmap();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mBitmap != null) {
            if (enabled) {
                setImageBitmap(mBitmap);
                if (mDisabledBitmap != null) {
                    mDisabledBitmap.recycle();
                    mDisabledBitmap = null;
                }
            } else {
                mDisabledBitmap = adjustOpacity(mBitmap, mDisabledOpacity);
                setImageBitmap(mDisabledBitmap);
            }
        }
    }

    /**
     * Draws a colour whose alpha is the opacity onto a mutable ARGB_8888 copy with DST_IN, which
     * keeps each pixel's colour and multiplies its alpha by opacity/255. Example: 128 turns an
     * opaque pixel to alpha about 128; & 0xFF keeps only the low byte, so 256 becomes 0.
     */
    private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }
}
