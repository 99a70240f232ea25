/*
 * Builds summed-area tables of red, green, blue and a count of non-transparent pixels from a
 * bitmap or drawable, then answers average-color, coverage and pixel-count queries for rectangles
 * given in original-image coordinates, each in constant time. A constructor first renders a
 * drawable into a bitmap if needed, then shrinks any image whose longer side exceeds 256. It fills
 * the tables through initializeIntegralImages and recycles the temporary bitmap. Each query maps
 * its Rect by mScaleRatio, clamps it to the sample grid and combines four table corners. save and
 * load persist the sizes, the ratio and the color tables, and a loaded instance has no count
 * table.
 */
package com.samsung.android.sesl.extendImage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

public class AverageColorExtractor {
    private static final int COLOR_CHANNELS = 3;
    /**
     * Upper bound on the sample grid's longer side; the private constructor lowers any larger
     * targetSize to this value.
     */
    private static final int MAX_SAFE_BITMAP_SIZE = 256;
    private static final String TAG = "AverageColorExtractor";
    /**
     * Fixed at construction; no method changes them later.
     */
    private final int mOriginalHeight;
    private final int mOriginalWidth;
    private final boolean mIsInitialized;
    /**
     * Sample size divided by original size, or exactly 1.0 when no scaling took place; queries
     * multiply Rect coordinates by it.
     */
    private final float mScaleRatio;
    private final int mSampleHeight;
    private final int mSampleWidth;
    /**
     * Same (h+1)x(w+1) layout as mIntegralSum, counting pixels whose alpha is non-zero; null for
     * instances built by load.
     */
    private final int[][] mIntegralCount;
    /**
     * Indexed [channel][y][x] with a zero row 0 and column 0; entry [y][x] holds the channel sum
     * over sample pixels with row < y and column < x.
     */
    private final int[][][] mIntegralSum;

    public AverageColorExtractor(Bitmap bitmap) {
        this(bitmap, MAX_SAFE_BITMAP_SIZE);
    }

    public AverageColorExtractor(Drawable drawable) {
        this(drawable, MAX_SAFE_BITMAP_SIZE);
    }

    public AverageColorExtractor(Drawable drawable, int targetSize) {
        // The drawable is rasterized with its longer side equal to targetSize, before the 256 cap
        // applies, and the flag true lets the rendered bitmap be recycled afterwards.
        this(getBitmapFromDrawable(drawable, targetSize), targetSize, true);
    }

    @SuppressLint({"DefaultLocale"})
    public AverageColorExtractor(Bitmap bitmap, int targetSize) {
        // The caller's bitmap is never recycled here; only a scaled copy made inside the
        // constructor is.
        this(bitmap, targetSize, false);
    }

    @SuppressLint({"DefaultLocale"})
    private AverageColorExtractor(Bitmap bitmap, int maxSafeBitmapSize, boolean isDrawableBitmap) {
        Bitmap workingBitmap;
        long startTime = System.nanoTime();
        // Smaller values are kept, but the scaling test below compares against 256, so a small
        // targetSize matters only for images larger than 256: with 128, a 200x100 bitmap is used
        // as-is, while a 1000x500 one gets ratio 0.128 and becomes 128x64.
        if (maxSafeBitmapSize > MAX_SAFE_BITMAP_SIZE) {
            maxSafeBitmapSize = MAX_SAFE_BITMAP_SIZE;
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap cannot be null");
        }
        this.mOriginalWidth = bitmap.getWidth();
        this.mOriginalHeight = bitmap.getHeight();
        Log.i(TAG, "validation_complete");
        int longerSide = this.mOriginalWidth;
        if (longerSide <= this.mOriginalHeight) {
            longerSide = this.mOriginalHeight;
        }
        if (longerSide > 256) {
            // Example: 1024x768 with limit 256 gives ratio 0.25 and a 256x192 sample, the +0.5
            // rounding the scaled sizes to the nearest integer.
            this.mScaleRatio = (float) maxSafeBitmapSize / longerSide;
            this.mSampleWidth = (int) ((this.mOriginalWidth * this.mScaleRatio) + 0.5f);
            this.mSampleHeight = (int) ((this.mOriginalHeight * this.mScaleRatio) + 0.5f);
            Log.i(TAG, "scaling_preparation_complete");
            workingBitmap = Bitmap.createScaledBitmap(bitmap, this.mSampleWidth, this.mSampleHeight, true);
            Log.i(TAG, "bitmap_scaling_complete " + String.format("Bitmap scaled from %dx%d to %dx%d (scale ratio: %.3f)", Integer.valueOf(this.mOriginalWidth), Integer.valueOf(this.mOriginalHeight), Integer.valueOf(this.mSampleWidth), Integer.valueOf(this.mSampleHeight), Float.valueOf(this.mScaleRatio)));
        } else {
            this.mScaleRatio = 1.0f;
            this.mSampleWidth = this.mOriginalWidth;
            this.mSampleHeight = this.mOriginalHeight;
            workingBitmap = bitmap;
            Log.d(TAG, String.format("Bitmap used as-is: %dx%d", Integer.valueOf(this.mOriginalWidth), Integer.valueOf(this.mOriginalHeight)));
        }
        // Array.newInstance zero-fills the arrays, which leaves row 0 and column 0 at zero as the
        // border the corner formula relies on.
        this.mIntegralSum = (int[][][]) Array.newInstance(int.class, 3, this.mSampleHeight + 1, this.mSampleWidth + 1);
        this.mIntegralCount = (int[][]) Array.newInstance(int.class, this.mSampleHeight + 1, this.mSampleWidth + 1);
        Log.i(TAG, "integral_array_init_complete");
        // The sample is at most 256 on each side, so a channel sum peaks at 255*65536 = 16,711,680
        // and fits in an int.
        this.mIsInitialized = initializeIntegralImages(workingBitmap);
        // Only workingBitmap is recycled: the rendered bitmap when a drawable needed no scaling,
        // or the scaled copy otherwise. A drawable rendered larger than 256 leaves its rendered
        // bitmap unrecycled here.
        if (isDrawableBitmap || (workingBitmap != bitmap && !workingBitmap.isRecycled())) {
            workingBitmap.recycle();
            Log.d(TAG, "Working bitmap recycled after Integral Image creation");
        }
        Log.i(TAG, "AverageColorExtractor: took" + (System.nanoTime() - startTime) + "ns " + this.mOriginalWidth + "x" + this.mOriginalHeight + " -> " + this.mSampleWidth + "x" + this.mSampleHeight);
        printStats();
    }

    /**
     * Stores the given arrays directly without copying and marks the instance ready without
     * checking that their sizes match the stated dimensions.
     */
    private AverageColorExtractor(int mOriginalWidth, int mOriginalHeight, int mSampleWidth, int mSampleHeight, float mScaleRatio, int[][][] mIntegralSum, int[][] mIntegralCount) {
        this.mOriginalWidth = mOriginalWidth;
        this.mOriginalHeight = mOriginalHeight;
        this.mSampleWidth = mSampleWidth;
        this.mSampleHeight = mSampleHeight;
        this.mScaleRatio = mScaleRatio;
        this.mIntegralSum = mIntegralSum;
        this.mIntegralCount = mIntegralCount;
        this.mIsInitialized = true;
    }

    /**
     * Used by load(), which does not store counts. With mIntegralCount null, queries take
     * validCount as the sampled span's size and treat every pixel as opaque.
     */
    private AverageColorExtractor(int mOriginalWidth, int mOriginalHeight, int mSampleWidth, int mSampleHeight, float mScaleRatio, int[][][] mIntegralSum) {
        this.mOriginalWidth = mOriginalWidth;
        this.mOriginalHeight = mOriginalHeight;
        this.mSampleWidth = mSampleWidth;
        this.mSampleHeight = mSampleHeight;
        this.mScaleRatio = mScaleRatio;
        this.mIntegralSum = mIntegralSum;
        this.mIntegralCount = null;
        this.mIsInitialized = true;
    }

    /**
     * Takes the size from the bounds when they are non-empty, otherwise from the intrinsic size,
     * and scales so the longer side equals targetSize, enlarging small drawables too. Example:
     * intrinsic 100x50 with 256 gives scale 2.56 and a 256x128 bitmap.
     */
    private static Bitmap getBitmapFromDrawable(Drawable drawable, int targetSize) {
        Bitmap bitmap;
        Rect bounds = drawable.getBounds();
        int srcWidth = bounds.isEmpty() ? drawable.getIntrinsicWidth() : bounds.width();
        int srcHeight = bounds.isEmpty() ? drawable.getIntrinsicHeight() : bounds.height();
        float scale = (float) targetSize / (srcWidth > srcHeight ? srcWidth : srcHeight);
        int scaledWidth = (int) ((srcWidth * scale) + 0.5f);
        int scaledHeight = (int) ((srcHeight * scale) + 0.5f);
        BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
        // For a BitmapDrawable that has a color space, the new bitmap keeps that color space and
        // the hasAlpha flag; otherwise it is a default ARGB_8888 bitmap.
        if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null && bitmapDrawable.getBitmap().getColorSpace() != null) {
            Bitmap currentBitmap = bitmapDrawable.getBitmap();
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888, currentBitmap.hasAlpha(), currentBitmap.getColorSpace());
        } else {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        // Empty bounds are set to the intrinsic size so draw has an area, which changes the
        // caller's drawable. Otherwise the translate moves the bounds' top-left to the origin, and
        // because it follows scale, the offset is in unscaled drawable units.
        if (bounds.isEmpty()) {
            drawable.setBounds(0, 0, srcWidth, srcHeight);
        } else {
            canvas.translate(-bounds.left, -bounds.top);
        }
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads every pixel once and fills each table with S[y][x] = v + S[y-1][x] + S[y][x-1] -
     * S[y-1][x-1]. The running row totals hold S[y][x-1], so only the previous row is read back
     * from the arrays.
     */
    private boolean initializeIntegralImages(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int totalPixels = w * h;
        int[] pixels = new int[totalPixels];
        // Row-major with stride w, matching the idx walk below, which advances once per pixel
        // across rows 1..h.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Log.i(TAG, "pixel_extraction_complete");
        int[][] sumR = this.mIntegralSum[0];
        int[][] sumG = this.mIntegralSum[1];
        int[][] sumB = this.mIntegralSum[2];
        int[][] count = this.mIntegralCount;
        int idx = 0;
        for (int y = 1; y <= h; y++) {
            int[] rowR = sumR[y];
            int[] prevRowR = sumR[y - 1];
            int[] rowG = sumG[y];
            int[] prevRowG = sumG[y - 1];
            int[] rowB = sumB[y];
            int[] prevRowB = sumB[y - 1];
            int[] rowC = count[y];
            int[] prevRowC = count[y - 1];
            int rowRSum = 0;
            int rowGSum = 0;
            int rowBSum = 0;
            int rowCSum = 0;
            for (int x = 1; x <= w; x++) {
                int pixel = pixels[idx];
                int alpha = (pixel >>> 24) & 255;
                // Fully transparent pixels contribute neither color nor count
                int mask = ~(((alpha - 1) >> 31) & 255);
                int r = ((pixel >> 16) & 255) & mask;
                rowRSum = r + prevRowR[x] + rowRSum - prevRowR[x - 1];
                rowR[x] = rowRSum;
                int g = ((pixel >> 8) & 255) & mask;
                rowGSum = g + prevRowG[x] + rowGSum - prevRowG[x - 1];
                rowG[x] = rowGSum;
                int b = (pixel & 255) & mask;
                rowBSum = b + prevRowB[x] + rowBSum - prevRowB[x - 1];
                rowB[x] = rowBSum;
                // 1 for any non-zero alpha, 0 for alpha 0, since only bit 0 of mask differs
                // between the two cases.
                int c = mask & 1;
                rowCSum = c + prevRowC[x] + rowCSum - prevRowC[x - 1];
                rowC[x] = rowCSum;
                idx++;
            }
        }
        Log.i(TAG, "integral_calculation_complete");
        return true;
    }

    public int getAverageColor(Rect opaqueRegion) {
        return getAverageColor(opaqueRegion, null);
    }

    /**
     * Returns opaque black (0xFF000000) when uninitialized, for an empty rect, or when the mapped
     * span is too small. It returns 0 when the span holds no counted pixel. outRgb, when given,
     * needs length 3 or more.
     */
    public int getAverageColor(Rect rect, int[] outRgb) {
        if (!this.mIsInitialized || rect.isEmpty()) {
            return -16777216;
        }
        boolean isUnscaled = 1.0f == this.mScaleRatio;
        int X1 = rect.left;
        if (!isUnscaled) {
            // Start edges truncate after subtracting 0.5, unlike the +0.5 used by the other query
            // methods. With ratio 0.25, left 10 gives 2 and left 1 gives 0, as -0.25 truncates
            // toward zero.
            X1 = (int) ((X1 * this.mScaleRatio) - 0.5f);
        }
        int Y1 = rect.top;
        if (!isUnscaled) {
            Y1 = (int) ((Y1 * this.mScaleRatio) - 0.5f);
        }
        int X2 = rect.right;
        if (!isUnscaled) {
            X2 = (int) ((X2 * this.mScaleRatio) + 0.5f);
        }
        int Y2 = rect.bottom;
        if (!isUnscaled) {
            Y2 = (int) ((Y2 * this.mScaleRatio) + 0.5f);
        }
        int startX = X1 < 0 ? 0 : X1;
        int startY = Y1 < 0 ? 0 : Y1;
        // The end is clamped to the last sample index and then made exclusive, so sample column X2
        // itself is included. Unscaled rect (0,0,4,4) thus covers columns and rows 0..4, 25
        // pixels.
        int endX = (X2 >= this.mSampleWidth ? this.mSampleWidth - 1 : X2) + 1;
        int endY = (Y2 >= this.mSampleHeight ? this.mSampleHeight - 1 : Y2) + 1;
        // Needs at least two sample columns and two rows. This also rejects rects lying right of
        // or below the sample: with sample width 200 and left 250, startX is 250 and endX is 200,
        // which would otherwise index past the table.
        if (startX + 1 >= endX || startY + 1 >= endY) {
            return -16777216;
        }
        int[][] sumR = this.mIntegralSum[0];
        int[][] sumG = this.mIntegralSum[1];
        int[][] sumB = this.mIntegralSum[2];
        int[][] count = this.mIntegralCount;
        // Corner combination giving the sum over rows startY..endY-1 and columns startX..endX-1.
        int totalR = ((sumR[endY][endX] - sumR[endY][startX]) - sumR[startY][endX]) + sumR[startY][startX];
        int totalG = ((sumG[endY][endX] - sumG[endY][startX]) - sumG[startY][endX]) + sumG[startY][startX];
        int totalB = ((sumB[endY][endX] - sumB[endY][startX]) - sumB[startY][endX]) + sumB[startY][startX];
        // Without a count table every pixel in the span counts, so transparent pixels lower the
        // average instead of being skipped.
        int validCount = count == null ? (endY - startY) * (endX - startX) : ((count[endY][endX] - count[endY][startX]) - count[startY][endX]) + count[startY][startX];
        if (validCount == 0) {
            return 0;
        }
        // Integer division truncates, and each average stays within 0..255, so the shifts below
        // never overlap.
        int avgR = totalR / validCount;
        int avgG = totalG / validCount;
        int avgB = totalB / validCount;
        int alpha = -16777216;
        if (outRgb != null) {
            outRgb[0] = avgR;
            outRgb[1] = avgG;
            outRgb[2] = avgB;
        }
        return (avgR << 16) | alpha | (avgG << 8) | avgB;
    }

    /**
     * Rounds all four edges with +0.5, so for scaled images the span can differ by a row or column
     * from getAverageColor's. Failures return 0, not opaque black.
     */
    public int getAverageColorWithAlpha(Rect opaqueRegion) {
        if (!this.mIsInitialized || opaqueRegion.isEmpty()) {
            return 0;
        }
        boolean isUnscaled = 1.0f == this.mScaleRatio;
        int X1 = opaqueRegion.left;
        if (!isUnscaled) {
            X1 = (int) ((X1 * this.mScaleRatio) + 0.5f);
        }
        int Y1 = opaqueRegion.top;
        if (!isUnscaled) {
            Y1 = (int) ((Y1 * this.mScaleRatio) + 0.5f);
        }
        int X2 = opaqueRegion.right;
        if (!isUnscaled) {
            X2 = (int) ((X2 * this.mScaleRatio) + 0.5f);
        }
        int Y2 = opaqueRegion.bottom;
        if (!isUnscaled) {
            Y2 = (int) ((Y2 * this.mScaleRatio) + 0.5f);
        }
        int startX = X1 < 0 ? 0 : X1;
        int startY = Y1 < 0 ? 0 : Y1;
        int endX = (X2 >= this.mSampleWidth ? this.mSampleWidth - 1 : X2) + 1;
        int endY = (Y2 >= this.mSampleHeight ? this.mSampleHeight - 1 : Y2) + 1;
        if (startX + 1 >= endX || startY + 1 >= endY) {
            return 0;
        }
        int[][] sumR = this.mIntegralSum[0];
        int[][] sumG = this.mIntegralSum[1];
        int[][] sumB = this.mIntegralSum[2];
        int[][] count = this.mIntegralCount;
        int totalR = ((sumR[endY][endX] - sumR[endY][startX]) - sumR[startY][endX]) + sumR[startY][startX];
        int totalG = ((sumG[endY][endX] - sumG[endY][startX]) - sumG[startY][endX]) + sumG[startY][startX];
        int totalB = ((sumB[endY][endX] - sumB[endY][startX]) - sumB[startY][endX]) + sumB[startY][startX];
        int validCount = count == null ? (endY - startY) * (endX - startX) : ((count[endY][endX] - count[endY][startX]) - count[startY][endX]) + count[startY][startX];
        int totalPixels = (endY - startY) * (endX - startX);
        if (validCount == 0) {
            return 0;
        }
        int avgR = totalR / validCount;
        int avgG = totalG / validCount;
        int avgB = totalB / validCount;
        if (validCount == totalPixels) {
            return (avgR << 16) | -16777216 | (avgG << 8) | avgB;
        }
        // Alpha reflects coverage: 90 counted pixels out of 100 give 229.5, truncated to 229. The
        // clamp to at least 1 keeps any partly covered span from coming back fully transparent.
        int alpha = (int) ((validCount * 255.0f) / totalPixels);
        int clampedAlpha = alpha > 255 ? 255 : alpha < 1 ? 1 : alpha;
        return (clampedAlpha << 24) | (avgR << 16) | (avgG << 8) | avgB;
    }

    /**
     * Multiplies by mScaleRatio even when it is 1.0, where the +0.5 truncation returns
     * non-negative edges unchanged. Returns 0.0 for uninitialized, empty or too-small spans, and
     * 1.0 for a loaded instance.
     */
    public float getOpacityRatio(Rect opaqueRegion) {
        if (this.mIsInitialized && !opaqueRegion.isEmpty()) {
            int scaledLeft = (int) ((opaqueRegion.left * this.mScaleRatio) + 0.5f);
            int scaledTop = (int) ((opaqueRegion.top * this.mScaleRatio) + 0.5f);
            int scaledRight = (int) ((opaqueRegion.right * this.mScaleRatio) + 0.5f);
            int scaledBottom = (int) ((opaqueRegion.bottom * this.mScaleRatio) + 0.5f);
            int X1 = scaledLeft < 0 ? 0 : scaledLeft;
            int Y1 = scaledTop < 0 ? 0 : scaledTop;
            int endX = (scaledRight >= this.mSampleWidth ? this.mSampleWidth - 1 : scaledRight) + 1;
            int endY = (scaledBottom >= this.mSampleHeight ? this.mSampleHeight - 1 : scaledBottom) + 1;
            if (X1 + 1 < endX && Y1 + 1 < endY) {
                int[][] count = this.mIntegralCount;
                int validCount = count == null ? (endY - Y1) * (endX - X1) : ((count[endY][endX] - count[endY][X1]) - count[Y1][endX]) + count[Y1][X1];
                int totalPixels = (endY - Y1) * (endX - X1);
                if (totalPixels > 0) {
                    return (float) validCount / totalPixels;
                }
            }
        }
        return 0.0f;
    }

    /**
     * The count is in sample pixels, so with ratio 0.25 each counted pixel stands for about 16
     * original pixels. Failures return 0.
     */
    public int getOpaquePixelCount(Rect opaqueRegion) {
        if (this.mIsInitialized && !opaqueRegion.isEmpty()) {
            int scaledLeft = (int) ((opaqueRegion.left * this.mScaleRatio) + 0.5f);
            int scaledTop = (int) ((opaqueRegion.top * this.mScaleRatio) + 0.5f);
            int scaledRight = (int) ((opaqueRegion.right * this.mScaleRatio) + 0.5f);
            int scaledBottom = (int) ((opaqueRegion.bottom * this.mScaleRatio) + 0.5f);
            int X1 = scaledLeft < 0 ? 0 : scaledLeft;
            int Y1 = scaledTop < 0 ? 0 : scaledTop;
            int endX = (scaledRight >= this.mSampleWidth ? this.mSampleWidth - 1 : scaledRight) + 1;
            int endY = (scaledBottom >= this.mSampleHeight ? this.mSampleHeight - 1 : scaledBottom) + 1;
            if (X1 + 1 >= endX || Y1 + 1 >= endY) {
                return 0;
            }
            int[][] count = this.mIntegralCount;
            if (count == null) {
                // Without a count table, returns the rect's own area in original coordinates,
                // neither scaled nor clamped to the image.
                return opaqueRegion.width() * opaqueRegion.height();
            }
            int validCount = ((count[endY][endX] - count[endY][X1]) - count[Y1][endX]) + count[Y1][X1];
            return validCount;
        }
        return 0;
    }

    /**
     * Batch form of getAverageColor with the +0.5 start rounding. The table arrays are read once
     * outside the loop. A rejected span yields opaque black, a span with no counted pixel yields
     * 0, and a null or empty array yields null. A null element throws.
     */
    public int[] getAverageColors(Rect[] opaqueRegions) {
        if (!this.mIsInitialized || opaqueRegions == null || opaqueRegions.length == 0) {
            return null;
        }
        int[] results = new int[opaqueRegions.length];
        boolean isUnscaled = 1.0f == this.mScaleRatio;
        int[][] sumR = this.mIntegralSum[0];
        int[][] sumG = this.mIntegralSum[1];
        int[][] sumB = this.mIntegralSum[2];
        int[][] count = this.mIntegralCount;
        for (int i = 0; i < opaqueRegions.length; i++) {
            Rect rect = opaqueRegions[i];
            int X1 = rect.left;
            if (!isUnscaled) {
                X1 = (int) ((X1 * this.mScaleRatio) + 0.5f);
            }
            int Y1 = rect.top;
            if (!isUnscaled) {
                Y1 = (int) ((Y1 * this.mScaleRatio) + 0.5f);
            }
            int X2 = rect.right;
            if (!isUnscaled) {
                X2 = (int) ((X2 * this.mScaleRatio) + 0.5f);
            }
            int Y2 = rect.bottom;
            if (!isUnscaled) {
                Y2 = (int) ((Y2 * this.mScaleRatio) + 0.5f);
            }
            int startX = X1 < 0 ? 0 : X1;
            int startY = Y1 < 0 ? 0 : Y1;
            int endX = (X2 >= this.mSampleWidth ? this.mSampleWidth - 1 : X2) + 1;
            int endY = (Y2 >= this.mSampleHeight ? this.mSampleHeight - 1 : Y2) + 1;
            if (startX + 1 < endX && startY + 1 < endY) {
                int validCount = count == null ? (endY - startY) * (endX - startX) : ((count[endY][endX] - count[endY][startX]) - count[startY][endX]) + count[startY][startX];
                if (validCount == 0) {
                    results[i] = 0;
                } else {
                    int totalR = ((sumR[endY][endX] - sumR[endY][startX]) - sumR[startY][endX]) + sumR[startY][startX];
                    int totalG = ((sumG[endY][endX] - sumG[endY][startX]) - sumG[startY][endX]) + sumG[startY][startX];
                    int totalB = ((sumB[endY][endX] - sumB[endY][startX]) - sumB[startY][endX]) + sumB[startY][startX];
                    int avgR = totalR / validCount;
                    int avgG = totalG / validCount;
                    int avgB = totalB / validCount;
                    results[i] = (-16777216) | (avgR << 16) | (avgG << 8) | avgB;
                }
            } else {
                results[i] = -16777216;
            }
        }
        return results;
    }

    /**
     * Returns one {r, g, b} triple per rect. A rejected span and a span with no counted pixel both
     * give {0, 0, 0}, the same as a truly black region.
     */
    public int[][] getAverageRGBColors(Rect[] opaqueRegions) {
        if (!this.mIsInitialized || opaqueRegions == null || opaqueRegions.length == 0) {
            return null;
        }
        int[][] results = new int[opaqueRegions.length][3];
        boolean isUnscaled = 1.0f == this.mScaleRatio;
        int[][] sumR = this.mIntegralSum[0];
        int[][] sumG = this.mIntegralSum[1];
        int[][] sumB = this.mIntegralSum[2];
        int[][] count = this.mIntegralCount;
        for (int i = 0; i < opaqueRegions.length; i++) {
            Rect rect = opaqueRegions[i];
            int[] rgb = results[i];
            int X1 = rect.left;
            if (!isUnscaled) {
                X1 = (int) ((X1 * this.mScaleRatio) + 0.5f);
            }
            int Y1 = rect.top;
            if (!isUnscaled) {
                Y1 = (int) ((Y1 * this.mScaleRatio) + 0.5f);
            }
            int X2 = rect.right;
            if (!isUnscaled) {
                X2 = (int) ((X2 * this.mScaleRatio) + 0.5f);
            }
            int Y2 = rect.bottom;
            if (!isUnscaled) {
                Y2 = (int) ((Y2 * this.mScaleRatio) + 0.5f);
            }
            int startX = X1 < 0 ? 0 : X1;
            int startY = Y1 < 0 ? 0 : Y1;
            int endX = (X2 >= this.mSampleWidth ? this.mSampleWidth - 1 : X2) + 1;
            int endY = (Y2 >= this.mSampleHeight ? this.mSampleHeight - 1 : Y2) + 1;
            if (startX + 1 < endX && startY + 1 < endY) {
                int validCount = count == null ? (endY - startY) * (endX - startX) : ((count[endY][endX] - count[endY][startX]) - count[startY][endX]) + count[startY][startX];
                if (validCount == 0) {
                    rgb[0] = 0;
                    rgb[1] = 0;
                    rgb[2] = 0;
                } else {
                    int totalR = ((sumR[endY][endX] - sumR[endY][startX]) - sumR[startY][endX]) + sumR[startY][startX];
                    int totalG = ((sumG[endY][endX] - sumG[endY][startX]) - sumG[startY][endX]) + sumG[startY][startX];
                    int totalB = ((sumB[endY][endX] - sumB[endY][startX]) - sumB[startY][endX]) + sumB[startY][startX];
                    rgb[0] = totalR / validCount;
                    rgb[1] = totalG / validCount;
                    rgb[2] = totalB / validCount;
                }
            } else {
                rgb[0] = 0;
                rgb[1] = 0;
                rgb[2] = 0;
            }
        }
        return results;
    }

    public int getOriginalWidth() {
        return this.mOriginalWidth;
    }

    public int getOriginalHeight() {
        return this.mOriginalHeight;
    }

    public float getScaleRatio() {
        return this.mScaleRatio;
    }

    public int getSampleWidth() {
        return this.mSampleWidth;
    }

    public int getSampleHeight() {
        return this.mSampleHeight;
    }

    /**
     * Counts int payload only: 12 bytes per cell for three channels plus 4 for the count. A
     * 256x192 sample has 257*193 = 49,601 cells, which is 793,616 bytes.
     */
    public long getMemoryUsage() {
        long sumsMemory = 12L * (this.mSampleHeight + 1) * (this.mSampleWidth + 1);
        long countMemory = 4L * (this.mSampleHeight + 1) * (this.mSampleWidth + 1);
        return sumsMemory + countMemory;
    }

    public void printStats() {
        long memUsage = getMemoryUsage();
        double memMB = memUsage / (double) 1048576;
        long originalPixels = (long) this.mOriginalWidth * this.mOriginalHeight;
        long sampledPixels = (long) this.mSampleWidth * this.mSampleHeight;
        // The share of original pixels kept in the sample: 1024x768 to 256x192 gives 6.25%. A
        // zero-sized original reports 100%.
        double efficiency = originalPixels > 0 ? (double) sampledPixels / originalPixels : 1.0d;
        String stats = String.format("Stats: %dx%d->%dx%d (%.1f%% pixels, ratio=%.3f) Memory=%.1fMB (%,d bytes)", Integer.valueOf(this.mOriginalWidth), Integer.valueOf(this.mOriginalHeight), Integer.valueOf(this.mSampleWidth), Integer.valueOf(this.mSampleHeight), Double.valueOf(efficiency * 100.0d), Float.valueOf(this.mScaleRatio), Double.valueOf(memMB), Long.valueOf(memUsage));
        Log.i(TAG, stats);
    }

    /**
     * Writes four ints, the ratio and then the serialized color tables, the order load reads them
     * in; the count table is not written. Only an IOException makes it return false.
     */
    public boolean save(File outputFile) {
        long start = System.nanoTime();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), 65536));
            try {
                oos.writeInt(this.mOriginalWidth);
                oos.writeInt(this.mOriginalHeight);
                oos.writeInt(this.mSampleWidth);
                oos.writeInt(this.mSampleHeight);
                oos.writeFloat(this.mScaleRatio);
                oos.writeObject(this.mIntegralSum);
                // Closing flushes the 64 KiB buffer before outputFile.length() is read, so the
                // logged size covers all bytes.
                oos.close();
                long end = System.nanoTime();
                long size = outputFile.length();
                Log.i(TAG, "save: took" + (end - start) + " size: " + size);
                return true;
            } catch (Throwable th) {
                try {
                    oos.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (IOException e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    /**
     * Reads fields in save's order and builds an instance without a count table. IO and
     * class-lookup failures return null, while a file holding another object type throws
     * ClassCastException from the cast. Sizes are not checked against the array.
     */
    public static AverageColorExtractor load(File inputFile) {
        try {
            FileInputStream fis = new FileInputStream(inputFile);
            try {
                BufferedInputStream bis = new BufferedInputStream(fis, 65536);
                try {
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    try {
                        int mOriginalWidth = ois.readInt();
                        int mOriginalHeight = ois.readInt();
                        int mSampleWidth = ois.readInt();
                        int mSampleHeight = ois.readInt();
                        float mScaleRatio = ois.readFloat();
                        int[][][] mIntegralSum = (int[][][]) ois.readObject();
                        AverageColorExtractor averageColorExtractor = new AverageColorExtractor(mOriginalWidth, mOriginalHeight, mSampleWidth, mSampleHeight, mScaleRatio, mIntegralSum);
                        ois.close();
                        bis.close();
                        fis.close();
                        return averageColorExtractor;
                    } catch (Throwable th2) {
                        try {
                            ois.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                        throw th2;
                    }
                } catch (Throwable th4) {
                    try {
                        bis.close();
                    } catch (Throwable th5) {
                        th4.addSuppressed(th5);
                    }
                    throw th4;
                }
            } catch (Throwable th6) {
                try {
                    fis.close();
                } catch (Throwable th7) {
                    th6.addSuppressed(th7);
                }
                throw th6;
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "load failed", e);
            return null;
        }
    }

    /**
     * Big-endian, most significant byte first: 0x01020304 is written as 01 02 03 04.
     */
    private static void writeInt(OutputStream os, int v) throws IOException {
        os.write((v >>> 24) & 255);
        os.write((v >>> 16) & 255);
        os.write((v >>> 8) & 255);
        os.write(v & 255);
    }

    private static int readInt(InputStream is) throws IOException {
        int b1 = is.read();
        int b2 = is.read();
        int b3 = is.read();
        int b4 = is.read();
        // read returns -1 at end of stream, and OR-ing the four values is negative exactly when
        // any of them is -1.
        if ((b1 | b2 | b3 | b4) < 0) {
            throw new EOFException();
        }
        return (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
    }

    private static void writeFloat(OutputStream os, float v) throws IOException {
        // Stores the raw IEEE 754 bits, so any non-NaN float reads back unchanged through
        // readFloat.
        writeInt(os, Float.floatToIntBits(v));
    }

    private static float readFloat(InputStream is) throws IOException {
        return Float.intBitsToFloat(readInt(is));
    }

    /**
     * Only logs; the instance holds no bitmap after construction, so there is nothing to recycle.
     */
    public void cleanup() {
        Log.d(TAG, "cleanup - only Integral Image in use, no bitmaps to recycle");
    }
}
