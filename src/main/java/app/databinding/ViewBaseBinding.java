/*
 * A base binding with no view fields that reorders its (int, View, Object) arguments into
 * ViewDataBinding's (Object, View, int) constructor. It accepts no variables and ignores
 * observable changes.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBaseBinding extends ViewDataBinding {
    public ViewBaseBinding(int i, View view, Object componentHolder) {
        super(componentHolder, view, i);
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
