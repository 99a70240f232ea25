/*
 * Pen preview variant whose extra delete area is 1.5 times the given size; for example, a size of
 * 20 gives 30.
 */
package com.samsung.android.sdk.pen.setting.pencommon;

import android.content.Context;

class SpenWaterColorBrushPreview extends SpenPreview {
    @Override
    float getAdditionalDeleteArea(float size) {
        return size * 1.5f;
    }

    public SpenWaterColorBrushPreview(Context context) {
        super(context);
    }
}
