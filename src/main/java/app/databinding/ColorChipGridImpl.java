/*
 * Binds a grid of sixteen colour chips inside a GridLayout root. The public constructor has
 * mapBindings fill a 17-slot array from the id table. The private constructor passes slots 1 to 16
 * to the base class as chips 1 to 16, clears the root's tag, registers the root and then marks the
 * binding dirty. The dirty flag is the only state, and all three overrides touch it under the
 * instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.R;

public final class ColorChipGridImpl extends ColorChipGridBinding {

    /**
     * Slots follow the chip numbering: slot N holds chip N.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.color_chip_view_1, 1);
        viewIndexes.put(R.id.color_chip_view_2, 2);
        viewIndexes.put(R.id.color_chip_view_3, 3);
        viewIndexes.put(R.id.color_chip_view_4, 4);
        viewIndexes.put(R.id.color_chip_view_5, 5);
        viewIndexes.put(R.id.color_chip_view_6, 6);
        viewIndexes.put(R.id.color_chip_view_7, 7);
        viewIndexes.put(R.id.color_chip_view_8, 8);
        viewIndexes.put(R.id.color_chip_view_9, 9);
        viewIndexes.put(R.id.color_chip_view_10, 10);
        viewIndexes.put(R.id.color_chip_view_11, 11);
        viewIndexes.put(R.id.color_chip_view_12, 12);
        viewIndexes.put(R.id.color_chip_view_13, 13);
        viewIndexes.put(R.id.color_chip_view_14, 14);
        viewIndexes.put(R.id.color_chip_view_15, 15);
        viewIndexes.put(R.id.color_chip_view_16, 16);
    }


    public ColorChipGridImpl(View view) {
        // 17 is slot 0 for the root plus sixteen chip slots. Adding a chip means raising this
        // count as well, or the new slot has no room in the array.
        this(view, mapBindings(null, view, 17, null, viewIndexes));
    }

    // Takes the views looked up once from the inflated layout.
    private ColorChipGridImpl(View view, Object[] bindings) {
        // colorChipN takes slot N. Changing only the table or only this list shuffles the chips.
        super(null, view, (ColorChipView) bindings[1], (ColorChipView) bindings[2], (ColorChipView) bindings[3], (ColorChipView) bindings[4], (ColorChipView) bindings[5], (ColorChipView) bindings[6], (ColorChipView) bindings[7], (ColorChipView) bindings[8], (ColorChipView) bindings[9], (ColorChipView) bindings[10], (ColorChipView) bindings[11], (ColorChipView) bindings[12], (ColorChipView) bindings[13], (ColorChipView) bindings[14], (ColorChipView) bindings[15], (ColorChipView) bindings[16]);
        // -1 sets every bit until invalidateAll() below stores 1.
        dirtyFlags = -1;
        ((GridLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Last step, so the flag is set only after every chip is stored.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no variables to apply, a binding pass does nothing but clear the flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called after the synchronized block ends, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }


}
