/*
 * Concrete CardToolbarBinding whose rebind cycle only toggles one dirty bit, since nothing in the
 * layout is bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.sec.penup.R;

public final class CardToolbarImplBinding extends CardToolbarBinding {
    /**
     * Starts at 0, so no binding is pending until invalidateAll sets the flag to 1.
     */
    public long dirtyFlags;

    /**
     * Maps view ids to slot indices: title_layout to 1, toolbar to 2.
     */
    public static final SparseIntArray sViewIds;

    public CardToolbarImplBinding(Object component, View root, CardView cardView, Toolbar toolbar) {
        super(component, root, cardView, toolbar);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(R.id.title_layout, 1);
        sViewIds.put(R.id.toolbar, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resetting the flag completes the rebind, because no view values are written here.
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
            // The only bit this class sets; any nonzero value makes hasPendingBindings return
            // true.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
