package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The colour mask over a brush pen image. setMaskId sets the mask (tinted by the pen colour through
 * setColorFilter), setMaskStrokeId its outline drawn behind it. setPortrait mirrors the mask for the
 * landscape pen list, where the pen lies the other way.
 */
public class SpenBrushMaskImageView extends ImageView {
    public SpenBrushMaskImageView(Context context) {
        super(context);
    }

    public SpenBrushMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPortrait(boolean portrait) {
        setRotation(portrait ? 0.0f : 90.0f);
    }

    public void setMaskId(int maskId) {
        setImageResource(maskId);
    }

    public void setMaskStrokeId(int maskStrokeId) {
        setBackgroundResource(maskStrokeId);
    }
}
