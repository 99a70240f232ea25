/*
 * Wraps a layout whose bound view is a single View, so view0 and rootView are one object. Binding
 * only clears dirtyFlags, which invalidateAll raises.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of color_swatch_item_layout: holds the views that the layout binds. */
public class ColorSwatchItemLayoutBindingImpl extends ViewDataBinding {

    public long dirtyFlags;

    public final View view0;
    public final View rootView;

    public ColorSwatchItemLayoutBindingImpl(Object bindingComponent, View root, View view0) {
        // The count 0 means no observable fields; dirtyFlags stays 0 until invalidateAll.
        super(bindingComponent, root, 0);
        this.view0 = view0;
        this.rootView = view0;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No variables exist for this layout, so the id is ignored and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
