/*
 * Binds agreement_dialog to five views that the caller passes in ready. The binding holds no
 * variables and observes no fields; it tracks one dirty flag, which invalidateAll sets to 1 and
 * executeBindings clears to 0.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

/** The binding of agreement_dialog: holds the views that the layout binds. */
public class AgreementDialogBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final TextView textView;
    public final WinsetAnimatedCheckBox checkBox;
    public final View dividerView;
    public final View dividerView2;
    public final TextView textView2;

    public AgreementDialogBinding(Object bindingComponent, View root, TextView textView, WinsetAnimatedCheckBox checkBox, View dividerView, View dividerView2, TextView textView2) {
        // Unlike the root-only bindings, this constructor neither tags the root nor calls
        // invalidateAll. So dirtyFlags starts at 0, and hasPendingBindings reports false until
        // something invalidates the binding.
        super(bindingComponent, root, 0);
        this.textView = textView;
        this.checkBox = checkBox;
        this.dividerView = dividerView;
        this.dividerView2 = dividerView2;
        this.textView2 = textView2;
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
        // Returns false for every variable id, so no variable is accepted and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
