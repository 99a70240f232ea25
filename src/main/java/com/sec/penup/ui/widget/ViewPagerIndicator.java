/*
 * A horizontal row of dots, one per ViewPager page, with the current page drawn in the selected
 * drawable. setViewPager builds the dots from the adapter's count and registers this view as the
 * pager's page-change listener. onPageSelected then calls updateSelection, which restores the old
 * dot and marks the new one. The drawables and spacing come from styled attributes.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.penup.ResourceIds;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private int spacing;
    private int selectedPage;

    /**
     * Skips init, so neither drawable nor any spacing is set.
     */
    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        selectedPage = 0;

        if (attrs != null) {
            // Attribute indexes: 0 is the selected drawable, 1 the unselected one, 2 the spacing
            // in pixels, defaulting to 0.
            TypedArray a = getResources().obtainAttributes(attrs, ResourceIds.Styleable.ViewPagerIndicator);
            unselectedDrawable = a.getDrawable(1);
            selectedDrawable = a.getDrawable(0);
            spacing = a.getDimensionPixelSize(2, 0);
            a.recycle();
        }
    }

    /**
     * Both selectedPage and position must be existing child indexes; getChildAt returns null
     * otherwise, and setting the drawable would then throw.
     */
    public void updateSelection(int position) {
        ImageView prevDot = (ImageView) this.getChildAt(selectedPage);
        prevDot.setImageDrawable(unselectedDrawable);

        ImageView newDot = (ImageView) this.getChildAt(position);
        newDot.setImageDrawable(selectedDrawable);

        selectedPage = position;
    }

    public int getSelectedPageNumber() {
        return selectedPage;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
    }

    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        this.removeAllViews();
        // Taken from the pager so the first updateSelection restores the right dot.
        selectedPage = pager.getCurrentItem();
        // One dot per adapter page; the pager's current item is drawn as the selected dot.
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            ImageView dot = new ImageView(this.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            if (i == selectedPage) {
                dot.setImageDrawable(selectedDrawable);
            } else {
                dot.setImageDrawable(unselectedDrawable);
            }

            if (i > 0) {
                // Only dots after the first get a start margin, so the gaps fall between dots.
                params.setMarginStart(spacing);
            }
            addView(dot, params);
        }
        // This setter holds a single listener and replaces any set before.
        pager.setOnPageChangeListener(this);
    }
}
