/*
 * Wraps one LoadingImageView that fills the layout. An XML flag decides whether it gets a
 * background color. Image and background calls on this layout are passed on to that inner view.
 * init builds it from the constructor.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LoadingImageLayout extends RelativeLayout {
    public LoadingImageView imageView;
    public boolean hasBackground;

    public LoadingImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Clearing existing children first means calling init again replaces the image view
        // instead of adding a second one.
        removeAllViews();

        int[] attrIds = {2130968998};
        TypedArray ta = getResources().obtainAttributes(attrs, attrIds);
        // The one attribute read defaults to true, so the background is applied unless XML turns
        // it off.
        hasBackground = ta.getBoolean(0, true);
        ta.recycle();

        createImageView();
        if (hasBackground) {
            imageView.setBackgroundColor(getResources().getColor(2131100731));
        }
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        imageView.setLayoutParams(params);
        addView(imageView);
    }

    public void createImageView() {
        // Public and not final, so a subclass can override it to supply its own image view before
        // init sets it up.
        imageView = new LoadingImageView(getContext(), null);
    }

    public final void loadImage(Context context, String url, ImageView.ScaleType placeholder, boolean isPenpal) {
        imageView.loadImageWithThumbnail(context, null, url, null, placeholder, false, null, isPenpal, 0.0);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The background goes on the inner image view, not on this layout.
        imageView.setBackgroundResource(resId);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public LoadingImageView getImageView() {
        return imageView;
    }
}
