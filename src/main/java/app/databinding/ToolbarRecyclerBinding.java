/*
 * Concrete ToolbarCardBinding for a toolbar, cards and a recycler view. Its layout binds no
 * expressions, so rebinding only sets and clears one flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

public final class ToolbarRecyclerBinding extends ToolbarCardBinding {
    /**
     * Starts at 0, so no binding is pending until invalidateAll sets 1.
     */
    public long dirtyFlags;

    /**
     * Maps view ids to slots: toolbar 1, card_view_for_recycler 2, container 3, recycler_view 4.
     */
    public static final SparseIntArray sViewIds;

    public ToolbarRecyclerBinding(Object component, View root, Toolbar toolbar, CardView cardView, CardView secondCardView, RelativeLayout container, RecyclerView recyclerView) {
        // Passes all five views, including secondCardView, straight to the superclass in the same
        // order.
        super(component, root, toolbar, cardView, secondCardView, container, recyclerView);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewIds.put(R.id.card_view_for_recycler, 2);
        sViewIds.put(R.id.container, 3);
        sViewIds.put(R.id.recycler_view, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole binding step.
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
            // The only bit this class sets; hasPendingBindings treats any nonzero value as
            // pending.
            this.dirtyFlags = 1L;
        }
        // Asks the library to schedule the rebind.
        requestRebind();
    }
}
