package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ColorPaletteBaseBinding extends ViewDataBinding {
    public final LinearLayout paletteLayout;
    public final ChipGridBinding paletteBinding;
    public final TextView titleText;

    /**
     * paletteBinding is an included binding. ColorPaletteBinding2 forwards executeBindings(), hasPendingBindings() and invalidateAll() to it
     * without a null check, so it must be non-null there.
     */
    public ColorPaletteBaseBinding(Object bindingComponent, View root, TextView titleText, LinearLayout paletteLayout, ChipGridBinding paletteBinding) {
        super(bindingComponent, root, 1);
        this.titleText = titleText;
        this.paletteLayout = paletteLayout;
        this.paletteBinding = paletteBinding;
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
