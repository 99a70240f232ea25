/*
 * Enumerates six animation kinds and exposes them through getEntries as an EnumEntries list built
 * once from values(), in declaration order.
 */
package com.sec.penup.ui.drawing.activity.basicpainting.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BasicDrawingAnimationDelegate$AnimationType {
    DRAWING_SUB_MENU_COLLAPSE_EXPAND,
    DRAWING_SUB_MENU,
    ZOOM,
    SHOW_TOOL,
    CLIPBOARD,
    SMART_COLORING;

    private static final EnumEntries<BasicDrawingAnimationDelegate$AnimationType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BasicDrawingAnimationDelegate$AnimationType> getEntries() {
        return $ENTRIES;
    }
}
