/*
 * zoomBy keeps a zoom factor between 1 and 8 and a pan translation for a content view inside a
 * container, and applyTransform applies them. zoomBy is the pinch path: it rescales and shifts the
 * translation so the focus point stays in place, then applies. Callers may also edit translation
 * directly and call applyTransform, which clamps it before use. The constructor registers a layout
 * listener that reapplies the transform on each layout change of the content.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Applies zoom (scale) and pan (translation) to a content view, either through
 * its image matrix or through its margins.
 */
public final class ZoomPanController {
    /**
     * This matrix is reused for every image-matrix update and is reset before each fill.
     */
    public final Matrix matrix;

    public final View container;
    public final View content;
    public PointF translation = new PointF(0, 0);
    public float scale = 1.0f;
    /**
     * It alternates between 0 and 1 on each margin-path apply, so the left margin shifts by one
     * pixel between consecutive calls.
     */
    public int offsetToggle;

    public ZoomPanController(View container, ImageView content) {
        this.container = container;
        this.content = content;
        matrix = new Matrix();
        // Mode 1 measures translation from the top-left corner and mode 0 from the centred
        // position; both zoomBy and applyTransform branch on it.
        mode = 1;

        content.addOnLayoutChangeListener(new LayoutChangeListener(ZoomPanController.this, 0));
    }

    /**
     * Adjusts the scale by scaleDelta (kept between 1 and 8) and the translation to maintain the provided focus.
     */
    public final void zoomBy(double scaleDelta, PointF focus) {
        PointF currentTranslation = translation;
        float prevScale = scale;
        // The result is clamped to 1..8. For example, scale 6 times 2 gives 8, and after that
        // further zoom-in leaves both scale and translation unchanged, because the old and new
        // widths match.
        scale = Math.max(1.0f, (float) ((double) prevScale * scaleDelta));
        scale = Math.min(8.0f, scale);

        float containerWidth = (float) (container.getWidth());
        float containerHeight = (float) (container.getHeight());
        float contentPrevWidth = prevScale * containerWidth;
        float contentPrevHeight = prevScale * containerHeight;
        float contentCurrWidth = containerWidth * scale;
        float contentCurrHeight = scale * containerHeight;
        if (this.mode == 0) {
            // Despite the names, centerXPrev is the focus as a fraction of the new width and
            // centerXCurr of the old; the translation moves by their difference times the new
            // width (the short-named a_2.a was that step), so the focus keeps its place.
            float centerXPrev = (focus.x + ((contentCurrWidth - containerWidth) * 0.5f) - currentTranslation.x) / contentCurrWidth;
            float centerXCurr = (focus.x + ((contentPrevWidth - containerWidth) * 0.5f) - currentTranslation.x) / contentPrevWidth;
            currentTranslation.x = (centerXPrev - centerXCurr) * contentCurrWidth + currentTranslation.x;

            float centerYPrev = (focus.y + ((contentCurrHeight - containerHeight) * 0.5f) - currentTranslation.y) / contentCurrHeight;
            float centerYCurr = (focus.y + ((contentPrevHeight - containerHeight) * 0.5f) - currentTranslation.y) / contentPrevHeight;
            currentTranslation.y = (centerYPrev - centerYCurr) * contentCurrHeight + currentTranslation.y;
        } else {
            // These are the focus as a fraction of the content width at the new and old scale.
            // Take a 1000-wide container, translation 0, focus 500, scale 1 to 2: the fractions
            // are 0.25 and 0.5, so x becomes (0.25 - 0.5) * 2000 = -500. The content point that
            // was at fraction 0.5 is drawn at 0.5 * 2000 - 500 = 500 again.
            float centerXPrev = (focus.x - currentTranslation.x) / contentCurrWidth;
            float centerXCurr = (focus.x - currentTranslation.x) / contentPrevWidth;
            currentTranslation.x = (centerXPrev - centerXCurr) * contentCurrWidth + currentTranslation.x;

            float centerYPrev = (focus.y - currentTranslation.y) / contentCurrHeight;
            float centerYCurr = (focus.y - currentTranslation.y) / contentPrevHeight;
            currentTranslation.y = (centerYPrev - centerYCurr) * contentCurrHeight + currentTranslation.y;
        }
        applyTransform();
    }

    public final int mode;

    /**
     * Set margins and matrix according to current translation and scale.
     */
    public final void applyTransform() {
        // Restrict translation bounds.
        boolean zooming = scale > 1.0f;
        // At scale 1 there is nothing to pan, so the translation snaps back to 0.
        if (!zooming) {
            translation.x = 0.0f;
            translation.y = 0.0f;
        } else {
            if (this.mode == 0) {
                // Centred mode allows half the extra size in each direction; for example, scale 2
                // on width 1000 gives -500..500.
                float maxDeltaX = 0.5f * (scale - 1) * (float) this.container.getWidth();
                float maxDeltaY = 0.5f * (scale - 1) * (float) this.container.getHeight();
                translation.x = Math.max(-maxDeltaX, Math.min(maxDeltaX, translation.x));
                translation.y = Math.max(-maxDeltaY, Math.min(maxDeltaY, translation.y));
            } else {
                // Top-left mode allows only non-positive offsets, down to the whole extra size.
                // For example, scale 2 on width 1000 gives -1000..0, so the content's right edge
                // never moves inside the container's.
                float maxRightDeltaX = (scale - 1) * (float) container.getWidth();
                float maxDownDeltaY = (scale - 1) * (float) container.getHeight();
                translation.x = Math.max(-maxRightDeltaX, Math.min(0, translation.x));
                translation.y = Math.max(-maxDownDeltaY, Math.min(0, translation.y));
            }
        }

        if (content instanceof ImageView && ((ImageView) content).getScaleType() == ImageView.ScaleType.MATRIX) {
            // Matrix image views are transformed through their image matrix.
            Drawable drawable = ((ImageView) content).getDrawable();
            if (drawable != null) {
                Bitmap bitmap;
                // The matrix path requires a BitmapDrawable, or a TransitionDrawable whose layer 1
                // is a BitmapDrawable; any other drawable throws RuntimeException.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof TransitionDrawable) {
                    bitmap = ((BitmapDrawable) ((TransitionDrawable) drawable).getDrawable(1)).getBitmap();
                } else {
                    throw new RuntimeException();
                }

                if (bitmap != null) {
                    float containerWidth = (float) (container.getWidth());
                    float containerHeight = (float) (container.getHeight());
                    float bitmapWidth = (float) (bitmap.getWidth());
                    float bitmapHeight = (float) (bitmap.getHeight());
                    // This is the fit-centre factor. For example, a 1000x500 container and a
                    // 2000x2000 bitmap give 0.25, which makes a 500x500 image.
                    float fitScale = Math.min(containerWidth / bitmapWidth, containerHeight / bitmapHeight);

                    float outerScale = scale;

                    Matrix matrix = this.matrix;
                    matrix.reset();

                    // Combine both zoom (from `scale`) and aspect fit (from `fitScale`) in one matrix.
                    float innerScale = fitScale * outerScale;
                    matrix.postScale(innerScale, innerScale);

                    // The centring offset is multiplied by the zoom. In that example at scale 1 it
                    // is (250, 0), which centres the image, and the translation then pans it.
                    matrix.postTranslate(
                            outerScale * 0.5f * (containerWidth - bitmapWidth * fitScale) + translation.x,
                            outerScale * 0.5f * (containerHeight - bitmapHeight * fitScale) + translation.y
                    );
                    ((ImageView) content).setImageMatrix(matrix);
                }
            }
        } else {
            // Otherwise use margins.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            // On the margin path the content is sized to scale times the container and offset by
            // the translation truncated to int. This needs its layout params to be
            // MarginLayoutParams.
            lp.leftMargin = (int) translation.x + offsetToggle;
            lp.topMargin = (int) translation.y;
            lp.width = (int) ((float) (container.getWidth()) * scale);
            lp.height = (int) ((float) (container.getHeight()) * scale);
            offsetToggle ^= 1;
            content.setLayoutParams(lp);
        }
    }
}
