/*
 * Binds a horizontal scroll view that hosts one included layout, keeping the included layout's
 * binding in drawingCustomToolbarIncludeBinding1. The static includes table records which layout
 * resource fills the included slot, and the constructor links the included binding as contained.
 * Rebinding only manages dirtyFlags, since there are no variables.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

/** The binding of drawing_custom_toolbar_view: holds the views that the layout binds. */
public class DrawingCustomToolbarViewBindingImpl extends ViewDataBinding {
    /** The layout's include: the main tool row (slot 1) under the root (slot 0). */
    public static final IncludedLayouts includes = new IncludedLayouts(34);

    static {
        // The arrays are parallel, so entry 0 of the name, slot and layout-id arrays describe the
        // same include; the leading 0 is the slot of the view that hosts it.
        includes.setIncludes(0, new String[] {"drawing_main_tool"}, new int[] {1}, new int[] {com.sec.penup.R.layout.drawing_main_tool});
    }

    public long dirtyFlags;

    /**
     * Typed as the abstract DrawingCustomToolbarIncludeBinding, which DrawingMainToolBinding
     * extends, so the main tool binding can be held here.
     */
    public final DrawingCustomToolbarIncludeBinding drawingCustomToolbarIncludeBinding1;
    public final PenupHorizontalScrollView penupHorizontalScrollView0;
    public final PenupHorizontalScrollView rootView;

    public DrawingCustomToolbarViewBindingImpl(Object bindingComponent, View root, DrawingCustomToolbarIncludeBinding drawingCustomToolbarIncludeBinding1, PenupHorizontalScrollView penupHorizontalScrollView0) {
        super(bindingComponent, root, 0);
        this.drawingCustomToolbarIncludeBinding1 = drawingCustomToolbarIncludeBinding1;
        this.penupHorizontalScrollView0 = penupHorizontalScrollView0;
        this.rootView = penupHorizontalScrollView0;
        // Must follow the assignment above, because it is passed the field; calling it earlier
        // would pass null.
        setContainedBinding(this.drawingCustomToolbarIncludeBinding1);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
