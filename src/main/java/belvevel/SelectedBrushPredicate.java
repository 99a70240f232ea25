/*
 * Tests whether the category at an index in the fragment's categories list is expanded; an
 * out-of-range index throws IndexOutOfBoundsException.
 */
package belvevel;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory;

import java.util.function.IntPredicate;

public final class SelectedBrushPredicate implements IntPredicate {
    public final BelveVelFragment fragment;

    public SelectedBrushPredicate(BelveVelFragment belveVelFragment) {
        this.fragment = belveVelFragment;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        return ((BrushCategory) this.fragment.categories.get(i)).expanded;
    }
}
