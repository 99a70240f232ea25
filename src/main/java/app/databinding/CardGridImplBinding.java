/*
 * Concrete CardGridBinding whose rebind cycle only sets and clears one dirty bit, because the
 * layout binds no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.cardview.widget.CardView;

import com.sec.penup.R;

public final class CardGridImplBinding extends CardGridBinding {
    /**
     * Starts at 0, so hasPendingBindings reports false until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    public static final SparseIntArray sViewIds;

    public CardGridImplBinding(Object component, View root, CardView cardGrid, FrameLayout container, GridLayout grid) {
        super(component, root, cardGrid, container, grid);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        // Pairs each layout view id with a slot index: card_grid with 1, grid with 2.
        sparseIntArray.put(R.id.card_grid, 1);
        sViewIds.put(R.id.grid, 2);
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole binding step; there are no view values to write.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Asks the library to schedule a rebind once the flag is set.
        requestRebind();
    }
}
