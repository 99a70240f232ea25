/*
 * Keeps a rounded corner image layout, a frame layout and a caption text as public final fields,
 * taken in that order from a subclass. No variables or observed fields exist, so setVariable and
 * onFieldChange return false.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class RoundedFrameBaseBinding extends ViewDataBinding {
    public final TextView captionText;
    public final FrameLayout frameLayout;
    public final RoundedCornerImageLayout imageLayout;

    public RoundedFrameBaseBinding(Object _bindingComponent, View _root, RoundedCornerImageLayout imageLayout, FrameLayout frameLayout, TextView captionText) {
        // Zero observable local fields are registered with ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.imageLayout = imageLayout;
        this.frameLayout = frameLayout;
        this.captionText = captionText;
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
