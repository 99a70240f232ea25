/*
 * Keeps the text view, linear layout and recycler view of the search history screen for callers to
 * use directly. All binding work comes down to a one-bit dirty flag that invalidateAll raises and
 * executeBindings clears without updating any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The binding of search_history_fragment: holds the views that the layout binds. */
public class SearchHistoryFragmentBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Is 0 on construction and after executeBindings, and 1 after invalidateAll. Every read and
     * write happens under the lock on this binding.
     */
    public long dirtyFlags;

    public final TextView textView3;
    public final LinearLayout linearLayout1;
    public final RecyclerView recyclerView4;

    public SearchHistoryFragmentBinding(Object bindingComponent, View root, TextView textView3, LinearLayout linearLayout1, RecyclerView recyclerView4) {
        super(bindingComponent, root, 0);
        this.textView3 = textView3;
        this.linearLayout1 = linearLayout1;
        this.recyclerView4 = recyclerView4;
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
        // Returns false for every id, telling the caller that this binding accepts no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
