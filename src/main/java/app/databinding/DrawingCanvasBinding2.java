/*
 * Declares an abstract binding base for a drawing canvas screen. It keeps an input-detecting
 * container, a smart-tips bubble and two nested bindings for included canvas and sub-menu layouts,
 * accepts no variables and ignores field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.drawing.tool.UserInputDetectContainer;
import com.sec.penup.winset.WinsetSmartTipsBubble;

public abstract class DrawingCanvasBinding2 extends ViewDataBinding {

    public final UserInputDetectContainer container;
    public final ColorSettingsBinding3 includedCanvas;
    public final SettingsRowBaseBinding includedSubMenu;
    public final WinsetSmartTipsBubble smartTipsBubble;
    public DrawingCanvasBinding2(Object _bindingComponent, View _root, UserInputDetectContainer container
        , ColorSettingsBinding3 includedCanvas
        , SettingsRowBaseBinding includedSubMenu
        , WinsetSmartTipsBubble smartTipsBubble
        ) {
        // Declares two observed local fields, but onFieldChange() returns false for each, so none
        // of them triggers a rebind.
        super(_bindingComponent, _root, 2);
        this.container = container;
        this.includedCanvas = includedCanvas;
        this.includedSubMenu = includedSubMenu;
        this.smartTipsBubble = smartTipsBubble;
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
