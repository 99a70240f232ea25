/*
 * Listener types for a selection setting: one is told when it closes, and one is handed the new
 * SpenSettingSelectionInfo when it changes.
 */
package com.samsung.android.sdk.pen.setting;

import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;

public interface ISpenSettingSelection {

    public interface LoggingListener {
        void onClosed();
    }

    public interface SelectionInfoChangedListener {
        void onSelectionInfoChanged(SpenSettingSelectionInfo spenSettingSelectionInfo);
    }
}
