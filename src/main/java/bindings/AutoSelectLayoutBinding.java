/*
 * Gives a caller typed access to a layout's root, seek bar and two text views, which arrive
 * already found through the constructor. Its binding state is one dirty flag: invalidateAll sets
 * it and schedules a rebind, executeBindings clears it, and hasPendingBindings reports it; no
 * variable id is accepted.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of auto_select_layout: holds the views that the layout binds. */
public class AutoSelectLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final LinearLayout rootLayout;
    public final SeekBar seekBar;
    public final TextView textView;
    public final TextView textView2;

    public AutoSelectLayoutBinding(Object bindingComponent, View root, LinearLayout rootLayout, SeekBar seekBar, TextView textView, TextView textView2) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.textView = textView;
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
            // Example: right after invalidateAll the flag is 1L, so this returns true; once
            // executeBindings has run it is 0L and this returns false.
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
        // Returning false tells setVariable callers the id is unknown, for every id, since this
        // binding holds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
