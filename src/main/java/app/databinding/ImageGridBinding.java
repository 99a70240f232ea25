/*
 * Exposes six image views and the constraint layout holding them as final fields, set once by a
 * subclass constructor, for a binding with no variables and no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageGridBinding extends ViewDataBinding {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ConstraintLayout containerLayout;
    public final ImageView fifthIcon;
    public final ImageView sixthIcon;

    /**
     * The container comes fifth among the parameters, between the fourth and fifth icons, and each
     * argument is stored by position.
     */
    public ImageGridBinding(Object component, View root, ImageView i, ImageView i2, ImageView i3, ImageView i4, ConstraintLayout cl, ImageView i5, ImageView i6) {
        super(component, root, 0);
        this.firstIcon = i;
        this.secondIcon = i2;
        this.thirdIcon = i3;
        this.fourthIcon = i4;
        this.containerLayout = cl;
        this.fifthIcon = i5;
        this.sixthIcon = i6;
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
