/*
 * Mutable record of one brush category's settings, flags and timestamps, with its item list.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import java.util.ArrayList;

public final class BrushItemData {
    public String category;
    public int color;
    public int colorAlpha;
    public boolean custom;
    public boolean downloaded;
    public long lastUsedAt;
    public ArrayList items;
    public long addedAt;
    public long updatedAt;
    public int size;
    public boolean selected;

    /**
     * Refills items in place, so holders of the old list see the change; passing items itself
     * leaves it empty, since clear runs before addAll.
     */
    public final void setItems(ArrayList list) {
        ArrayList currentItems = this.items;
        if (currentItems == null) {
            this.items = new ArrayList<>();
        } else {
            currentItems.clear();
        }
        ArrayList newItems = this.items;
        if (newItems != null) {
            newItems.addAll(list);
        }
    }
}
