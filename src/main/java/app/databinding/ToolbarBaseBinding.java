/*
 * Holds an ImageView, a Toolbar and a FrameLayout from one layout as public final fields set in
 * the constructor. It accepts no variables and ignores field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    public final FrameLayout toolbarFrame;
    public final ImageView iconView;
    public final Toolbar toolbar;

    /**
     * The order is iconView, toolbar, toolbarFrame, and ToolbarBindingImpl2 forwards its arguments
     * in exactly this order.
     */
    public ToolbarBaseBinding(Object bindingComponent, View root, ImageView iconView, Toolbar toolbar, FrameLayout toolbarFrame) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.toolbarFrame = toolbarFrame;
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
