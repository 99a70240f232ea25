/*
 * Builds a lookup table indexed by DrawingType ordinal once, at class load. PENCIL, MARKER and
 * ERASER map to case numbers 1, 2 and 3, so a switch can branch on those fixed numbers rather than
 * on ordinals. Every other constant keeps 0.
 */
package app.drawing.comment;

import com.sec.penup.ui.comment.drawing.common.DrawingType;

/** Maps each {@link DrawingType} ordinal to its switch case number. */
public abstract class DrawingTypeOrdinalMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$comment$drawing$common$DrawingType;

    static {
        int[] caseNumbers = new int[DrawingType.values().length];
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // only for its own slot, which stays 0, while the others are still filled.
        try {
            caseNumbers[DrawingType.PENCIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[DrawingType.MARKER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[DrawingType.ERASER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$comment$drawing$common$DrawingType = caseNumbers;
    }
}
