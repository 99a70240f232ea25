/*
 * Keeps final references to two button-and-panel pairs, left and right, that a subclass passes in.
 * setVariable() and onFieldChange() both return false, so no layout variables are taken and
 * observable changes are ignored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DualButtonBaseBinding extends ViewDataBinding {
    public final Button leftButton;
    public final LinearLayout leftPanel;
    public final Button rightButton;
    public final LinearLayout rightPanel;

    /**
     * Expected order is leftPanel, leftButton, rightPanel, rightButton, with each panel before its
     * button.
     */
    public DualButtonBaseBinding(Object componentHolder, View view, LinearLayout linearLayout, Button button, LinearLayout linearLayout2, Button button2) {
        super(componentHolder, view, 0);
        this.leftPanel = linearLayout;
        this.leftButton = button;
        this.rightPanel = linearLayout2;
        this.rightButton = button2;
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
