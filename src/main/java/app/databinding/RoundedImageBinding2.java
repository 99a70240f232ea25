/*
 * Base binding that keeps a rounded image layout and its ConstraintLayout container in public
 * final fields. With no variables and no observed fields, both overrides return false.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class RoundedImageBinding2 extends ViewDataBinding {

    public final RoundedCornerImageLayout imageLayout;
    public final ConstraintLayout container;

    public RoundedImageBinding2(Object obj, View view,
                                RoundedCornerImageLayout imageLayout,
                                ConstraintLayout container
                           ) {
        // No local fields are observed, so 0 is passed.
        super(obj, view, 0);
        this.imageLayout = imageLayout;
        this.container = container;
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
