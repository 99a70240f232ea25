/*
 * Binding for a single color picker view; its rebind cycle only sets and clears one dirty bit, and
 * it accepts no variables.
 */
package app.databinding;

import android.view.View;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;

import androidx.databinding.ViewDataBinding;

public final class ColorPickerBinding extends ViewDataBinding {
    /**
     * Starts at 0 because the constructor does not call invalidateAll; the flag becomes 1 only
     * when invalidateAll is called.
     */
    public long dirtyFlags;

    public final CustomColorPickerView colorPicker;

    public ColorPickerBinding(Object component, View root, CustomColorPickerView customColorPickerView) {
        super(component, root, 0);
        this.colorPicker = customColorPickerView;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound to the picker, so clearing the flag is the whole rebind.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the lock before the rebind request, so hasPendingBindings sees it
            // immediately.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
