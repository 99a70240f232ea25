/*
 * Selection modes, each pairing a position with a toolbar drawable and a dialog string resource.
 * Each getter returns the matching value, and getEntries returns a cached EnumEntries list in
 * declaration order.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionTypeSettingDialog$SelectionType {
    /**
     * Positions run 0 to 3 in declaration order, so each currently equals the constant's ordinal;
     * reordering the constants would break that match unless positions are updated.
     */
    LASSO(0, R.drawable.penup_toolbar_selection_lasso, R.string.drawing_selection_setting_dialog_lasso),
    RECTANGLE(1, R.drawable.penup_toolbar_selection_rect, R.string.drawing_selection_setting_dialog_rectangle),
    CIRCLE(2, R.drawable.penup_toolbar_selection_circle, R.string.drawing_selection_setting_dialog_circle),
    AUTO_SELECT(3, R.drawable.penup_toolbar_selection_auto_icon, R.string.drawing_selection_setting_dialog_auto_select);

    private static final EnumEntries<SelectionTypeSettingDialog$SelectionType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final EmptyPlaceholder Companion = new EmptyPlaceholder();

    private final int drawableResId;
    private final int position;
    private final int stringResId;

    public static EnumEntries<SelectionTypeSettingDialog$SelectionType> getEntries() {
        return $ENTRIES;
    }

    private SelectionTypeSettingDialog$SelectionType(final int position, final int drawableResId, final int stringResId) {
        this.position = position;
        this.drawableResId = drawableResId;
        this.stringResId = stringResId;
    }

    public final int getDrawableResId() {
        return this.drawableResId;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getStringResId() {
        return this.stringResId;
    }
}
