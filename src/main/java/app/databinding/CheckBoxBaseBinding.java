/*
 * Abstract binding base holding a check container, an animated check box and a content container,
 * all fixed at construction. No variables are declared, and no observed field triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public abstract class CheckBoxBaseBinding extends ViewDataBinding {

    public final FrameLayout checkContainer;

    public final WinsetAnimatedCheckBox checkBox;

    public final FrameLayout contentContainer;

    public CheckBoxBaseBinding(Object _bindingComponent, View _root, FrameLayout checkContainer, WinsetAnimatedCheckBox checkBox, FrameLayout contentContainer) {
        // Passes 0 local observable fields, so no observer slots are reserved.
        super(_bindingComponent, _root, 0);
        this.checkContainer = checkContainer;
        this.checkBox = checkBox;
        this.contentContainer = contentContainer;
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
