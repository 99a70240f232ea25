/*
 * Concrete card binding that adds a three-entry id-to-index map and a dirtyFlags word.
 * invalidateAll marks the word and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, each under this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class CardItemBinding extends CardItemBaseBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Ids go to indices 1, 2 and 3 in the order listed.
        VIEW_IDS.put(R.id.reorder, 1);
        VIEW_IDS.put(R.id.result, 2);
        VIEW_IDS.put(R.id.dragAnticlockwise, 3);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending, and 1 is the only value this class sets.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public CardItemBinding(Object _bindingComponent, View _root, CardView cardView, RoundedCornerImageLayout imageLayout, TextView titleText) {
        super(_bindingComponent, _root, cardView, imageLayout, titleText);
    }
}
