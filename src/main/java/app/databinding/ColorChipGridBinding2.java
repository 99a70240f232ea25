/*
 * Binds a grid layout of sixteen color chip views by finding them in an inflated root rather than
 * receiving them as arguments. The public constructor maps the view tree into a 17-slot array
 * through the id table, and the private one casts each slot to its chip or grid type and hands
 * them to the superclass. It then clears the grid's tag, tags the root with this binding and marks
 * everything dirty, so a rebind is queued at once. executeBindings() has nothing to set and only
 * clears the flags.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.R;

public final class ColorChipGridBinding2 extends ColorChipGridBaseBinding {

    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    static {
        // Slots alternate between the ids ending 9 to 16 and those ending 1 to 8, so a chip's slot
        // is not its number: color_chip_view_9 is slot 1 and color_chip_view_1 is slot 2.
        sViewsWithIds.put(R.id.color_chip_view_9, 1);
        sViewsWithIds.put(R.id.color_chip_view_1, 2);
        sViewsWithIds.put(R.id.color_chip_view_10, 3);
        sViewsWithIds.put(R.id.color_chip_view_2, 4);
        sViewsWithIds.put(R.id.color_chip_view_11, 5);
        sViewsWithIds.put(R.id.color_chip_view_3, 6);
        sViewsWithIds.put(R.id.color_chip_view_12, 7);
        sViewsWithIds.put(R.id.color_chip_view_4, 8);
        sViewsWithIds.put(R.id.color_chip_view_13, 9);
        sViewsWithIds.put(R.id.color_chip_view_5, 10);
        sViewsWithIds.put(R.id.color_chip_view_14, 11);
        sViewsWithIds.put(R.id.color_chip_view_6, 12);
        sViewsWithIds.put(R.id.color_chip_view_15, 13);
        sViewsWithIds.put(R.id.color_chip_view_7, 14);
        sViewsWithIds.put(R.id.color_chip_view_16, 15);
        sViewsWithIds.put(R.id.color_chip_view_8, 16);
    }

    public ColorChipGridBinding2(View root) {
        // Slot 0 is the one index no id in the table maps to, and the private constructor casts it
        // to GridLayout; 17 is the sixteen chip slots plus that one.
        this(root, mapBindings(null, root, 17, null, sViewsWithIds));
    }

    private ColorChipGridBinding2(View root, Object[] bindings) {
        // Arguments follow the superclass parameter order (chips 1 to 16), not slot order: slot 1
        // (chip 9) is passed ninth and slot 0 last.
        super(null, root,
        (ColorChipView) bindings[2]
        ,(ColorChipView) bindings[4]
        ,(ColorChipView) bindings[6]
        ,(ColorChipView) bindings[8]
        ,(ColorChipView) bindings[10]
        ,(ColorChipView) bindings[12]
        ,(ColorChipView) bindings[14]
        ,(ColorChipView) bindings[16]
        ,(ColorChipView) bindings[1]
        ,(ColorChipView) bindings[3]
        ,(ColorChipView) bindings[5]
        ,(ColorChipView) bindings[7]
        ,(ColorChipView) bindings[9]
        ,(ColorChipView) bindings[11]
        ,(ColorChipView) bindings[13]
        ,(ColorChipView) bindings[15]
        ,(GridLayout) bindings[0]
        );
        this.colorGrid.setTag(null);
        setRootTag(root);
        // By this point the dirty-flag field holds -1, set once the superclass constructor
        // returned. This call replaces it with 0x1 and requests a rebind, so a new instance
        // reports pending bindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
