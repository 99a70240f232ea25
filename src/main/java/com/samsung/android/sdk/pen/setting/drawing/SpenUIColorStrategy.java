/*
 * Receives a pen's color, alpha and type together, or alpha alone.
 */
package com.samsung.android.sdk.pen.setting.drawing;

public interface SpenUIColorStrategy {
    void setPenInfo(int color, int alpha, int type);

    void updateAlpha(int alpha);
}
