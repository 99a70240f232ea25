package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ColorPaletteBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    /**
     * The nested binding of the included palette layout. The subclass makes itself its container
     * and uses it in executeBindings(), hasPendingBindings() and invalidateAll().
     */
    public final ColorChipGridBinding paletteBinding;
    public final TextView titleView;
    public final LinearLayout contentLayout;

    public ColorPaletteBinding(Object component, View root, LinearLayout rl, ColorChipGridBinding b, TextView tv, LinearLayout ll) {
        super(component, root, 1);
        this.rootLayout = rl;
        this.paletteBinding = b;
        this.titleView = tv;
        this.contentLayout = ll;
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
