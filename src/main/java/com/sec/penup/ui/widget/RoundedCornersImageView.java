/*
 * An image view that rounds its corners by erasing rather than clipping. After the superclass
 * draws the image, onDraw paints an inverse-filled rounded-rectangle path with a CLEAR paint, so
 * pixels outside the rounded shape become transparent. The path is rebuilt from the current size
 * and radii by onSizeChanged, setRadius and setCornerRadii. onMeasure can also force the height
 * from artworkRatio or bannerRatio.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.sec.penup.R;

public class RoundedCornersImageView extends LoadingImageView {
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uniform radius; when nonzero, it overrides the four per-corner radii in updateClipPath.
     */
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * Height-to-width factor checked before bannerRatio in onMeasure, and also before
     * LoadingImageView's ratio, since it is applied after super.onMeasure.
     */
    public double artworkRatio;
    public double bannerRatio;
    /**
     * Stays null until the first size change or radius update; while null, onDraw erases nothing.
     */
    public Path clipPath;

    public RoundedCornersImageView(Context context) {
        super(context, null);
        initAttributes(null);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public Bitmap getBitmap() {
        // Assumes the current drawable is a BitmapDrawable; any other type throws
        // ClassCastException, and no drawable throws NullPointerException.
        return ((BitmapDrawable) getDrawable()).getBitmap();
    }

    public final void updateClipPath(final int width, final int height) {
        clipPath = new Path();
        // Inverse fill, so drawing the path with the clearing paint erases the area outside the rounded rect.
        if (cornerRadius != 0) {
            RectF rect = new RectF(0, 0, width, height);
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
        } else if (topLeftRadius != 0 || topRightRadius != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0) {
            RectF rect = new RectF(0, 0, width, height);
            clipPath.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
        }
    }

    public final void initAttributes(AttributeSet attributeSet) {
        // A hardware layer gives the view its own buffer, so the CLEAR paint erases to
        // transparency within that buffer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(xferMode);
        if (attributeSet == null) {
            return;
        }
        final int[] styleableAttrIds = new int[]{R.attr.cornerRadius, R.attr.topLeftRadius, R.attr.topRightRadius, R.attr.bottomLeftRadius, R.attr.bottomRightRadius};
        TypedArray typedArray = getResources().obtainAttributes(attributeSet, styleableAttrIds);
        try {
            float defaultRadius = getResources().getDimension(R.dimen.container_corner_radius);
            cornerRadius = typedArray.getDimension(0, defaultRadius);
            topLeftRadius = typedArray.getDimension(1, defaultRadius);
            topRightRadius = typedArray.getDimension(2, defaultRadius);
            bottomLeftRadius = typedArray.getDimension(3, defaultRadius);
            bottomRightRadius = typedArray.getDimension(4, defaultRadius);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Setting the uniform radius to 0 makes updateClipPath use these per-corner values. Before
     * layout, when the size is 0, the path is built later by onSizeChanged.
     */
    public final void setCornerRadii(float topLeftRadius, float bottomRightRadius, float topRightRadius, float bottomLeftRadius) {
        this.cornerRadius = 0;
        this.topLeftRadius = topLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        int width = getWidth();
        int height = getHeight();
        if (width != 0 && height != 0) {
            updateClipPath(width, height);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // An opaque canvas cannot hold transparent pixels, so drawing goes into an offscreen layer
        // that the CLEAR paint can erase.
        if (canvas.isOpaque()) {
            canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 255);
        }
        super.onDraw(canvas);
        if (clipPath != null) {
            canvas.drawPath(clipPath, clearPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the screen height minus the action bar height, or the screen width, is under 200
        // pixels, both measure specs are replaced by the plain int 100.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int viewablePixels = displayMetrics.heightPixels -
                getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        int width = displayMetrics.widthPixels;

        if (viewablePixels < 200 || width < 200) {
            heightMeasureSpec = 100;
            widthMeasureSpec = 100;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (artworkRatio != 0) {
            // Example: a measured width of 720 with an artworkRatio of 1.25 gives a height of 900.
            // Calling onSizeChanged with old size 0,0 rebuilds the clip path and lets
            // LoadingImageView retry a pending load at once.
            int height = (int) (getMeasuredWidth() * artworkRatio);
            setMeasuredDimension(getMeasuredWidth(), height);
            onSizeChanged(getMeasuredWidth(), height, 0, 0);
        } else if (bannerRatio != 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * bannerRatio));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oLdw, int oldh) {
        super.onSizeChanged(w, h, oLdw, oldh);
        // The clip path depends on the size, so it is rebuilt only when the size actually changes.
        if (w != oLdw || h != oldh) {
            updateClipPath(w, h);
        }
    }

    public void setArtworkRatio(double ratio) {
        this.artworkRatio = ratio;
    }

    public void setBannerRatio(double ratio) {
        this.bannerRatio = ratio;
    }

    public void setRadius(float radius) {
        // Per-corner radii are left unchanged, so a radius of 0 lets them apply again on the next
        // path update.
        this.cornerRadius = radius;
        int width = getWidth();
        int height = getHeight();
        if (width != 0 && height != 0) {
            updateClipPath(width, height);
        }
    }
}
