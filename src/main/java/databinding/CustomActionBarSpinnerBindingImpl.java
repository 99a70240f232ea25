/*
 * Keeps one card view, which also serves as the layout root, and binds no data. The lone flag is
 * raised by invalidateAll and cleared by executeBindings, and hasPendingBindings reads it under
 * the same lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/** The binding of custom_action_bar_spinner: holds the views that the layout binds. */
public class CustomActionBarSpinnerBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final CardView cardView0;
    /**
     * The same object as cardView0, exposed under a second name.
     */
    public final CardView rootView;

    public CustomActionBarSpinnerBindingImpl(Object bindingComponent, View root, CardView cardView0) {
        super(bindingComponent, root, 0);
        this.cardView0 = cardView0;
        // rootView takes the cardView0 argument rather than root, so it matches root only when the
        // caller passes the same view for both.
        this.rootView = cardView0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass binds nothing and just resets the flag.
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
        // Requested after the flag is set and outside the lock.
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
