/*
 * Base binding type that holds one ImageView and one FrameLayout given by a subclass. It observes
 * no fields and takes no variables, so setVariable() and onFieldChange() both return false for any
 * input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ImageFrameBinding3 extends ViewDataBinding {
    public final ImageView imageView;
    public final FrameLayout frameLayout;
public ImageFrameBinding3(Object view, View root_, ImageView imageView, 
            FrameLayout frameLayout) {
        super(view, root_, 0);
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
