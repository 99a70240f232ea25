/*
 * Predicate for stream filters, chosen by kind: 0 keeps selected brush items, 1 keeps categories
 * whose brush list is still null, and any other kind keeps strings that do not contain "_orig".
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import java.util.function.Predicate;

public final class BrushFilter implements Predicate {

    public final int kind;

    public BrushFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((BrushItem) obj).isSelected();
            case 1:
                return ((BrushCategory) obj).brushes == null;

            default:
                return !((String) obj).contains("_orig");

        }

    }
}
