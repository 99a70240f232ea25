/*
 * Builds a table indexed by SpenPelsaTiaType.DrawingGuideType ordinals that maps the 2D,
 * perspective and symmetry guide types to case numbers 1, 2 and 3.
 */
package com.sec.penup.model;

import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;

public abstract class DrawingGuideTypeMapping {
    public static final int[] $SwitchMap$com$samsung$android$sdk$pen$pelsatia$SpenPelsaTiaType$DrawingGuideType;

    static {
        // Sizing by values() makes every ordinal a valid index, and unlisted constants read 0.
        int[] mapping = new int[SpenPelsaTiaType.DrawingGuideType.values().length];
        // Each entry has its own try, so a constant missing from the loaded SDK enum leaves only
        // that entry at 0. For example, GUIDE_TYPE_SYMMETRY still reads 3 if
        // GUIDE_TYPE_PERSPECTIVE is missing.
        try {
            mapping[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$android$sdk$pen$pelsatia$SpenPelsaTiaType$DrawingGuideType = mapping;
    }
}
