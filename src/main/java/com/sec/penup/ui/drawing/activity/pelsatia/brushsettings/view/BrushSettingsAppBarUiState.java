/*
 * Immutable value holding the four flags that drive the brush settings app bar. It has value
 * equality, so two states with the same flags compare equal and hash alike.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

public final class BrushSettingsAppBarUiState {
    public final boolean isFavorite;
    public final boolean isResetEnabled;
    public final boolean canRename;
    public final boolean canDelete;

    public BrushSettingsAppBarUiState(boolean isFavorite, boolean isResetEnabled, boolean canRename, boolean canDelete) {
        this.isFavorite = isFavorite;
        this.isResetEnabled = isResetEnabled;
        this.canRename = canRename;
        this.canDelete = canDelete;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares all four flags and nothing else; null and other types are unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrushSettingsAppBarUiState)) {
            return false;
        }
        BrushSettingsAppBarUiState state = (BrushSettingsAppBarUiState) other;
        if (isFavorite != state.isFavorite) return false;
        if (isResetEnabled != state.isResetEnabled) return false;
        if (canRename != state.canRename) return false;
        return canDelete == state.canDelete;
    }

    @Override
    public final int hashCode() {
        // Folds the flags in field order with multiplier 31, using Boolean.hashCode (1231 for
        // true, 1237 for false). With all four flags false: 1237*31 = 38347, +1237 = 39584, *31 =
        // 1227104, +1237 = 1228341, *31 = 38078571, +1237 = 38079808.
        int result = Boolean.hashCode(isFavorite) * 31;
        result = (result + Boolean.hashCode(isResetEnabled)) * 31;
        result = (result + Boolean.hashCode(canRename)) * 31;
        return Boolean.hashCode(canDelete) + result;
    }

    @Override
    public final String toString() {
        return "BrushSettingsAppBarUiState(isFavorite=" + isFavorite + ", isResetEnabled=" + isResetEnabled + ", canRename=" + canRename + ", canDelete=" + canDelete + ")";
    }
}
