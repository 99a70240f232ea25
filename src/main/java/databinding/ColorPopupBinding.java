/*
 * Names the views of a colour popup by role, so callers can use fields such as colorPopupDone or
 * colorPopupRevert instead of numbered ones. ColorPopupLayoutBindingImpl extends this class and
 * passes its numbered views up to this constructor. Several roles are typed only as View, so
 * layout-specific methods need a cast. The class binds no variables and keeps a dirty flag that
 * invalidateAll raises and executeBindings clears.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;

/** The binding of color_popup: holds the views of the colour popup that ColorPopup drives. */
public class ColorPopupBinding extends ViewDataBinding {

    /**
     * ColorPopupLayoutBindingImpl declares its own dirtyFlags, which hides this one, and its
     * overriding methods touch only that field; for such an object this field stays 0.
     */
    public long dirtyFlags;

    /**
     * The subclass passes a LinearLayout here, but the field is typed as View.
     */
    public final View layout;
    public final View handle;
    public final View colorPopupColorInfoLayout;
    public final View colorPopupColorPalette;
    public final CustomColorPickerView colorPopupColorPicker;
    public final ColorChipView colorPopupCurrentColorNewLabel;
    public final ColorChipView colorPopupPreviousColor;
    public final View colorPopupHexLabelLayout;
    public final ImageView colorPopupDone;
    public final ImageView colorPopupRemove;
    public final ImageView colorPopupRevert;

    public ColorPopupBinding(Object bindingComponent, View root, View layout, View handle,
            View colorPopupColorInfoLayout, View colorPopupColorPalette,
            CustomColorPickerView colorPopupColorPicker, ColorChipView colorPopupCurrentColorNewLabel,
            ColorChipView colorPopupPreviousColor, View colorPopupHexLabelLayout,
            ImageView colorPopupDone, ImageView colorPopupRemove, ImageView colorPopupRevert) {
        // No rootView field is kept, so code reaches the root only through ViewDataBinding's
        // getRoot().
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.handle = handle;
        this.colorPopupColorInfoLayout = colorPopupColorInfoLayout;
        this.colorPopupColorPalette = colorPopupColorPalette;
        this.colorPopupColorPicker = colorPopupColorPicker;
        this.colorPopupCurrentColorNewLabel = colorPopupCurrentColorNewLabel;
        this.colorPopupPreviousColor = colorPopupPreviousColor;
        this.colorPopupHexLabelLayout = colorPopupHexLabelLayout;
        this.colorPopupDone = colorPopupDone;
        this.colorPopupRemove = colorPopupRemove;
        this.colorPopupRevert = colorPopupRevert;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
