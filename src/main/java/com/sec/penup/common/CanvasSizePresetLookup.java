/*
 * Finds the first canvas size preset accepted by a CanvasSizeFilter built from width and height,
 * or null when none matches.
 */
package com.sec.penup.common;

import java.util.Arrays;

public final class CanvasSizePresetLookup {
    public static Enums.CanvasSizePresets findPreset(int width, int height) {
        return (Enums.CanvasSizePresets) Arrays.stream(Enums.CanvasSizePresets.getEntries().toArray(new Enums.CanvasSizePresets[0])).filter(new PredicateAdapter(new CanvasSizeFilter(width, height), 0)).findFirst().orElse(null);
    }
}
