/*
 * Builds a colour picker: a swatch over hue, saturation and value sliders, stacked vertically. It
 * stores the caller's hsv array itself, not a copy, so user drags write straight into the caller's
 * values, repaint the swatch and report the packed colour. setCurrentColor loads new values and
 * moves the sliders without reporting them, because those changes do not come from the user. A tap
 * on the swatch goes to the action listener, and close drops both listeners and the child views.
 */
package com.samsung.android.sdk.pen.setting.quicktool;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The quick tools' colour picker: hue, saturation and value sliders over a swatch of the colour.
 * It writes the picked colour into the hsv array it was given, then tells the listener; a tap on
 * the swatch reports onColorTap.
 */
public class SpenSettingQTColorPickerLayout extends FrameLayout {

    public interface ActionListener {
        void onColorTap();
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final float[] mHsv;
    private final View mSwatch;
    private final SeekBar[] mSliders = new SeekBar[3];
    private ActionListener mActionListener;
    private OnColorChangedListener mColorChangedListener;

    public SpenSettingQTColorPickerLayout(Context context, float[] hsv) {
        super(context);
        mHsv = hsv;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mSwatch = new View(context);
        mSwatch.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onColorTap();
            }
        });
        // The swatch is 40 dp high, converted to pixels with the display density.
        layout.addView(mSwatch, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        int[] max = {360, 100, 100};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            SeekBar slider = new SeekBar(context);
            slider.setMax(max[i]);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress set from code (setCurrentColor) returns here, so only user drags
                    // change mHsv and reach the listener.
                    if (!fromUser) {
                        return;
                    }
                    // Hue progress is already degrees (0..360); saturation and value progress
                    // 0..100 become 0..1, so 75 gives 0.75.
                    mHsv[index] = index == 0 ? progress : progress / 100f;
                    updateSwatch();
                    if (mColorChangedListener != null) {
                        mColorChangedListener.onColorChanged(Color.HSVToColor(mHsv));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            mSliders[i] = slider;
            layout.addView(slider);
        }
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Must run after the sliders exist, since it reads mSliders; hsv is mHsv here, so nothing
        // is copied.
        setCurrentColor(hsv);
    }

    /** Only the light theme (0) is drawn. */
    public void setColorTheme(int theme) {
    }

    public void setCurrentColor(float[] hsv) {
        // Copies only when given a different array, which must hold at least three values.
        if (hsv != mHsv) {
            System.arraycopy(hsv, 0, mHsv, 0, 3);
        }
        // The casts truncate, so a saturation of 0.757 shows as progress 75.
        mSliders[0].setProgress((int) mHsv[0]);
        mSliders[1].setProgress((int) (mHsv[1] * 100));
        mSliders[2].setProgress((int) (mHsv[2] * 100));
        updateSwatch();
    }

    private void updateSwatch() {
        mSwatch.setBackgroundColor(Color.HSVToColor(mHsv));
    }

    public void setOnActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mColorChangedListener = listener;
    }

    public void setVisibility(int visibility, boolean animate) {
        // Cancelling first keeps a running fade from overriding the alpha set next; only an
        // animated show starts transparent and fades in over 200 ms.
        animate().cancel();
        setAlpha(animate && visibility == VISIBLE ? 0f : 1f);
        setVisibility(visibility);
        if (animate && visibility == VISIBLE) {
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public void close() {
        // Cleared listeners make any later slider or tap events report nothing.
        mActionListener = null;
        mColorChangedListener = null;
        removeAllViews();
    }
}
