/*
 * Contract for an opacity option toggle layout: callers set the pen name and the enabled and
 * visible state, and a listener hears each toggle change.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

public interface SpenPenOpacityOptionLayoutInterface {

    public interface OnDataChangedListener {
        void onOpacityOptionChanged(boolean enabled);
    }

    void close();

    void setDataChangedListener(OnDataChangedListener onDataChangedListener);

    void setOpacityOption(boolean enabled, boolean visible);

    void setPenInfo(String penName);
}
