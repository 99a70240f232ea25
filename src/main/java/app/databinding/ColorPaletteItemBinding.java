package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class ColorPaletteItemBinding extends CheckableItemBaseBinding {
    /**
     * Sized 12 to match the slot count passed to mapBindings(). The one include, color_palette_layout, takes
     * slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray sViewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        String[] includeLayout1 = {"color_palette_layout"};
        includedLayouts.setIncludes(1, includeLayout1, new int[]{2}, new int[]{R.layout.color_palette_layout});
        sViewIds.put(R.id.color_palette, 3);
        sViewIds.put(R.id.bottom_layout, 4);
        sViewIds.put(R.id.delete_palette_divider, 5);
        sViewIds.put(R.id.delete_palette, 6);
        sViewIds.put(R.id.palette_name, 7);
        sViewIds.put(R.id.palette_preview, 8);
        sViewIds.put(R.id.palette_order_handler_layout, 9);
        sViewIds.put(R.id.palette_checkbox, 10);
        sViewIds.put(R.id.palette_order_handler_divider, 11);
    }

    public ColorPaletteItemBinding(View root) {
        // Slots 0 to 11: slot 0 is the root FrameLayout, slot 2 (the include) stays empty, and slots
        // 3 to 11 come from sViewIds. Slot 1 is in neither table.
        this(root, mapBindings(null, root, 12, null, sViewIds));
    }

    // The include (color_palette_layout, id color_palette_layout) is bound as the chip grid here:
    // the mapper binds that layout to its own binding, not to a ColorChipGridBinding.
    private ColorPaletteItemBinding(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[4], (LinearLayout) bindings[1], new ColorChipGridImpl(root.findViewById(R.id.color_palette_layout)), (LinearLayout) bindings[3], (ImageView) bindings[5], (ImageView) bindings[9], (TextView) bindings[7], (View) bindings[11], (ImageButton) bindings[10], (WinsetAnimatedCheckBox) bindings[6]);
        this.paletteLayout.setTag(null);
        // Skipped when the include slot came back null.
        if (this.paletteInclude != null) {
            this.setContainedBinding(paletteInclude);
        }
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.paletteInclude);
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The nested binding is asked outside the lock, after this binding's own flags are
        // checked.
        if (this.paletteInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set to 2 here rather than 1. The nested binding is marked through its own invalidateAll() before
            // requestRebind() runs.
            this.dirtyFlags = 2;
        }
        this.paletteInclude.invalidateAll();
        requestRebind();
    }
}
