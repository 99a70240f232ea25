package com.samsung.android.sdk.pen.setting.drawing;

import java.util.List;

/**
 * The pen area of the basic-painting setting bar, whichever view shows it (the pen list or the
 * pen-type layout): it is given the pen names to offer and the current pen with its colour,
 * reports the pen the user taps and tells which pen position is selected.
 */
public interface SpenBrushPenLayoutInterface {

    /** Told the tapped pen's class name and whether it was already the selected one. */
    interface OnActionListener {
        void onPenClicked(String penName, boolean isSelected);
    }

    /** The pen class names to offer, in order; null keeps the current ones. */
    void setPenInfoList(List<String> penNames);

    /** Marks penName as the selected pen and paints its colour part in color. */
    void setPenInfo(String penName, int color);

    void setActionListener(OnActionListener listener);

    /** How many pens are offered. */
    int getPenCount();

    /** Position of the selected pen in the list given to setPenInfoList, -1 when none. */
    int getSelectedPenPosition();
}
