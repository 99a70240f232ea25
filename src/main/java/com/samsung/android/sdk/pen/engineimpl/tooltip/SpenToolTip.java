/*
 * Builds pointer drawables for pen, eraser, remover, shape and color-picker tools. Drawable
 * resources are looked up by name in the package returned by Spen.getSpenPackageName(), then
 * resized and placed on small transparent bitmaps. Pen icons are made by creating a pen through
 * SpenPenManager and feeding it a synthetic down, move and up stroke on one shared bitmap. The
 * last eraser and pen icons, and the remover, shape and picker icons, are cached so repeated
 * requests reuse one drawable. close releases the shared bitmap, the manager and the caches;
 * afterwards the getters that check the resources return null.
 */
package com.samsung.android.sdk.pen.engineimpl.tooltip;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.pen.SpenPen;
import com.samsung.android.sdk.pen.pen.SpenPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenManager;
import com.samsung.android.sdk.pen.util.SpenScreenCodecDecoder;

import java.util.HashMap;
import java.util.List;

public class SpenToolTip {
    /**
     * Stays null when the package lookup fails; the drawable getters then return null, while the
     * public resizeImage calls SpenError instead.
     */
    private Resources mSdkResources = null;
    /**
     * Fetched from mPenManager on the first pen-icon request and kept until close.
     */
    private List<SpenPenInfo> mPenList;
    private SpenPenManager mPenManager;
    /**
     * The eraser and pen caches each hold one key and one drawable, so alternating between two
     * sizes or pens rebuilds the icon on every call.
     */
    private EraserIcon mEraserIcon;
    private PenIcon mPenIcon;
    private SelectionIcon mSelectionIcon;
    /**
     * Pressures paired by index with mPoints.
     */
    private float[] mPressures;
    private PointF[] mPoints;
    private final float mDensity;
    /**
     * One bitmap of PEN_POINTER_SIZE square, reused for every pen icon; each rebuild clears and
     * redraws it, so a pen drawable returned earlier shows the new pixels.
     */
    private Bitmap mPenBitmap = null;
    /**
     * Filled by setPenTooltipImage and cleared in close.
     */
    private HashMap<String, Drawable> mPenImageMap = null;
    private Paint mPenPaint;
    private boolean mIsEnabled = false;
    private Drawable mRemoverIcon;
    private Drawable mSpoidIcon;
    private Drawable mShapeIcon;

    /**
     * Edge in pixels of most icon bitmaps and the upper clamp for pen and eraser sizes.
     */
    private static final int MAX_PEN_SIZE = 100;
    /**
     * Milliseconds added between the down event and the first move event of the sample stroke.
     */
    private static final int TIMESTAMP_GAP = 100;
    /**
     * Pen icons and the outline eraser use a bitmap twice MAX_PEN_SIZE, that is 200 pixels.
     */
    private static final int PEN_POINTER_SIZE = MAX_PEN_SIZE*2;

    public SpenToolTip(Context context) {
        try {
            // If the package is not found the exception is only printed and mSdkResources stays
            // null.
            mSdkResources = context.getPackageManager().getResourcesForApplication(Spen.getSpenPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Density picks between the two fixed layouts for density 1.0 and others, and scales the
        // offsets in getDrawableWithResize.
        mDensity = context.getResources().getDisplayMetrics().density;

        mPenManager = new SpenPenManager(context);
        mPoints = new PointF[3];
        mPressures = new float[3];
        mPenPaint = new Paint();
        mPenPaint.setAntiAlias(true);
        mPenPaint.setFilterBitmap(true);
        mPenPaint.setDither(true);
        // Three points on the line y = 100 from x 50 to 150, with pressure falling from 0.8 to
        // 0.4; the sample stroke interpolates between the first and last.
        mPoints[0] = new PointF(50.f, 100.f);
        mPoints[1] = new PointF(100.f, 100.f);
        mPoints[2] = new PointF(150.f, 100.f);
        mPressures[0] = 0.8f;
        mPressures[1] = 0.6f;
        mPressures[2] = 0.4f;

        mPenIcon = new PenIcon();
        mEraserIcon = new EraserIcon();
        mSelectionIcon = new SelectionIcon();
    }

    /**
     * Every field is checked before release, so calling close twice does nothing the second time.
     */
    public void close() {
        if (mPenList != null) {
            mPenList.clear();
            mPenList = null;
        }
        if (mPenBitmap != null) {
            // Recycling invalidates any pen drawable already returned, because each wraps this
            // bitmap.
            mPenBitmap.recycle();
            mPenBitmap =null;
        }
        if (mPenManager != null) {
            mPenManager.close();
            mPenManager = null;
        }

        if (mSdkResources != null) {
            mSdkResources.flushLayoutCache();
            mSdkResources = null;
        }

        if (mPoints != null) {
            mPoints[0] = null;
            mPoints[1] = null;
            mPoints[2] = null;
            mPoints = null;
        }
        mPressures = null;

        mPenPaint = null;

        if (mPenImageMap != null) {
            mPenImageMap.clear();
            mPenImageMap = null;
        }
        mRemoverIcon = null;
        mSpoidIcon = null;
        mShapeIcon = null;
    }

    /**
     * Caches only a successful build, so a failed resource load is retried on the next call.
     */
    public Drawable getDrawableRemoverImage() {
        if (mRemoverIcon == null) {
            // getDrawableWithResize centres the image at about 23 dp inside a 100-pixel square.
            final Bitmap bitmap = getDrawableWithResize("airview_pointer_eraser");
            if (bitmap == null) {
                return null;
            }
            mRemoverIcon = new BitmapDrawable(mSdkResources, bitmap);
        }
        return mRemoverIcon;
    }

    public Drawable getDrawableShapeImage() {
        if (mShapeIcon == null) {
            final Bitmap bitmap = getDrawableWithResize("airview_pointer_shape");
            if (bitmap == null) {
                return null;
            }
            mShapeIcon = new BitmapDrawable(mSdkResources, bitmap);
        }
        return mShapeIcon;
    }

    /**
     * Scales the picker resource to 57x57 and places it in the top-right corner of a transparent
     * 100x100 bitmap, spanning x 43 to 100 and y 0 to 57; cached after the first success.
     */
    public Drawable getDrawableSpoidImage() {
        if (mSdkResources == null) {
            return null;
        }
        if (mSpoidIcon == null) {
            int resourceId = mSdkResources.getIdentifier("snote_toolbar_icon_spuit",
                    "drawable", Spen.getSpenPackageName());
            if (resourceId == 0)
                return null;

            // The private resizeImage always returns a BitmapDrawable, so the cast below holds.
            final Drawable drawable = resizeImage(mSdkResources, resourceId, 57, 57);
            if (drawable == null) {
                return null;
            }
            final Bitmap dst = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            final Bitmap src = ((BitmapDrawable) drawable).getBitmap();
            if (src == null) {
                return null;
            }
            final Canvas canvas = new Canvas(dst);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            final Rect rect = new Rect();
            rect.set(43, 0, 100, 57);
            canvas.drawBitmap(src, null, rect, null);
            mSpoidIcon = new BitmapDrawable(mSdkResources, dst);
        }
        return mSpoidIcon;
    }

    /**
     * The key is only the size, compared with exact float equality.
     */
    private class EraserIcon {
        float size;
        Drawable drawable;

        public boolean equals(float size) {
            if (this.size == size)
                return true;
            return false;
        }
    };

    /**
     * Both equals methods match only when the cached name is non-null and equal and color and size
     * are exactly equal, so a fresh icon with a null name never matches.
     */
    private class PenIcon {
        String name;
        int color;
        float size;
        Drawable drawable;

        public boolean equals(PenIcon icon) {
            if (name != null && name.compareTo(icon.name) == 0
                    && color == icon.color
                    && size == icon.size)
                return true;
            return false;
        }

        public boolean equals(String name, int color, float size) {
            if (this.name != null && this.name.compareTo(name) == 0
                    && this.color == color
                    && this.size == size)
                return true;
            return false;
        }
    }

    /**
     * Holds a type key and a drawable; equals compares only the type.
     */
    private class SelectionIcon {
        int type;
        Drawable drawable;

        public boolean equals(int type) {
            if (this.type == type)
                return true;
            return false;
        }
    }

    /**
     * Reuses the cached drawable when size equals the last requested size. The unclamped size is
     * stored as the key while drawing uses a clamped copy, so sizes 150 and 200 draw the same
     * 100-pixel icon but each still triggers a rebuild.
     */
    public Drawable getDrawableEraserImage(float size) {
        if (mSdkResources == null) {
            return null;
        }
        if (mEraserIcon.drawable == null || !mEraserIcon.equals(size)) {
            final Drawable orgDrawable = getDrawable("airview_pointer_eraser_50");
            if (orgDrawable == null) {
                return null;
            }
            final Bitmap dst = Bitmap.createBitmap(MAX_PEN_SIZE, MAX_PEN_SIZE, Bitmap.Config.ARGB_8888);
            float tempSize;
            Bitmap src = null;
            if (orgDrawable instanceof BitmapDrawable) {
                src = ((BitmapDrawable) orgDrawable).getBitmap();
                if (src == null) {
                    return null;
                }
            }
            // Clamp to 10..100 pixels: size 5 draws at 10, and size 150 draws at 100.
            tempSize = size;
            if (tempSize > MAX_PEN_SIZE) {
                tempSize = MAX_PEN_SIZE;
            } else if (tempSize < MAX_PEN_SIZE*0.1f) {
                tempSize = MAX_PEN_SIZE*0.1f;
            }
            final Canvas canvas = new Canvas(dst);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            final Rect rect = new Rect();
            // Bitmap sources are drawn into this top-left square, while gradient shapes are
            // translated to centre it in the 100-pixel bitmap.
            rect.set(0, 0, (int)tempSize, (int)tempSize);

            if (orgDrawable instanceof GradientDrawable) {
                // Example: tempSize 40 gives offset 50 - 20 = 30, so the shape spans 30 to 70 on
                // both axes.
                final float dstSize = (MAX_PEN_SIZE * 0.5f) - (tempSize / 2);
                canvas.save();
                canvas.translate(dstSize, dstSize);
                final GradientDrawable gradientDrawable = (GradientDrawable) orgDrawable;
                gradientDrawable.setBounds(rect);
                gradientDrawable.draw(canvas);
                canvas.restore();
            } else {
                canvas.drawBitmap(src, null, rect, null);
            }
            mEraserIcon.drawable = new BitmapDrawable(mSdkResources, dst);
            mEraserIcon.size = size;
        }
        return mEraserIcon.drawable;
    }

    /**
     * Draws a black 4-pixel oval outline centred at (102, 102) in a 204-pixel bitmap, with
     * half-axes width * penSizeLevelX and width * penSizeLevelY; nothing is cached. Example: width
     * 20 with levels 1.5 and 1 spans x 72 to 132 and y 82 to 122. The 2-pixel margin keeps the
     * stroke inside when a half-axis reaches 100.
     */
    public Drawable getDrawableEraserImage(float width, float penSizeLevelX, float penSizeLevelY) {
        if (mSdkResources == null)
            return null;

        final Bitmap dst = Bitmap.createBitmap(PEN_POINTER_SIZE + 4, PEN_POINTER_SIZE + 4, Bitmap.Config.ARGB_8888);
        final float dstWidth = width * penSizeLevelX;
        final float dstHeight = width * penSizeLevelY;
        final RectF rectF =  new RectF(MAX_PEN_SIZE + 2 - dstWidth, MAX_PEN_SIZE + 2 - dstHeight, MAX_PEN_SIZE + 2 + dstWidth, MAX_PEN_SIZE + 2 + dstHeight);
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.BLACK);
        paint.setAlpha(255);
        paint.setAntiAlias(true);

        final Canvas canvas = new Canvas(dst);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawOval(rectF, paint);
        return new BitmapDrawable(mSdkResources, dst);
    }

    /**
     * Returns an icon showing a sample stroke for the given pen class, color and size, and hands
     * the eraser class to getDrawableEraserImage. A null pen list returns null without caching, so
     * the next call asks the manager again.
     */
    public Drawable getDrawablePenImage(String className, int color, float size) {
        if (mSdkResources == null) {
            return null;
        }
        if (mPenList == null) {
            mPenList = mPenManager.getPenInfoList();
            if (mPenList == null) {
                return null;
            }
        }
        if (className != null &&
                className.equals("com.samsung.android.sdk.pen.pen.preload.Eraser")) {
            return getDrawableEraserImage(size);
        }
        // The single cached icon is rebuilt only when class name, color or size differ from the
        // last request; if no pen in the list matches, the cached drawable is cleared and null is
        // returned.
        if (mPenIcon.drawable == null
                || !mPenIcon.equals(className, color, size)) {
            // The new key is stored before drawing, so a repeat call with the same arguments
            // returns this result even when drawing failed.
            mPenIcon.name = className;
            mPenIcon.color = color;
            mPenIcon.size = size;
            mPenIcon.drawable = null;

            for (int i = 0; i < mPenList.size(); i++) {
                SpenPenInfo penInfo = mPenList.get(i);
                if (className.compareTo(penInfo.className) == 0) {
                    if (mPenBitmap == null) {
                        mPenBitmap = Bitmap.createBitmap(PEN_POINTER_SIZE, PEN_POINTER_SIZE, Bitmap.Config.ARGB_8888);
                    }
                    final Rect rect = new Rect();
                    final Canvas canvas = new Canvas(mPenBitmap);
                    // Clearing is needed because the shared bitmap still holds the previous icon.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    try {
                        final SpenPen pen = mPenManager.createPen(penInfo);
                        // This pen class shows a preview image instead of a stroke. The image
                        // fills a band from y 190, size pixels tall and 60 wide at density 1.0 or
                        // 100 wide otherwise. Canvas clips the part below the 200-pixel edge; for
                        // size 30 only y 190 to 200 shows. The pen is given the bitmap but no
                        // color, size or events.
                        if (penInfo.className.compareTo("com.samsung.android.sdk.pen.pen.preload.MagicPen") == 0) {
                            final BitmapDrawable drawable = (BitmapDrawable)
                                    getDrawable("snote_popup_pensetting_preview_alpha");
                            if (mDensity == 1.0f) {
                                rect.set(0, MAX_PEN_SIZE*2 - 10, 60, (int)(size + MAX_PEN_SIZE*2 - 10));
                            } else {
                                rect.set(0, MAX_PEN_SIZE*2 - 10, MAX_PEN_SIZE, (int)(size + MAX_PEN_SIZE*2 - 10));
                            }
                            // The top byte of the color becomes the opacity, e.g. 0x80FF0000 gives
                            // 128; it is set back to 255 so later draws with this paint are
                            // opaque.
                            mPenPaint.setAlpha((color >> 24) & 0xFF);
                            if (drawable != null) {
                                canvas.drawBitmap(drawable.getBitmap(), null, rect, mPenPaint);
                            }
                            mPenPaint.setAlpha(255);
                            pen.setBitmap(mPenBitmap);
                        } else {
                            pen.setBitmap(mPenBitmap);
                            pen.setColor(color);
                            // Only the drawing size is clamped; mPenIcon.size keeps the requested
                            // value as the cache key. The clamped size is also passed as the
                            // events' size field.
                            if (size > MAX_PEN_SIZE) {
                                size = MAX_PEN_SIZE;
                            }
                            pen.setSize(size);
                            final RectF rectF = new RectF();
                            // Draw a sample stroke from the first to the last point as down, move and up events
                            final long downTime = System.currentTimeMillis();
                            long eventTime = downTime;
                            // The down event starts at the first point with pressure 0.8.
                            MotionEvent event = MotionEvent.obtain(downTime, eventTime,
                                    MotionEvent.ACTION_DOWN, mPoints[0].x, mPoints[0].y, mPressures[0], size, 0, 0, 0, 0, 0);
                            pen.draw(event, rectF);
                            event.recycle();
                            // The segment from the first to the last point is cut into 11 equal
                            // steps and moves are sent for steps 1 to 10. Each step moves x by 100
                            // / 11 ≈ 9.09 and pressure by -0.4 / 11 ≈ -0.036, so the first move is
                            // at x ≈ 59.1 with pressure ≈ 0.764 and the tenth at x ≈ 140.9 with
                            // pressure ≈ 0.436.
                            final float steps = 11;
                            final float midPointX = (mPoints[2].x - mPoints[0].x) / steps;
                            final float midPointY = (mPoints[2].y - mPoints[0].y) / steps;
                            final float midPointP = (mPressures[2] - mPressures[0]) / steps;
                            // With 5 ms per move, the first move is timed 105 ms after the down
                            // event and the tenth 150 ms after.
                            eventTime += TIMESTAMP_GAP;
                            for (int step = 1; step <= steps - 1; step++) {
                                eventTime += 5;
                                event = MotionEvent.obtain(downTime, eventTime,
                                        MotionEvent.ACTION_MOVE, mPoints[0].x + midPointX * step,
                                        mPoints[0].y + midPointY * step,
                                        mPressures[0] + midPointP * step,
                                        size, 0, 0, 0, 0, 0);
                                pen.draw(event, rectF);
                                event.recycle();
                            }
                            // The up event lands on the last point at 700 ms, well after the last
                            // move.
                            event = MotionEvent.obtain(downTime, downTime + 700,
                                    MotionEvent.ACTION_UP, mPoints[2].x, mPoints[2].y, mPressures[2],
                                    size, 0, 0, 0, 0, 0);
                            pen.draw(event, rectF);
                            event.recycle();
                        }
                        // The shared bitmap is detached from the pen, then the pen is released
                        // through the manager that created it.
                        pen.setBitmap(null);

                        mPenManager.destroyPen(pen);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after a printed exception too, so a failed draw caches and returns
                    // the cleared or partly drawn shared bitmap under the new key.
                    mPenIcon.drawable = new BitmapDrawable(mSdkResources, mPenBitmap);
                    break;
                }
            }
        }
        return mPenIcon.drawable;
    }

    /**
     * Builds a new, uncached 100x100 bitmap with the remover resource drawn in a fixed rectangle:
     * 35x35 at (0, 45) at density 1.0, otherwise 70x70 at (0, 20).
     */
    public Drawable getDrawableRemoverImage(float width, float penSizeLevelX, float penSizeLevelY) {
        if (mSdkResources == null) {
            return null;
        }
        final Drawable orgDrawable = getDrawable("airview_pointer_eraser");
        if (orgDrawable == null) {
            return null;
        }

        final Bitmap dst = Bitmap.createBitmap(MAX_PEN_SIZE, MAX_PEN_SIZE, Bitmap.Config.ARGB_8888);
        final Bitmap src = ((BitmapDrawable) orgDrawable).getBitmap();
        if (src == null) {
            return null;
        }
        final Canvas canvas = new Canvas(dst);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        final Rect rect = new Rect();
        if (mDensity == 1.0f) {
            rect.set(0, 45, 35, 80);
        } else {
            rect.set(0, 20, 70, 90);
        }
        canvas.drawBitmap(src, null, rect, null);
        return new BitmapDrawable(mSdkResources, dst);
    }

    /**
     * Decodes a named drawable, scales it to width by height in dp converted to pixels, and
     * rotates it by rotate degrees about its centre. point is set to half the pixel width on both
     * axes. Example: width 24 at density 2.0 gives a 48-pixel-wide bitmap and point (24, 24). A
     * resource that is missing or cannot be decoded returns null, and exceptions are printed
     * before returning null.
     */
    public Drawable resizeImage(String className, int width, int height, float rotate, Point point) {
        if (mSdkResources == null
                || className == null
                || width < 0
                || height < 0) {
            // Bad arguments go to SpenError with code 7; null is returned if that call returns.
            SpenError.ThrowUncheckedException(7);
            return null;
        }

        try {
            int resourceId = mSdkResources.getIdentifier(className, "drawable", Spen.getSpenPackageName());
            if (resourceId == 0) {
                return null;
            }
            final Bitmap src = BitmapFactory.decodeResource(mSdkResources, resourceId);
            if (src == null) {
                return null;
            }
            final int srcWidth = src.getWidth();
            final int srcHeight = src.getHeight();
            final DisplayMetrics displayMetrics = mSdkResources.getDisplayMetrics();
            final int dstWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics);
            final int dstHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, displayMetrics);
            final int pointSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics);

            point.set(pointSize / 2, pointSize / 2);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            final Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(dst);
            // Rotating before drawing turns the image about the bitmap centre; corners that leave
            // the bitmap are clipped.
            canvas.rotate(rotate, (dstWidth / 2.0f), (dstHeight / 2.0f));
            canvas.drawBitmap(src, new Rect(0, 0, srcWidth, srcHeight), new Rect(0, 0, dstWidth, dstHeight), paint);
            return new BitmapDrawable(mSdkResources, dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only a stored flag; no drawing method here reads it.
     */
    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    /**
     * Returns null when the resources are missing or no drawable has that name; decoding is done
     * by SpenScreenCodecDecoder.
     */
    private Drawable getDrawable(String className) {
        if (mSdkResources == null)
            return null;

        int resourceId = mSdkResources.getIdentifier(className, "drawable", Spen.getSpenPackageName());
        if (resourceId == 0)
            return null;
        return SpenScreenCodecDecoder.getDrawable(mSdkResources, resourceId);
    }

    /**
     * Scales the resource to 70x70 pixels, then draws it penHeight square into a 100x100 bitmap,
     * centred and shifted one dp left and one dp down. penHeight is 23 dp, capped at 70 pixels.
     * Example at density 2.0: penHeight 46 and translation (50 - 23 - 2, 50 - 23 + 2) = (25, 29);
     * at density 4.0 the cap gives 70.
     */
    private Bitmap getDrawableWithResize(String className) {
        if (mSdkResources == null) {
            return null;
        }
        int resourceId = mSdkResources.getIdentifier(className, "drawable", Spen.getSpenPackageName());
        if (resourceId == 0)
            return null;
        int penHeight = (int)(23.f*mDensity);
        if (penHeight > 70) {
            penHeight = 70;
        }
        final Drawable drawable = resizeImage(mSdkResources, resourceId, 70, 70);
        if (drawable == null) {
            return null;
        }
        final Bitmap dst = Bitmap.createBitmap(MAX_PEN_SIZE, MAX_PEN_SIZE, Bitmap.Config.ARGB_8888);
        final float offsetX = 1.f*mDensity;
        final float offsetY = 1.f*mDensity;
        final Canvas canvas = new Canvas(dst);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.translate((MAX_PEN_SIZE / 2) - (penHeight / 2) + (int)(offsetX*(-1.f)), (MAX_PEN_SIZE / 2) - (penHeight / 2) + (int)(offsetY));
        drawable.setBounds(0, 0, penHeight, penHeight);
        drawable.draw(canvas);
        canvas.restore();

        return dst;
    }

    /**
     * Decodes the raw resource stream and scales it to exactly width by height pixels with
     * filtering, ignoring aspect ratio; a 140x100 source scaled to 70x70 uses factors 0.5 and 0.7.
     */
    private Drawable resizeImage(Resources res, int resourceId, int width, int height) {
        if (mSdkResources == null) {
            return null;
        }
        final Bitmap src = SpenScreenCodecDecoder.decodeStream(res.openRawResource(resourceId));
        if (src == null) {
            return null;
        }
        final int srcWidth = src.getWidth();
        final int srcHeight = src.getHeight();
        final float scaleWidth = ((float) width) / srcWidth;
        final float scaleHeight = ((float) height) / srcHeight;
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        final Bitmap dst = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
        return new BitmapDrawable(res, dst);
    }

    /**
     * Stores or replaces the image under className, creating the map on first use; a null name is
     * ignored and a null drawable is stored as given.
     */
    public void setPenTooltipImage(String className, Drawable drawable) {
        if (className == null) {
            return;
        }

        if (mPenImageMap == null) {
            mPenImageMap = new HashMap<String, Drawable>();
        }
        mPenImageMap.put(className, drawable);
    }
}
