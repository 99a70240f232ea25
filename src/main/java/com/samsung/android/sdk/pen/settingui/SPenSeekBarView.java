package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * One slider of the brush pen settings popup, by type: -1 size level (progress 0..99 = level
 * 1..100), 0 opacity (progress 0..99 over the colour's alpha 0..255), 1 particle density (progress
 * 0..99 = density 1..100). User drags report onProgressChanged and, when the touch ends,
 * onStopTrackingTouch and onUpdate(true, progress); progress set by setPenInfo reports
 * onUpdate(false, progress) only.
 */
class SPenSeekBarView extends LinearLayout {
    interface SPenSeekBarChangeListner {
        void onProgressChanged(SeekBar seekBar, int progress, boolean isSeekMoving, int seekbarType);

        void onStartTrackingTouch(SeekBar seekBar, int seekbarType);

        void onStopTrackingTouch(SeekBar seekBar, int seekbarType);

        void onSizeButtonPressed(SeekBar seekBar);

        void onUpdate(boolean updated, int progress);
    }

    static final int SEEKBAR_TYPE_SIZE = -1;
    static final int SEEKBAR_TYPE_ALPHA = 0;
    static final int SEEKBAR_TYPE_DENSITY = 1;
    private static final int SEEKBAR_MAX = 99;

    private final int mSeekbarType;
    private SeekBar mSeekBar;
    private SPenSeekBarChangeListner mListener;

    SPenSeekBarView(Context context, float density, int seekbarType, boolean hasStrokeBg) {
        super(context);
        this.mSeekbarType = seekbarType;
        setOrientation(HORIZONTAL);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(SEEKBAR_MAX);
        if (hasStrokeBg) {
            // A thin outline keeps a light track visible on a light popup.
            GradientDrawable stroke = new GradientDrawable();
            stroke.setStroke(Math.max(1, Math.round(density)), 0x33000000);
            mSeekBar.setBackground(stroke);
        }
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onProgressChanged(seekBar, progress, fromUser, mSeekbarType);
                    if (!fromUser) {
                        mListener.onUpdate(false, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar, mSeekbarType);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(seekBar, mSeekbarType);
                    mListener.onUpdate(true, seekBar.getProgress());
                }
            }
        });
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setSPenSeekBarChangeListener(SPenSeekBarChangeListner listener) {
        this.mListener = listener;
    }

    /**
     * Shows the pen's value of this slider's type. The opacity slider also takes the pen colour.
     */
    void setPenInfo(String penName, int color, int sizeLevel, int particleDensity) {
        int progress;
        if (mSeekbarType == SEEKBAR_TYPE_ALPHA) {
            // Alpha 255 gives progress 99, alpha 128 gives round(49.69) = 50.
            progress = Math.round(((color >> 24) & 0xff) / 255.0f * SEEKBAR_MAX);
            setColor(color);
        } else if (mSeekbarType == SEEKBAR_TYPE_DENSITY) {
            progress = particleDensity - 1;
        } else {
            progress = sizeLevel - 1;
        }
        mSeekBar.setProgress(Math.max(0, Math.min(SEEKBAR_MAX, progress)));
    }

    /**
     * Tints the track with the colour at full alpha.
     */
    void setColor(int color) {
        mSeekBar.setProgressTintList(ColorStateList.valueOf(color | 0xff000000));
    }

    void close() {
        mListener = null;
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(null);
        }
        mSeekBar = null;
    }
}
