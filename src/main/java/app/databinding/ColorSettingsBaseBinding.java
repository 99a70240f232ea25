/*
 * Abstract binding base exposing six views: two frame layouts, two image views, a hex value edit
 * text and a tab layout, all fixed in the constructor. It declares no variables and never rebinds
 * on a field change. ColorSettingsBinding supplies these views from a mapped array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.winset.WinsetTabLayout;

public abstract class ColorSettingsBaseBinding extends ViewDataBinding {

    public final FrameLayout pickerContainer;

    public final ImageView colorPreview;

    public final FrameLayout hexContainer;

    public final HexValueEditText hexValueEditText;

    public final ImageView swatchImage;

    public final WinsetTabLayout colorTabs;

    public ColorSettingsBaseBinding(Object _bindingComponent, View _root, FrameLayout pickerContainer, ImageView colorPreview, FrameLayout hexContainer, HexValueEditText hexValueEditText, ImageView swatchImage, WinsetTabLayout colorTabs) {
        // The first ViewDataBinding argument is 0, as in the other view-only bases.
        super(_bindingComponent, _root, 0);
        this.pickerContainer = pickerContainer;
        this.colorPreview = colorPreview;
        this.hexContainer = hexContainer;
        this.hexValueEditText = hexValueEditText;
        this.swatchImage = swatchImage;
        this.colorTabs = colorTabs;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id: the layout has no variables, so setVariable stores nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so a field change never leads to a rebind.
        return false;
    }
}
