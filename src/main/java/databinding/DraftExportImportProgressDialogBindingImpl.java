/*
 * Keeps two text views and a progress bar of one layout in final fields and binds no data to them,
 * so any progress or text update goes through the fields directly. One flag tracks pending
 * rebinds: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

/** The binding of draft_export_import_progress_dialog: holds the views that the layout binds. */
public class DraftExportImportProgressDialogBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * 0 when clean, 1 after invalidateAll; accessed in this class only while holding the lock on
     * this.
     */
    public long dirtyFlags;

    public final TextView textView2;
    public final TextView textView3;
    public final SeslProgressBar seslProgressBar1;

    public DraftExportImportProgressDialogBindingImpl(Object bindingComponent, View root, TextView textView2, TextView textView3, SeslProgressBar seslProgressBar1) {
        // The 0 declares no observable local fields for ViewDataBinding to watch.
        super(bindingComponent, root, 0);
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.seslProgressBar1 = seslProgressBar1;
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
            // False right after construction's first pass and after every executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Scheduled once the flag is already 1, outside the synchronized block.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id; nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
