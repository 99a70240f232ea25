/*
 * Holds a toolbar and the nested binding of an included challenge layout as public final fields,
 * set once by a subclass, and handles no variables or field changes.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding2 extends ViewDataBinding {
    public final FloatingTabBinding challengeInclude;
    public final Toolbar toolbar;

    public ToolbarBaseBinding2(Object _bindingComponent, View _root, FloatingTabBinding challengeInclude, Toolbar toolbar) {
        // Local field count 1, while onFieldChange still returns false for any field.
        super(_bindingComponent, _root, 1);
        this.challengeInclude = challengeInclude;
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
