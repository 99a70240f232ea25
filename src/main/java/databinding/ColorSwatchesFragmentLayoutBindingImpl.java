/*
 * Keeps typed fields for a FrameLayout root, a CardView and a GridLayout of a swatches layout. The
 * binding sets no view properties itself, and its only state is a dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/** The binding of color_swatches_fragment_layout: holds the views that the layout binds. */
public class ColorSwatchesFragmentLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Guarded by synchronized(this); 1 means invalidateAll was called and executeBindings has not
     * yet run.
     */
    public long dirtyFlags;

    public final CardView cardView1;
    public final FrameLayout frameLayout0;
    public final GridLayout gridLayout2;
    public final FrameLayout rootView;

    public ColorSwatchesFragmentLayoutBindingImpl(Object bindingComponent, View root, CardView cardView1, FrameLayout frameLayout0, GridLayout gridLayout2) {
        super(bindingComponent, root, 0);
        this.cardView1 = cardView1;
        this.frameLayout0 = frameLayout0;
        this.gridLayout2 = gridLayout2;
        // frameLayout0 doubles as rootView.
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

    /**
     * Always false, because there are no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * 0 observable fields were registered, so there is no field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
