/*
 * Holds the scroll view, the two color chip views and the hex value field that
 * color_palette_creation_fragment_layout binds. It has no variables or observed fields, so a
 * rebind only resets the dirty flag that invalidateAll sets.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;

/** The binding of color_palette_creation_fragment_layout: holds the views that the layout binds. */
public class ColorPaletteCreationFragmentLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Holds 0 or 1, and is read and written only while holding this binding's lock.
     */
    public long dirtyFlags;

    public final ScrollView scrollView0;
    public final ColorChipView colorChipView2;
    public final HexValueEditText hexValueEditText7;
    public final ColorChipView colorChipView3;
    public final ScrollView rootView;

    /**
     * The views arrive ready from the caller, and the local field count is fixed at 0.
     */
    public ColorPaletteCreationFragmentLayoutBindingImpl(Object bindingComponent, View root, ScrollView scrollView0, ColorChipView colorChipView2, HexValueEditText hexValueEditText7, ColorChipView colorChipView3) {
        super(bindingComponent, root, 0);
        this.scrollView0 = scrollView0;
        this.colorChipView2 = colorChipView2;
        this.hexValueEditText7 = hexValueEditText7;
        this.colorChipView3 = colorChipView3;
        // rootView is scrollView0 itself, not the root argument, so both fields always refer to
        // one view.
        this.rootView = scrollView0;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, a rebind only marks the binding clean, and hasPendingBindings then
        // returns false.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The constructor does not call this, so a rebind is requested only when a caller
        // invalidates the binding.
        requestRebind();
    }

    /**
     * No variable is accepted, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
