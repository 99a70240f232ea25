/*
 * Holds sixteen color chip views and the grid layout that contains them, all passed in by a
 * subclass and kept as public final fields. The constructor takes the chips in numeric order,
 * colorChip1 through colorChip16, then the grid, and assigns each to the same-numbered field. No
 * variables or observed fields exist, so setVariable and onFieldChange reject every call.
 */
package app.databinding;

import android.view.View;
import android.widget.GridLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

public abstract class ColorChipGridBaseBinding extends ViewDataBinding {
    /**
     * Fields are declared in text order, so colorChip10 to colorChip16 come before colorChip2;
     * this does not change which view lands where, since assignment is by name.
     */
    public final ColorChipView colorChip1;
    public final ColorChipView colorChip10;
    public final ColorChipView colorChip11;
    public final ColorChipView colorChip12;
    public final ColorChipView colorChip13;
    public final ColorChipView colorChip14;
    public final ColorChipView colorChip15;
    public final ColorChipView colorChip16;
    public final ColorChipView colorChip2;
    public final ColorChipView colorChip3;
    public final ColorChipView colorChip4;
    public final ColorChipView colorChip5;
    public final ColorChipView colorChip6;
    public final ColorChipView colorChip7;
    public final ColorChipView colorChip8;
    public final ColorChipView colorChip9;
    public final GridLayout colorGrid;

    public ColorChipGridBaseBinding(Object _bindingComponent, View _root, ColorChipView colorChip1, ColorChipView colorChip2, ColorChipView colorChip3, ColorChipView colorChip4, ColorChipView colorChip5, ColorChipView colorChip6, ColorChipView colorChip7, ColorChipView colorChip8, ColorChipView colorChip9, ColorChipView colorChip10, ColorChipView colorChip11, ColorChipView colorChip12, ColorChipView colorChip13, ColorChipView colorChip14, ColorChipView colorChip15, ColorChipView colorChip16, GridLayout colorGrid) {
        // Passes a local field count of 0, so onFieldChange below never has a field to report.
        super(_bindingComponent, _root, 0);
        this.colorChip1 = colorChip1;
        this.colorChip2 = colorChip2;
        this.colorChip3 = colorChip3;
        this.colorChip4 = colorChip4;
        this.colorChip5 = colorChip5;
        this.colorChip6 = colorChip6;
        this.colorChip7 = colorChip7;
        this.colorChip8 = colorChip8;
        this.colorChip9 = colorChip9;
        this.colorChip10 = colorChip10;
        this.colorChip11 = colorChip11;
        this.colorChip12 = colorChip12;
        this.colorChip13 = colorChip13;
        this.colorChip14 = colorChip14;
        this.colorChip15 = colorChip15;
        this.colorChip16 = colorChip16;
        this.colorGrid = colorGrid;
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
