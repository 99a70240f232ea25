/*
 * Forwards a chosen category index to the host activity's list fragment, storing it as the
 * selected category.
 */
package belvevel;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity;

import java.util.function.IntConsumer;

public final class BrushCategoryListener implements IntConsumer {
    public final BelveVelFragment fragment;

    public BrushCategoryListener(BelveVelFragment belveVelFragment) {
        this.fragment = belveVelFragment;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        // The host's data must be a BelveVelActivity, otherwise the cast throws
        // ClassCastException.
        DrabeNiaState listFragment = ((BelveVelActivity) this.fragment.host.data).listFragment;
        // Writes only when the index changes, so repeating the current index leaves the field
        // untouched.
        if (listFragment.selectedCategory != i) {
            listFragment.selectedCategory = i;
        }
    }
}
