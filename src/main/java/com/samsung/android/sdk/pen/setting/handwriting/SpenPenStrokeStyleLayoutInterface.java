/*
 * Contract for a stroke-style settings layout: callers push the pen name and fixed width and
 * opacity state in through the setters. The layout reports changes back through a single
 * OnDataChangedListener.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

public interface SpenPenStrokeStyleLayoutInterface {

    void close();

    void setDataChangedListener(OnDataChangedListener listener);

    void setFixedOpacity(boolean isFixed, boolean isSupportLineStyle);

    void setFixedOpacityLineStyle(boolean isFixed, int type, float opacity, boolean isSpenEvent);

    void setFixedWidth(boolean isFixed, boolean isSupportLineStyle);

    void setFixedWidthLineStyle(boolean isFixed, int type, float width, boolean isSpenEvent);

    void setPenInfo(String penName);

    /**
     * Each callback mirrors one fixed-value setter, minus its isSupportLineStyle or isSpenEvent
     * flag.
     */
    interface OnDataChangedListener {

        void onFixedOpacityChanged(boolean isFixed);

        void onFixedOpacityLineStyleChanged(boolean isFixed, int type, float opacity);

        void onFixedWidthChanged(boolean isFixed);

        void onFixedWidthLineStyleChanged(boolean isFixed, int type, float width);

    }

}
