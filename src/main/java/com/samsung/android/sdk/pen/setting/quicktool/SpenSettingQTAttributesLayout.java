/*
 * Builds a vertical column holding the size SeekBar and the opacity SeekBar, but only the sliders
 * whose bit is set in mode are added. Both sliders exist either way, so setSizeLevel and setColor
 * work even on a slider that is not shown. Only moves made by the user reach the listener, so the
 * setters never echo values back. close drops the listener and the views.
 */
package com.samsung.android.sdk.pen.setting.quicktool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The quick tools' pen attributes: a size slider (level 0-100) and an opacity slider (0-255).
 * The mode is a mask of the sliders shown: SIZE, OPACITY.
 */
public class SpenSettingQTAttributesLayout extends FrameLayout {

    /**
     * Mode bits, combined with OR: 3 shows both sliders, 0 shows neither.
     */
    public static final int SIZE = 1;
    public static final int OPACITY = 2;

    public interface OnDataChangedListener {
        void onSizeChanged(int size);

        void onStraightenChanged(boolean enabled);

        void onAlphaChanged(int alpha, boolean immutableAlpha);

        void onFixedWidthChanged(boolean enabled);
    }

    private final SeekBar mSizeSlider;
    private final SeekBar mAlphaSlider;
    private OnDataChangedListener mListener;

    public SpenSettingQTAttributesLayout(Context context, int mode) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mSizeSlider = new SeekBar(context);
        mSizeSlider.setMax(100);
        mAlphaSlider = new SeekBar(context);
        mAlphaSlider.setMax(255);
        if ((mode & SIZE) != 0) {
            layout.addView(mSizeSlider);
        }
        if ((mode & OPACITY) != 0) {
            layout.addView(mAlphaSlider);
        }
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSizeSlider.setOnSeekBarChangeListener(new SliderListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made from setSizeLevel arrive with fromUser false and are not
                // forwarded.
                if (fromUser && mListener != null) {
                    mListener.onSizeChanged(progress);
                }
            }
        });
        mAlphaSlider.setOnSeekBarChangeListener(new SliderListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    // The opacity slider always reports immutableAlpha as false.
                    mListener.onAlphaChanged(progress, false);
                }
            }
        });
    }

    public void setDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }

    public void setSizeLevel(int level) {
        // SeekBar clamps the value to 0..100.
        mSizeSlider.setProgress(level);
    }

    /** The pen colour; its alpha sets the opacity slider. */
    public void setColor(int color) {
        // Color.alpha takes the top byte; for example, 0x80FF0000 sets the slider to 128.
        mAlphaSlider.setProgress(Color.alpha(color));
    }

    /** Whether the screen point lies on one of the sliders. */
    public boolean isScrollAt(float x, float y) {
        Rect rect = new Rect();
        // The layout's visible rectangle in screen coordinates; false when no part of it is
        // visible. The point is truncated to whole pixels.
        return getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y);
    }

    public void setVisibility(int visibility, boolean animate) {
        // A fade still running would otherwise keep changing alpha after this call.
        animate().cancel();
        // A fade-in starts from 0. Every other case sets full opacity, so a cancelled fade cannot
        // leave the view half transparent.
        setAlpha(animate && visibility == VISIBLE ? 0f : 1f);
        setVisibility(visibility);
        if (animate && visibility == VISIBLE) {
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public void close() {
        mListener = null;
        removeAllViews();
    }

    /**
     * Empty tracking callbacks, so each slider's listener only overrides onProgressChanged.
     */
    private abstract static class SliderListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
