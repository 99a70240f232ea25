/*
 * Contract for a color palette: set the palette list and the current palette index, add recent
 * colors as HSV arrays or as color styles, and replace those recent lists whole. Listeners can be
 * registered for palette changes, page changes, recent color and style changes, and action button
 * clicks. The nested ButtonType enum names the buttons those clicks report.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ISpenSettingPalette {
    void addRecentColor(float[] hsv);

    void addRecentColorStyle(SpenColorStyle spenColorStyle);

    void setCurrentPalette(int index);

    void setPalette(List<Integer> list);

    void setPaletteActionButtonListener(OnActionButtonListener onActionButtonListener);

    void setPaletteActionListener(PaletteActionListener paletteActionListener);

    void setPaletteChangedListener(PaletteChangedListener paletteChangedListener);

    void setRecentColor(List<SpenHSVColor> list);

    void setRecentColorChangedListener(RecentColorChangedListener recentColorChangedListener);

    void setRecentColorStyle(List<SpenColorStyle> list);

    void setRecentColorStyleChangedListener(RecentColorStyleChangedListener recentColorStyleChangedListener);

    public interface PaletteChangedListener {
        void onPaletteChanged(List<Integer> list);
    }

    public interface PaletteActionListener {
        void onPageChanged(int page);
    }

    public interface RecentColorChangedListener {
        void onRecentColorChanged(List<SpenHSVColor> list);
    }

    /**
     * Each constant carries a fixed int code in declaration order, from NONE 0 up to SETTING 3, so
     * getValue on EYEDROPPER gives 2. These codes match the BUTTON_TYPE constants of the int-based
     * OnActionButtonListener.
     */
    public enum ButtonType {
        NONE(0),
        PICKER(1),
        EYEDROPPER(2),
        SETTING(3);

        private static final EnumEntries<ButtonType> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        ButtonType(int value) {
            this.value = value;
        }

        public static EnumEntries<ButtonType> getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public interface OnActionButtonListener {
        void onButtonClick(ButtonType buttonType);
    }

    public interface RecentColorStyleChangedListener {
        void onRecentColorStyleChanged(List<SpenColorStyle> list);
    }
}
