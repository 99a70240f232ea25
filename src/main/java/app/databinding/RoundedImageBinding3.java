/*
 * Base binding type holding one rounded-corner image layout given by a subclass. No variables or
 * observed fields exist, so both overrides always return false.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class RoundedImageBinding3 extends ViewDataBinding {
    public final RoundedCornerImageLayout imageLayout;
public RoundedImageBinding3(Object view, View root_, RoundedCornerImageLayout imageLayout) {
        super(view, root_, 0);
        this.imageLayout = imageLayout;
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
