/*
 * Turns a photo into a single-color sketch. render runs the pipeline: a near-gray copy, its
 * inverse, a blur of that inverse, then a per-pixel color-dodge blend that keeps dark strokes in
 * one chosen color over transparency. The gray, inverted and blurred bitmaps and the resulting
 * mask are cached in fields, so later calls can redo only the blur and blend, or only recolor the
 * mask.
 */
package com.sec.penup.internal.sketchFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.nio.Buffer;
import java.nio.IntBuffer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public class SketchImage {

    public enum Type {
        CHANGE_IMAGE,
        CHANGE_CONTRAST,
        CHANGE_COLOR_EDGE;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    public Bitmap bitmap;
    public Context context;

    /**
     * Cached between render calls; maskBuffer holds one int per pixel, non-zero where a stroke is
     * drawn.
     */
    public Bitmap grayBitmap;
    public Bitmap invertedBitmap;
    public Bitmap blurredBitmap;
    public IntBuffer maskBuffer;

    public static class Builder {
        public Context context;
        public Bitmap bitmap;

        public Builder(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
        }

        public SketchImage build() {
            return new SketchImage(this);
        }
    }

    public SketchImage(Builder builder) {
        this.context = builder.context;
        this.bitmap = builder.bitmap;
    }

    public Bitmap render(int blur, int color, Type type) {
        if (this.bitmap == null) {
            return null;
        }

        Bitmap result = null;

        // Without a cached mask and blurred layer, the cheaper types have nothing to work on, so
        // the full pipeline runs instead.
        if (this.maskBuffer == null || this.blurredBitmap == null) {
            type = Type.CHANGE_IMAGE;
        }

        switch (type) {
            case CHANGE_IMAGE:
                this.grayBitmap = desaturate(this.bitmap, 1);
                this.invertedBitmap = invert(this.grayBitmap, 100);
                // falls through to rebuild the blurred layer and the mask
            case CHANGE_CONTRAST:
                this.blurredBitmap = blurBitmap(this.invertedBitmap, blur);
                result = blendImages(this.blurredBitmap, this.grayBitmap, 100f, color);
                break;
            case CHANGE_COLOR_EDGE:
                result = applyMask(this.blurredBitmap, color);
                break;
        }
        return result;
    }

    public final Bitmap blurBitmap(Bitmap src, float radius) {
        RenderScript rs = null;
        try {

            rs = RenderScript.create(this.context);
            Allocation input = Allocation.createFromBitmap(rs, src);
            Allocation output;
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // The percentage is scaled to the intrinsic's radius range of up to 25, so blur 40
            // gives 10 and 100 gives 25; a radius it rejects, such as 0, throws and src is
            // returned unblurred.
            blur.setRadius(radius * 25 / 100);
            blur.setInput(input);

            Bitmap returnBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

            output = Allocation.createFromBitmap(rs, returnBitmap);
            blur.forEach(output);
            output.copyTo(returnBitmap);

            return returnBitmap;

        } catch (Exception e) {
            return src;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
    }

    public final Bitmap desaturate(Bitmap bitmap, float desatValue) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // setSaturation maps 0 to gray and 1 to unchanged color, so desatValue 1 gives 0.01,
        // nearly gray.
        colorMatrix.setSaturation(desatValue / 100);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return result;
    }

    public final Bitmap invert(Bitmap src, float value) {
        // Each color channel becomes 255 minus itself, so 200 becomes 55; alpha is scaled by
        // value/100, so 100 keeps it unchanged.
        ColorMatrix matrixA = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, value / 100, 0
        });
        ColorMatrixColorFilter filterA = new ColorMatrixColorFilter(matrixA);

        Bitmap outImg = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outImg);

        Paint paint = new Paint();
        paint.setColorFilter(filterA);
        canvas.drawBitmap(src, 0, 0, paint);

        return outImg;
    }

    // Color dodge of one channel, clamped to 255.
    public final int blendChannel(int color1, int color2, float opacity) {
        // Shift binds looser than division, so opacity 100 shifts by 8: color1 50 over color2 55
        // gives 12800/200 = 64, while 100 over 155 gives 256, clamped to 255; color2 255 returns
        // 255 instead of dividing by zero.
        if (color2 != 255) {
            return (int) Math.min(255.0F, ((long) color1 << (int) (opacity * 8) / 100) / (255.0F - color2));
        } else {
            return (int) color2;
        }
    }

    public final Bitmap blendImages(Bitmap row1, Bitmap row2, float opacity, int color) {

        // Only the first copy is mutable, since it receives the output pixels and is returned; the
        // second is recycled at the end.
        Bitmap bitrow1 = row1.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bitrow2 = row2.copy(Bitmap.Config.ARGB_8888, false);

        IntBuffer row1buf = IntBuffer.allocate(bitrow1.getWidth() * bitrow1.getHeight());
        bitrow1.copyPixelsToBuffer(row1buf);
        ((Buffer) row1buf).rewind();

        IntBuffer row2buf = IntBuffer.allocate(bitrow2.getWidth() * bitrow2.getHeight());
        bitrow2.copyPixelsToBuffer(row2buf);
        ((Buffer) row2buf).rewind();

        IntBuffer outbuf = IntBuffer.allocate(bitrow1.getWidth() * bitrow1.getHeight());

        ((Buffer) outbuf).rewind();
        int swappedColor = swapRedBlue(color);
        // The loop length comes from row1, so row2 needs at least as many pixels; render passes
        // bitmaps that all share the source's size.
        while (outbuf.position() < outbuf.limit()) {
            int row2pixel = row2buf.get();
            int row1pixel = row1buf.get();
            int rs = Color.red(row2pixel);
            int gs = Color.green(row2pixel);
            int bs = Color.blue(row2pixel);

            int rb = Color.red(row1pixel);
            int gb = Color.green(row1pixel);
            int bb = Color.blue(row1pixel);

            int r = blendChannel(rs, rb, opacity);
            int g = blendChannel(gs, gb, opacity);
            int b = blendChannel(bs, bb, opacity);

            // With opacity 100 this is 255, so each blended pixel is opaque and its packed int is
            // negative.
            int alpha = (int) (255 * opacity) / 100;
            int c = Color.argb(alpha, r, g, b);

            // A pixel becomes a stroke in the chosen color only when its packed value lies below
            // the fixed threshold and is not exactly -16777216; otherwise it is transparent 0.
            if (c < -2236417 && c != -16777216) {
                outbuf.put(swappedColor);
            } else {
                outbuf.put(0);
            }
        }

        ((Buffer) outbuf).rewind();
        // Kept for CHANGE_COLOR_EDGE, which recolors the strokes without blending again.
        this.maskBuffer = outbuf;
        bitrow1.copyPixelsFromBuffer(outbuf);
        bitrow2.recycle();
        return bitrow1;
    }

    /**
     * Exchanges red and blue, keeping green and alpha, so red 0x10 with blue 0x80 becomes red 0x80
     * with blue 0x10.
     */
    public final int swapRedBlue(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, blue, green, red);
    }

    /**
     * Only the bitmap's size is used: each output pixel is the chosen color where the cached mask
     * is non-zero, else transparent; maskBuffer must hold at least as many entries as the bitmap
     * has pixels.
     */
    public final Bitmap applyMask(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }

        Bitmap bitmap1 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        IntBuffer buf1 = IntBuffer.allocate(bitmap1.getWidth() * bitmap1.getHeight());

        ((Buffer) buf1).rewind();
        ((Buffer) this.maskBuffer).rewind();

        int swappedColor = swapRedBlue(color);

        while (buf1.position() < buf1.limit()) {
            if (this.maskBuffer.get() != (int) 0) {
                buf1.put(swappedColor);
            } else {
                buf1.put(0);
            }
        }

        ((Buffer) buf1).rewind();
        // The new buffer has the same zero pattern as the old mask, so later recolors still find
        // the strokes.
        this.maskBuffer = buf1;
        bitmap1.copyPixelsFromBuffer(buf1);
        return bitmap1;
    }
}
