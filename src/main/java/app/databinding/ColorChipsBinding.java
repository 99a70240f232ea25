/*
 * Base binding that holds eight ColorChipView references, assigned once in the constructor and
 * exposed as public final fields. It has no variables and no observed fields.
 * ColorHistoryBaseBinding holds an instance of it as an included binding, and ColorHistoryBinding
 * drives it through executePendingBindings(), hasPendingBindings() and invalidateAll().
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

/**
 * Holds only plain views and passes 0 to ViewDataBinding.
 */
public abstract class ColorChipsBinding extends ViewDataBinding {
    public final ColorChipView chip1;
    public final ColorChipView chip2;
    public final ColorChipView chip3;
    public final ColorChipView chip4;
    public final ColorChipView chip5;
    public final ColorChipView chip6;
    public final ColorChipView chip7;
    public final ColorChipView chip8;

    public ColorChipsBinding(Object bindingComponent, View root, ColorChipView chip1, ColorChipView chip2, ColorChipView chip3, ColorChipView chip4, ColorChipView chip5, ColorChipView chip6, ColorChipView chip7, ColorChipView chip8) {
        // Parameters map one to one, chip1 to chip1 through chip8 to chip8, so callers must pass
        // the chips in that order.
        super(bindingComponent, root, 0);
        this.chip1 = chip1;
        this.chip2 = chip2;
        this.chip3 = chip3;
        this.chip4 = chip4;
        this.chip5 = chip5;
        this.chip6 = chip6;
        this.chip7 = chip7;
        this.chip8 = chip8;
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
