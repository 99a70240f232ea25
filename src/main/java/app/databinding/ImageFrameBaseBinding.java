/*
 * Holds one ImageView and its FrameLayout as public final fields, with no variables, no observed
 * fields and a local field count of 0.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ImageFrameBaseBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final ImageView imageView;

    /**
     * The ImageView comes before the FrameLayout, and subclasses must pass them in that order.
     */
    public ImageFrameBaseBinding(Object bindingComponent, View root, ImageView imageView, FrameLayout frameLayout) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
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
