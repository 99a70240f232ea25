/*
 * Exposes the frame layout, the toolbar and the SignInCallback built for an included layout as
 * final fields, set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.setup.SignInCallback;

public abstract class FrameToolbarBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    /**
     * May be null; the shown subclass passes null when the slot for the included view is empty.
     */
    public final SignInCallback includedLayout;
    public final Toolbar toolbar;

    public FrameToolbarBinding(Object component, View root, FrameLayout fl, SignInCallback included, Toolbar t) {
        super(component, root, 0);
        this.frameLayout = fl;
        this.includedLayout = included;
        this.toolbar = t;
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
