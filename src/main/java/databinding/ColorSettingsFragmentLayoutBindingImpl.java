/*
 * Holds typed fields for a WinsetTabLayout, two ColorChipViews, a HexValueEditText, a TextView,
 * two FrameLayouts and a LinearLayout of a colour-settings fragment layout. It binds nothing:
 * invalidateAll sets dirtyFlags to 1 and requests a rebind, and executeBindings only returns it to
 * 0.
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
public class ColorSettingsFragmentLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Guarded by this object's lock in each method below; 1 means a rebind is pending.
     */
    public long dirtyFlags;

    public final FrameLayout frameLayout12;
    public final ColorChipView colorChipView4;
    public final FrameLayout frameLayout10;
    public final HexValueEditText hexValueEditText9;
    public final LinearLayout linearLayout7;
    public final TextView textView8;
    public final ColorChipView colorChipView5;
    public final WinsetTabLayout winsetTabLayout1;

    public ColorSettingsFragmentLayoutBindingImpl(Object bindingComponent, View root, FrameLayout frameLayout12, ColorChipView colorChipView4, FrameLayout frameLayout10, HexValueEditText hexValueEditText9, LinearLayout linearLayout7, TextView textView8, ColorChipView colorChipView5, WinsetTabLayout winsetTabLayout1) {
        // The root view is given only to ViewDataBinding. No rootView field is kept, so callers
        // use getRoot().
        super(bindingComponent, root, 0);
        // ColorSettingsFragmentLayoutBindingLandImpl binds the same layout with the same field
        // types but other numeric suffixes, such as frameLayout10 here against frameLayout3 there.
        // A field name from one class therefore does not exist in the other.
        this.frameLayout12 = frameLayout12;
        this.colorChipView4 = colorChipView4;
        this.frameLayout10 = frameLayout10;
        this.hexValueEditText9 = hexValueEditText9;
        this.linearLayout7 = linearLayout7;
        this.textView8 = textView8;
        this.colorChipView5 = colorChipView5;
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
        // Asks the library to schedule the rebind that clears the flag again through
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
