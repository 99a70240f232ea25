/*
 * Holds the color chip view that color_chip_round_layout binds, with a 0-or-1 dirty flag and no
 * variables.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

/** The binding of color_chip_round_layout: holds the views that the layout binds. */
public class ColorChipRoundLayoutBindingImpl extends ViewDataBinding {

    /**
     * invalidateAll sets this to 1 and executeBindings sets it to 0, both while holding this
     * object's lock.
     */
    public long dirtyFlags;

    public final ColorChipView colorChipView0;
    public final ColorChipView rootView;

    public ColorChipRoundLayoutBindingImpl(Object bindingComponent, View root, ColorChipView colorChipView0, int localFieldCount) {
        // The caller chooses the local field count; onFieldChange still returns false for each of
        // those fields, so none of them ever triggers a rebind.
        super(bindingComponent, root, localFieldCount);
        this.colorChipView0 = colorChipView0;
        // rootView is colorChipView0 itself, not the root argument.
        this.rootView = colorChipView0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only an explicit call marks this binding dirty, because the constructor does not
            // invalidate it.
            dirtyFlags = 1L;
        }
        requestRebind();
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
