/*
 * Builds a table once, at class initialization, that gives each ResultViewFloatingResizeEdge
 * ordinal a fixed number from 1 to 13. Because the table is indexed by ordinal,
 * mapping[Bottom.ordinal()] is 3 wherever Bottom sits in the declaration order. Any slot that no
 * assignment reaches stays 0.
 */
package com.samsung.sesl.compose.component;

public abstract class ResizeEdgeSwitchMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$ResultViewFloatingResizeEdge;

    static {
        // The size comes from values() at run time, so every constant present when the class loads
        // has a slot.
        int[] mapping = new int[ResultViewFloatingResizeEdge.values().length];
        // Each assignment has its own catch, so a constant missing at run time makes only its own
        // line throw NoSuchFieldError; the remaining entries are still filled.
        try {
            mapping[ResultViewFloatingResizeEdge.Left.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.Right.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.Bottom.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.TopLeft.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.TopRight.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.BottomLeft.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.BottomRight.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.Start.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.End.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.TopStart.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.TopEnd.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.BottomStart.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResultViewFloatingResizeEdge.BottomEnd.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$ResultViewFloatingResizeEdge = mapping;
    }
}
