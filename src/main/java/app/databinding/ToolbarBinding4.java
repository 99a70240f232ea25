/*
 * Abstract binding for a layout that exposes only a toolbar; it declares zero observable fields
 * and rejects every variable and field-change notification by returning false.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarBinding4 extends ViewDataBinding {
    public final Toolbar toolbar;

    public ToolbarBinding4(Object component, View root, Toolbar toolbar) {
        super(component, root, 0);
        this.toolbar = toolbar;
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
