/*
 * Binds a layout made of a root FrameLayout, a BrushViewLayout and a TextView, keeping each as a
 * public final field. Without variables or observables, the dirty flag is the only state.
 * invalidateAll raises it and requests a rebind, executeBindings lowers it, and hasPendingBindings
 * reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout;

/** The binding of drawing_brush_select_layout: holds the views that the layout binds. */
public class DrawingBrushSelectLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final BrushViewLayout brushViewLayout1;
    public final TextView textView2;
    public final FrameLayout frameLayout0;
    public final FrameLayout rootView;

    /**
     * Only stores references and never calls invalidateAll, so a new instance reports no pending
     * bindings.
     */
    public DrawingBrushSelectLayoutBindingImpl(Object bindingComponent, View root, BrushViewLayout brushViewLayout1, TextView textView2, FrameLayout frameLayout0) {
        super(bindingComponent, root, 0);
        this.brushViewLayout1 = brushViewLayout1;
        this.textView2 = textView2;
        this.frameLayout0 = frameLayout0;
        // rootView is the same FrameLayout as frameLayout0.
        this.rootView = frameLayout0;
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
        // Always false, because the layout declares no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
