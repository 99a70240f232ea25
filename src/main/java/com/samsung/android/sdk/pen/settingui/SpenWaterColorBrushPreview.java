package com.samsung.android.sdk.pen.settingui;

import android.content.Context;

/**
 * @exclude
 */
class SpenWaterColorBrushPreview extends SpenPreview {

    /**
     * @exclude
     *
     * Creates a SpenWaterColorBrushPreview object.
     *
     * @param context The context of the system about the view environment
     */
    public SpenWaterColorBrushPreview(Context context) {
        super(context);
    }

    /**
     * @exclude
     */
    @Override
    float getAdditionalDeleteArea(float penSize) {
        // The extra delete area grows linearly with pen size, so a pen size of 10 gives 15.
        return penSize * 1.5f;
    }
}
