/*
 * Controls a color setting popup: it shows and closes the popup, queries its visibility, and gets
 * and sets the selected integer list, with boolean returns. It also registers listeners for item
 * selection and visibility changes.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import java.util.List;

public interface ISpenSettingColorSettingManager {
    void closeColorSettingPopup();

    boolean getColorSettingSelectList(List<Integer> list);

    boolean isVisibleColorSetting();

    void setColorSettingSelectItemEventListener(OnSelectItemEventListener onSelectItemEventListener);

    boolean setColorSettingSelectList(List<Integer> list);

    void setColorSettingVisibilityChangeListener(ViewListener viewListener);

    void showColorSettingPopup();

    public interface ViewListener {
        void onVisibilityChanged(int visibility);
    }
}
