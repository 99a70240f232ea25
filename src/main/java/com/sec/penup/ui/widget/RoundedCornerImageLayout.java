/*
 * Extends LoadingImageLayout with corner rounding for its child image view. init reads a uniform
 * radius and four per-corner radii from attributes, and createImageView makes the child a
 * RoundedCornersImageView. Each onMeasure then pushes the radii into that child.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.sec.penup.R;

import app.layoutbinding.StyleableAttrIds;

public class RoundedCornerImageLayout extends LoadingImageLayout {
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public boolean square;

    public RoundedCornerImageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void init(Context context, AttributeSet attributeSet) {
        super.init(context, attributeSet);
        if (attributeSet == null) {
            return;
        }
        // Indices into this attribute array: 2 is the uniform radius, 3 and 4 the top-left and
        // top-right radii, 1 bottom-left and 0 bottom-right.
        final int[] styleableAttrIds = StyleableAttrIds.roundedCornerImageLayout;
        TypedArray typedArray = getResources().obtainAttributes(attributeSet, styleableAttrIds);
        try {
            // Every missing attribute falls back to the container corner radius dimension.
            float defaultRadius = getResources().getDimension(R.dimen.container_corner_radius);
            cornerRadius = typedArray.getDimension(2, defaultRadius);
            topLeftRadius = typedArray.getDimension(3, defaultRadius);
            topRightRadius = typedArray.getDimension(4, defaultRadius);
            bottomLeftRadius = typedArray.getDimension(1, defaultRadius);
            bottomRightRadius = typedArray.getDimension(0, defaultRadius);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    public final void createImageView() {
        imageView = new RoundedCornersImageView(getContext());
    }

    public void setRadius(float radius) {
        // A radius of 0 sets square, so onMeasure still sends 0 to the child instead of falling
        // through to the per-corner radii.
        square = (radius == 0);
        cornerRadius = radius;
    }

    public RoundedCornersImageView getRoundedImageView() {
        return (RoundedCornersImageView) imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A uniform radius takes precedence over per-corner radii, and per-corner radii are pushed
        // only when at least one is nonzero.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (square) {
            ((RoundedCornersImageView) imageView).setRadius(cornerRadius);
        } else if (cornerRadius != 0) {
            ((RoundedCornersImageView) imageView).setRadius(cornerRadius);
        } else if (topLeftRadius != 0 || topRightRadius != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0) {
            ((RoundedCornersImageView) imageView).setCornerRadii(topLeftRadius, bottomRightRadius, topRightRadius, bottomLeftRadius);
        }
    }
}
