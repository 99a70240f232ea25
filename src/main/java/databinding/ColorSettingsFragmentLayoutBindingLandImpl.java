/*
 * Keeps typed fields for a second set of views bound from color_settings_fragment_layout, with the
 * same view types as ColorSettingsFragmentLayoutBindingImpl. Binding work is empty apart from
 * dirtyFlags, which invalidateAll sets to 1 and executeBindings returns to 0, each under the
 * instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.winset.WinsetTabLayout;

/** The binding of color_settings_fragment_layout: holds the views that the layout binds. */
public class ColorSettingsFragmentLayoutBindingLandImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Read by hasPendingBindings, where any nonzero value means a rebind is still due, though only
     * 1 is ever written.
     */
    public long dirtyFlags;

    /**
     * Suffixes differ from the other class: frameLayout13, frameLayout3, hexValueEditText11 and
     * textView10 here stand in the same field positions as frameLayout12, frameLayout10,
     * hexValueEditText9 and textView8 there.
     */
    public final FrameLayout frameLayout13;
    public final ColorChipView colorChipView6;
    public final FrameLayout frameLayout3;
    public final HexValueEditText hexValueEditText11;
    public final LinearLayout linearLayout9;
    public final TextView textView10;
    public final ColorChipView colorChipView7;
    public final WinsetTabLayout winsetTabLayout1;

    public ColorSettingsFragmentLayoutBindingLandImpl(Object bindingComponent, View root, FrameLayout frameLayout13, ColorChipView colorChipView6, FrameLayout frameLayout3, HexValueEditText hexValueEditText11, LinearLayout linearLayout9, TextView textView10, ColorChipView colorChipView7, WinsetTabLayout winsetTabLayout1) {
        // Passes 0 observable fields and keeps no rootView field; the root is reached through
        // getRoot().
        super(bindingComponent, root, 0);
        this.frameLayout13 = frameLayout13;
        this.colorChipView6 = colorChipView6;
        this.frameLayout3 = frameLayout3;
        this.hexValueEditText11 = hexValueEditText11;
        this.linearLayout9 = linearLayout9;
        this.textView10 = textView10;
        this.colorChipView7 = colorChipView7;
        this.winsetTabLayout1 = winsetTabLayout1;
    }

    @Override
    protected void executeBindings() {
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
        requestRebind();
    }

    /**
     * Every variable id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed, so a change notice never leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
