/*
 * Contract for a handwriting pen list layout: set pen names and pen infos, select or clear a pen,
 * read the selected position, and report pen clicks through OnActionListener.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

import java.util.List;

public interface SpenPenLayoutInterface {

    public interface OnActionListener {
        void onPenClicked(String penName, boolean selected);
    }

    void close();

    int getSelectedPenPosition();

    void setActionListener(OnActionListener onActionListener);

    /**
     * Selects the pen by name with the given color, alpha and size; notify is a flag for the
     * implementation, and the boolean result is its own.
     */
    boolean setPenInfo(String penName, int color, int alpha, float size, boolean notify);

    void setPenInfoList(List<? extends SpenSettingPenInfo> list);

    void setPenList(List<String> list);

    void setUnselectedPen();
}
