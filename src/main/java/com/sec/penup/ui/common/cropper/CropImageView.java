package com.sec.penup.ui.common.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image with a crop window over it (CropOverlayView). The image can be turned and flipped; the
 * crop rectangle and the cropped bitmap are given in the coordinates of the turned and flipped
 * image.
 */
public class CropImageView extends FrameLayout {

    /** When the thirds lines show inside the window. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** Whether the window's corners are marked. */
    public enum Conners {
        OFF, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** Whether the screen must crop (FULL) or may also keep the whole image (OPTIONAL). */
    public enum CropScreenType {
        FULL, OPTIONAL
    }

    /** Told when the crop window moves or is resized. */
    public interface OnCropWindowChangedListener {
        void onCropWindowChanged();
    }

    private final ImageView imageView;
    private final CropOverlayView overlayView;
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private Bitmap bitmap;
    private int rotation;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private Guidelines guidelines = Guidelines.ON;
    private CropShape cropShape = CropShape.RECTANGLE;
    private CropScreenType cropScreenType = CropScreenType.FULL;
    private OnCropWindowChangedListener cropWindowChangedListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView = new CropOverlayView(context);
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView.setChangeListener(() -> {
            if (cropWindowChangedListener != null) {
                cropWindowChangedListener.onCropWindowChanged();
            }
        });
    }

    public ImageView getImageView() {
        return imageView;
    }

    public CropOverlayView getOverlayView() {
        return overlayView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
        flippedHorizontally = false;
        flippedVertically = false;
        imageView.setImageBitmap(bitmap);
        layoutImage(getWidth(), getHeight(), true, false);
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        overlayView.setShowGuidelines(guidelines == Guidelines.ON);
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        overlayView.setOval(cropShape == CropShape.OVAL);
    }

    public void setConners(Conners conners) {
        overlayView.setShowCorners(conners == Conners.ON);
    }

    public CropScreenType getCropScreenType() {
        return cropScreenType;
    }

    public void setCropScreenType(CropScreenType cropScreenType) {
        this.cropScreenType = cropScreenType;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        overlayView.setFixedAspectRatio(fixedAspectRatio);
    }

    public void setCropWindowChangedListener(OnCropWindowChangedListener listener) {
        cropWindowChangedListener = listener;
    }

    /** True while the user drags the crop window. */
    public boolean isCroppingImage() {
        return overlayView.isDragging();
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    /** Turns the image by degrees (a multiple of 90) and fits it again. */
    public void rotateImage(int degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
        layoutImage(getWidth(), getHeight(), true, false);
    }

    /** Mirrors the image left to right (again: back) and fits it again, as rotateImage does. */
    public void flipImageHorizontally() {
        flippedHorizontally = !flippedHorizontally;
        layoutImage(getWidth(), getHeight(), true, false);
    }

    /** Mirrors the image top to bottom (again: back) and fits it again. */
    public void flipImageVertically() {
        flippedVertically = !flippedVertically;
        layoutImage(getWidth(), getHeight(), true, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h, true, false);
    }

    /**
     * Fits the turned and flipped image into width x height, centred, and puts the crop window
     * over it. The image is always centred and never animated, whatever center and animate say.
     */
    public void layoutImage(int width, int height, boolean center, boolean animate) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        Matrix transform = getTransformMatrix();
        RectF transformed = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        transform.mapRect(transformed);
        float scale = Math.min(width / transformed.width(), height / transformed.height());
        imageMatrix.set(transform);
        imageMatrix.postTranslate(-transformed.left, -transformed.top);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((width - transformed.width() * scale) / 2, (height - transformed.height() * scale) / 2);
        imageView.setImageMatrix(imageMatrix);
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(shown);
        overlayView.setBitmapRect(shown);
    }

    /** Rotation and flips about the bitmap's origin. */
    private Matrix getTransformMatrix() {
        Matrix matrix = new Matrix();
        matrix.postScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1);
        matrix.postRotate(rotation);
        return matrix;
    }

    /** The whole image, turned and flipped as shown; null before a bitmap is set. */
    public Bitmap getUnCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), getTransformMatrix(), true);
    }

    /** The crop window in the pixels of the turned and flipped image. */
    public RectF getCropRect() {
        RectF rect = new RectF(overlayView.getCropWindow());
        if (bitmap == null) {
            return rect;
        }
        Matrix transform = getTransformMatrix();
        RectF transformed = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        transform.mapRect(transformed);
        imageMatrix.invert(inverseMatrix);
        inverseMatrix.mapRect(rect);
        transform.mapRect(rect);
        rect.offset(-transformed.left, -transformed.top);
        rect.intersect(0, 0, transformed.width(), transformed.height());
        return rect;
    }

    /** The image inside the crop window; for the oval shape the corners outside it are clear. */
    public Bitmap getCroppedImage() {
        Bitmap whole = getUnCroppedBitmap();
        if (whole == null) {
            return null;
        }
        Rect rect = new Rect();
        getCropRect().round(rect);
        if (!rect.intersect(0, 0, whole.getWidth(), whole.getHeight()) || rect.isEmpty()) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(whole, rect.left, rect.top, rect.width(), rect.height());
        if (cropShape != CropShape.OVAL) {
            return cropped;
        }
        Bitmap oval = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Path path = new Path();
        path.addOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(cropped, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        return oval;
    }
}
