/*
 * Controls a pen preview: makePreview builds its View, the setters update pen name, size, color,
 * alpha and particle density, and release ends it.
 */
package com.samsung.android.sdk.pen.setting.drawing;

import android.content.Context;
import android.view.View;

public interface SpenUIPreviewControl {
    boolean hasAdaptiveBackgroundColor();

    View makePreview(Context context);

    void release();

    void setAlpha(int alpha);

    void setParticleDensity(int density);

    void setPenInfo(String penName, float size, int color, int alpha);

    void setSize(float size);
}
