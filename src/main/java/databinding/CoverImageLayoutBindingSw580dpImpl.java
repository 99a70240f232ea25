/*
 * Has the same shape as the cover image binding above: one image-layout view in a final field, no
 * data bound, and a single flag for pending rebinds. invalidateAll raises the flag and requests a
 * rebind, executeBindings drops it, and variables and field changes are refused.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/** The binding of cover_image_layout: holds the views that the layout binds. */
public class CoverImageLayoutBindingSw580dpImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings, always inside synchronized
     * blocks on this.
     */
    public long dirtyFlags;

    public final RoundedCornerImageLayout roundedCornerImageLayout1;

    public CoverImageLayoutBindingSw580dpImpl(Object bindingComponent, View root, RoundedCornerImageLayout roundedCornerImageLayout1) {
        super(bindingComponent, root, 0);
        // Stored as given; the constructor does no null check.
        this.roundedCornerImageLayout1 = roundedCornerImageLayout1;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so the pass only clears the pending flag.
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
            // Marks the binding dirty before asking for the rebind that will clear it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for any id: no variable is declared here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never triggers a rebind.
        return false;
    }
}
