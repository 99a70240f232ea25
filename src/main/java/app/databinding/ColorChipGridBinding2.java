package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

/**
 * Binds a grid whose slot 0 is the GridLayout root and slots 1 to 16 are color chips.
 */
public final class ColorChipGridBinding2 extends ColorChipGridBaseBinding {

    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131427796, 1);
        sViewsWithIds.put(2131427781, 2);
        sViewsWithIds.put(2131427782, 3);
        sViewsWithIds.put(2131427789, 4);
        sViewsWithIds.put(2131427783, 5);
        sViewsWithIds.put(2131427790, 6);
        sViewsWithIds.put(2131427784, 7);
        sViewsWithIds.put(2131427791, 8);
        sViewsWithIds.put(2131427785, 9);
        sViewsWithIds.put(2131427792, 10);
        sViewsWithIds.put(2131427786, 11);
        sViewsWithIds.put(2131427793, 12);
        sViewsWithIds.put(2131427787, 13);
        sViewsWithIds.put(2131427794, 14);
        sViewsWithIds.put(2131427788, 15);
        sViewsWithIds.put(2131427795, 16);
    }

    public ColorChipGridBinding2(View root) {
        // The 17 slots are the root plus the 16 mapped ids; raise this count whenever an id is
        // added to the map.
        this(root, mapBindings(null, root, 17, null, sViewsWithIds));
    }

    private ColorChipGridBinding2(View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 1 is passed second
        // to last and slot 0 last.
        super(null, root,
        (ColorChipView) bindings[2]
        ,(ColorChipView) bindings[3]
        ,(ColorChipView) bindings[5]
        ,(ColorChipView) bindings[7]
        ,(ColorChipView) bindings[9]
        ,(ColorChipView) bindings[11]
        ,(ColorChipView) bindings[13]
        ,(ColorChipView) bindings[15]
        ,(ColorChipView) bindings[4]
        ,(ColorChipView) bindings[6]
        ,(ColorChipView) bindings[8]
        ,(ColorChipView) bindings[10]
        ,(ColorChipView) bindings[12]
        ,(ColorChipView) bindings[14]
        ,(ColorChipView) bindings[16]
        ,(ColorChipView) bindings[1]
        ,(GridLayout) bindings[0]
        );
        this.colorGrid.setTag(null);
        setRootTag(root);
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
                // Overwrites rather than ORs, so any earlier pending bits are dropped.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The long is read under the same lock it is written under; plain long reads are not
            // guaranteed atomic in Java.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
