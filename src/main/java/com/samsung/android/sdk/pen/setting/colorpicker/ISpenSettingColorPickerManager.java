/*
 * Declares what a color picker manager offers callers: showing and closing its popup, reading and
 * writing the color as a float array, switching view mode by int, choosing the close button style,
 * and registering listeners for visibility and mode changes. The nested enums carry explicit int
 * codes that are separate from their ordinals.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface ISpenSettingColorPickerManager {

    enum CloseButtonType {
        /**
         * getValue returns this code, not the ordinal: NONE gives -1 although its ordinal is 0,
         * and CLOSE_BUTTON gives 1 at ordinal 2.
         */
        NONE                        (-1),
        ACTION_BUTTON               (0),
        CLOSE_BUTTON                (1);

        /**
         * Built once from values() when the enum class initialises; getEntries returns that same
         * list on every call.
         */
        private static final kotlin.enums.EnumEntries<CloseButtonType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
        private final int value;

        CloseButtonType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public static kotlin.enums.EnumEntries<CloseButtonType> getEntries() {
            return $ENTRIES;
        }
    }

    enum ViewMode {
        NONE                        (0),
        GRADIENT                    (1),
        /**
         * Here the codes match the ordinals, and GRADIENT's 1 equals VIEW_MODE_GRADIENT in
         * SpenColorPickerViewModeChangedListener.
         */
        SWITCH                      (2);

        private static final kotlin.enums.EnumEntries<ViewMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
        private final int value;

        ViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public static kotlin.enums.EnumEntries<ViewMode> getEntries() {
            return $ENTRIES;
        }
    }

    interface ViewListener {
        void onVisibilityChanged(int i);
    }

    interface ViewModeChangedListener {
        void onViewModeChanged(ViewMode viewMode);
    }

    void closeColorPickerPopup();

    boolean getColorPickerColor(float[] fArr);

    int getColorPickerViewMode();

    boolean isVisibleColorPicker();

    void setColorPickerCloseButtonType(CloseButtonType closeButtonType);

    void setColorPickerColor(float[] fArr);

    boolean setColorPickerViewMode(int i);

    void setColorPickerViewModeChangedListener(ViewModeChangedListener viewModeChangedListener);

    void setColorPickerVisibilityChangedListener(ViewListener viewListener);

    void showColorPickerPopup(float[] fArr);
}
