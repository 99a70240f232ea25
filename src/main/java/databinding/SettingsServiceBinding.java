/*
 * Binds the settings service screen and keeps the eleven views the caller passes in: a coordinator
 * layout that is also exposed as boundView, a toolbar, a linear layout, a constraint layout, a
 * button, two text views and four plain views. No data reaches these views through the binding,
 * since setVariable accepts no id and onFieldChange reacts to nothing. The one changing value is
 * dirtyFlags. invalidateAll sets it to 1 before requesting a rebind, and executeBindings clears it
 * to 0 without touching any view.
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
public class SettingsServiceBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final View childView9;
    public final ConstraintLayout constraintLayout4;
    public final View childView3;
    public final CoordinatorLayout coordinatorLayout0;
    public final View childView12;
    public final View view7;
    public final LinearLayout linearLayout1;
    public final Button button8;
    public final TextView textView7;
    public final TextView textView6;
    public final Toolbar toolbar2;
    /**
     * An alias of coordinatorLayout0, set in the constructor.
     */
    public final CoordinatorLayout boundView;

    /**
     * Arguments are matched to fields by position, and several share a type. Swapping two View or
     * TextView arguments still compiles but stores the wrong view in each field.
     */
    public SettingsServiceBinding(Object bindingComponent, View root, View childView9, ConstraintLayout constraintLayout4, View childView3, CoordinatorLayout coordinatorLayout0, View childView12, View view7, LinearLayout linearLayout1, Button button8, TextView textView7, TextView textView6, Toolbar toolbar2) {
        super(bindingComponent, root, 0);
        this.childView9 = childView9;
        this.constraintLayout4 = constraintLayout4;
        this.childView3 = childView3;
        this.coordinatorLayout0 = coordinatorLayout0;
        this.childView12 = childView12;
        this.view7 = view7;
        this.linearLayout1 = linearLayout1;
        this.button8 = button8;
        this.textView7 = textView7;
        this.textView6 = textView6;
        this.toolbar2 = toolbar2;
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
            // Reads under the same lock that invalidateAll and executeBindings use for their
            // writes.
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
