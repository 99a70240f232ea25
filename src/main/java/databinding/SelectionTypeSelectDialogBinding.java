/*
 * Holds the ListView and LinearLayout of the selection type dialog, and exposes the linear layout
 * a second time as boundView. The binding takes no variables and watches no fields, so
 * invalidateAll and executeBindings only set and clear a one-bit dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.databinding.ViewDataBinding;

/** The binding of selection_type_select_dialog: holds the views that the layout binds. */
public class SelectionTypeSelectDialogBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final ListView listView1;
    public final LinearLayout linearLayout0;
    /**
     * The same instance as linearLayout0, assigned in the constructor.
     */
    public final LinearLayout boundView;

    public SelectionTypeSelectDialogBinding(Object bindingComponent, View root, ListView listView1, LinearLayout linearLayout0) {
        super(bindingComponent, root, 0);
        this.listView1 = listView1;
        this.linearLayout0 = linearLayout0;
        this.boundView = linearLayout0;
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
            // True only between an invalidateAll and the executeBindings that follows it.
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
        // Nothing is observed, so every change report is declined with false.
        return false;
    }
}
