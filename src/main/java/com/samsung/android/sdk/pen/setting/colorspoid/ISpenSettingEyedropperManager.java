/*
 * Contract for an eyedropper manager: show it from a float array, hide it, enable it, move it to
 * an int position, read and set its color as an int, and register close-click and visibility
 * listeners.
 */
package com.samsung.android.sdk.pen.setting.colorspoid;

public interface ISpenSettingEyedropperManager {

    interface EyedropperActionListener {
        void onCloseClicked();
    }

    interface ViewListener {
        void onVisibilityChanged(int i);
    }

    int getEyedropperColor();

    void hideEyedropper();

    boolean isEyedropperVisible();

    void setEyedropperActionListener(EyedropperActionListener eyedropperActionListener);

    void setEyedropperColor(int i);

    void setEyedropperEnabled(boolean z);

    void setEyedropperPosition(int i, int i2);

    void setEyedropperVisibilityChangedListener(ViewListener viewListener);

    void showEyedropper(float[] fArr);
}
