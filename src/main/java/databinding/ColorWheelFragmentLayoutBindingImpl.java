/*
 * Binds a layout whose root is itself a CustomColorPickerView, exposed both as
 * customColorPickerView0 and as a rootView typed as that class, so no cast is needed. Beyond that,
 * it only tracks a pending-rebind flag.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;

/** The binding of color_wheel_fragment_layout: holds the views that the layout binds. */
public class ColorWheelFragmentLayoutBindingImpl extends ViewDataBinding {

    public long dirtyFlags;

    public final CustomColorPickerView customColorPickerView0;
    public final CustomColorPickerView rootView;

    public ColorWheelFragmentLayoutBindingImpl(Object bindingComponent, View root, CustomColorPickerView customColorPickerView0) {
        super(bindingComponent, root, 0);
        this.customColorPickerView0 = customColorPickerView0;
        // Both fields hold the same picker.
        this.rootView = customColorPickerView0;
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
        // Scheduled after the flag is raised, so the rebind it triggers finds dirtyFlags at 1 and
        // executeBindings clears it.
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
