/*
 * Holds a drawer tab's fixed id, icon and title resource ids and label, plus a mutable selected
 * flag.
 */
package com.sec.penup.model;

public final class DrawerTabItem {
    public final int id;
    public final int iconResId;
    public final int titleResId;
    public final String label;
    /**
     * The constructor leaves this unset, so it starts false.
     */
    public boolean selected;

    public DrawerTabItem(int id, int iconResId, int titleResId, String label) {
        this.id = id;
        this.iconResId = iconResId;
        this.label = label;
        this.titleResId = titleResId;
    }
}
