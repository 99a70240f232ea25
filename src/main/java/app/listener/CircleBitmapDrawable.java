/*
 * Drawable that paints a bitmap inside an oval filling its bounds, optionally over a translucent
 * oval shadow. The constructor fixes the intrinsic size and the shader from the bitmap.
 * onBoundsChange copies the bounds that draw reads, and the setters change only the bitmap paint.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class CircleBitmapDrawable extends Drawable {
    public final int width;
    public final int height;
    public final boolean shadow;
    public final RectF bounds;
    public final Paint bitmapPaint;
    public final Paint shadowPaint;

    public CircleBitmapDrawable(Bitmap bitmap, boolean shadow) {
        // A null bitmap gives an intrinsic size of 0 by 0 and no shader, so draw paints at most
        // the shadow.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            height = 0;
            width = 0;
        }

        bitmapPaint = new Paint();
        bounds = new RectF();

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        if (bitmap != null) {
            // The shader is not scaled to the bounds: it paints the bitmap at its own pixel size
            // from the canvas origin, and CLAMP repeats the edge pixels beyond it.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);
        }

        shadowPaint = new Paint();
        shadowPaint.setColor(0x33000000);

        this.shadow = shadow;
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF boundsF = bounds;
        // The bounds are copied so the shadow inset below never changes the stored bounds. For
        // bounds 0,0,100,100 the bitmap oval becomes 1.5,0,98.5,97, which leaves a shadow rim
        // mostly along the bottom.
        RectF boundsF2 = new RectF(boundsF);

        if (shadow) {
            // Inset the bitmap oval so the shadow shows around it
            boundsF2.right -= 1.5F;
            boundsF2.bottom -= 3.0F;
            boundsF2.left += 1.5F;

            // Draw Shadow
            canvas.drawOval(boundsF, shadowPaint);
        }

        // Draw Bitmap
        if (bitmapPaint.getShader() != null) {
            canvas.drawOval(boundsF2, bitmapPaint);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the area outside the oval stays transparent.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    @Override
    public final void setAlpha(int alpha) {
        Paint paint = bitmapPaint;
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
    }

    @Override
    public final void setDither(boolean dither) {
        bitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public final void setFilterBitmap(boolean filterBitmap) {
        bitmapPaint.setFilterBitmap(filterBitmap);
        invalidateSelf();
    }
}
