/*
 * Lays out a horizontal row of numColumns rounded thumbnails. Size, spacing, radius and ratio come
 * from XML attributes or built-in defaults. The constructor builds the views. loadThumbnail shows
 * and loads one slot, clearThumbnails empties and hides them all, and setNumColumns rebuilds the
 * row. When a fixed item width is set, each view has that width; otherwise they share the row by
 * equal weight.
 */
package com.sec.penup.ui.widget;

import com.sec.penup.winset.util.LayoutDirectionUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.layoutbinding.StyleableAttrIds;

import app.util3.DisplayUtils;

public class ArtworkThumbnailListView extends LinearLayout {
    public RoundedCornersImageView[] thumbnails;
    public int numColumns;
    public int itemWidth;
    public final int spacing;
    public final int cornerRadius;
    public final float artworkRatio;
    /**
     * Set by createThumbnails and used by clearThumbnails when it hides emptied slots. INVISIBLE
     * keeps weighted slots holding their space, while GONE removes fixed-width slots from the row.
     */
    public int visibility;

    public ArtworkThumbnailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(LayoutDirectionUtil.isRtl() ? Gravity.END : Gravity.START);
        setOrientation(LinearLayout.HORIZONTAL);

        if (attrs != null) {
            TypedArray ta = getResources().obtainAttributes(attrs, StyleableAttrIds.artworkThumbnailListView);
            // Attribute indices follow StyleableAttrIds: 1 columns (default 5), 4 spacing, 0 item
            // width (-1 meaning none), 2 corner radius, 3 artwork ratio.
            numColumns = ta.getInt(1, 5);
            spacing = ta.getDimensionPixelSize(4, 2);
            itemWidth = ta.getDimensionPixelSize(0, -1);
            cornerRadius = ta.getDimensionPixelSize(2, 0);
            artworkRatio = ta.getFloat(3, 1.0f);
            ta.recycle();
        } else {
            numColumns = 5;
            spacing = DisplayUtils.dpToPixels(getContext(), 2.0d);
            itemWidth = DisplayUtils.dpToPixels(getContext(), -1.0d);
            cornerRadius = DisplayUtils.dpToPixels(getContext(), 0.0d);
            artworkRatio = 1.0f;
        }
        createThumbnails();
    }

    public final void clearThumbnails() {
        // Slots stay in place but lose image and background, and use the same hidden state they
        // had when created.
        for (RoundedCornersImageView thumbnail : thumbnails) {
            thumbnail.setImageDrawable(null);
            thumbnail.setBackground(null);
            thumbnail.setVisibility(visibility);
        }
    }

    public final void createThumbnails() {
        thumbnails = new RoundedCornersImageView[numColumns];

        for (int i = 0; i < numColumns; ++i) {
            LayoutParams params;

            // A positive itemWidth gives each slot that fixed width; otherwise each gets width 0
            // and weight 1, so five columns each take a fifth of the row.
            if (itemWidth > 0) {
                params = new LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                visibility = GONE;
            } else {
                params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                visibility = INVISIBLE;
            }

            thumbnails[i] = new RoundedCornersImageView(getContext());
            thumbnails[i].setArtworkRatio(artworkRatio);
            thumbnails[i].setRadius(cornerRadius);
            thumbnails[i].setVisibility(visibility);

            // Spacing is only a start margin on slots after the first, so n slots have n-1 gaps.
            if (i != 0) params.setMarginStart(spacing);
            addView(thumbnails[i], params);
        }
    }

    public final void loadThumbnail(int position, String url, double heightRatio, ImageView.ScaleType placeHolderImageType) {
        // Positions outside the array are ignored, not thrown.
        if (position < 0 || position >= thumbnails.length) return;
        RoundedCornersImageView thumbnail = thumbnails[position];
        thumbnail.setVisibility(View.VISIBLE);
        // A heightRatio of exactly 0.0 picks the plain image load; any other value loads with that
        // ratio.
        if (heightRatio != 0.0) {
            thumbnail.loadImageWithRatio(thumbnail.getContext(), url, null, heightRatio, placeHolderImageType, true);
        } else {
            thumbnail.loadImage(thumbnail.getContext(), url, null, placeHolderImageType);
        }
    }

    /**
     * count must not exceed the number of slots. The first slot gets the radius on its first two
     * corner arguments, the last slot on its last two, and the ones between get none. For example,
     * count 3 gives slot 0 (r,r,0,0), slot 2 (0,0,r,r) and slot 1 all zeros, while slots past
     * count are left as they were.
     */
    public final void setThumbnailRadii(float radius, int count) {
        if (count == 0) return;

        if (count == 1) {
            thumbnails[0].setRadius(radius);
            return;
        }

        thumbnails[0].setCornerRadii(radius, radius, 0.0f, 0.0f);

        thumbnails[count - 1].setCornerRadii(0.0f, 0.0f, radius, radius);

        for (int i = 1; i < count - 1; ++i) {
            thumbnails[i].setCornerRadii(0.0f, 0.0f, 0.0f, 0.0f);
        }
    }

    public int getDefaultThumbnailSizeOfFullScreen() {
        // Five columns with four 2 dp gaps across the full display width. For example, if 2 dp is
        // 6 px on a 1080 px display, the result is (1080-24)/5 = 211.
        return (getResources().getDisplayMetrics().widthPixels - (DisplayUtils.dpToPixels(getContext(), 2.0d) * 4)) / 5;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setItemWidth(int itemWidth) {
        if (this.itemWidth == itemWidth) return;

        this.itemWidth = itemWidth;
        // Only the width of each existing LayoutParams changes; weights and the hidden state
        // chosen in createThumbnails stay as they were.
        for (int i = 0; i < numColumns; i++) {
            thumbnails[i].getLayoutParams().width = itemWidth;
        }
    }

    public void setNumColumns(int numColumns) {
        int oldNumColumns = this.numColumns;
        if (oldNumColumns == numColumns) return;
        this.numColumns = numColumns;
        // Changing the count drops every slot and builds new ones, so loaded images and radii set
        // earlier are lost.
        removeAllViews();
        createThumbnails();
    }
}
