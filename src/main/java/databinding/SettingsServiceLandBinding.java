/*
 * Binds a settings service layout and keeps its eleven caller-supplied views in final fields: a
 * coordinator layout that is also exposed as boundView, a toolbar, a linear layout, a constraint
 * layout, a button, two text views and four plain views. The binding carries no data into them,
 * since every variable id is refused and no field is observed. Its only state is dirtyFlags, which
 * invalidateAll raises to 1 before requesting a rebind and executeBindings lowers to 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of settings_service: holds the views that the layout binds. */
public class SettingsServiceLandBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final View childView12;
    public final ConstraintLayout constraintLayout7;
    public final View childView5;
    public final CoordinatorLayout coordinatorLayout0;
    public final View childView17;
    public final View childView13;
    public final LinearLayout linearLayout4;
    public final Button button11;
    public final TextView textView10;
    public final TextView textView9;
    public final Toolbar toolbar3;
    /**
     * The same instance as coordinatorLayout0.
     */
    public final CoordinatorLayout boundView;

    /**
     * Four arguments share the plain View type and two share TextView, so their order must match
     * the fields exactly. A swap still compiles but stores the wrong view.
     */
    public SettingsServiceLandBinding(Object bindingComponent, View root, View childView12, ConstraintLayout constraintLayout7, View childView5, CoordinatorLayout coordinatorLayout0, View childView17, View childView13, LinearLayout linearLayout4, Button button11, TextView textView10, TextView textView9, Toolbar toolbar3) {
        super(bindingComponent, root, 0);
        this.childView12 = childView12;
        this.constraintLayout7 = constraintLayout7;
        this.childView5 = childView5;
        this.coordinatorLayout0 = coordinatorLayout0;
        this.childView17 = childView17;
        this.childView13 = childView13;
        this.linearLayout4 = linearLayout4;
        this.button11 = button11;
        this.textView10 = textView10;
        this.textView9 = textView9;
        this.toolbar3 = toolbar3;
        this.boundView = coordinatorLayout0;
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
            // True only while a rebind requested by invalidateAll has not yet run executeBindings.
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
