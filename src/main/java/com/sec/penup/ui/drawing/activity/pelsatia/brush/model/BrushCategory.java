package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import java.util.ArrayList;

/**
 * In-memory category; the brushes list is created once and never replaced.
 */
public final class BrushCategory {
    public int titleResId;
    public int iconResId;
    public int brushCount;
    public boolean expanded;
    public String name;
    public int orderNo;
    /**
     * Id of the brush last selected in this category; -1 until one is chosen.
     */
    public int selectedBrushId = -1;
    // The stored category_position, category_order and category_last_brush columns.
    public int position;
    public int order;
    public int lastBrush;
    public final ArrayList<BrushItem> brushes = new ArrayList<>();
}
