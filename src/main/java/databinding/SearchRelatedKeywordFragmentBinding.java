/*
 * Holds the ExRecyclerView of the related keyword screen and the root view it was built from. The
 * binding takes no variables, so its only moving part is the dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/** The binding of search_related_keyword_fragment: holds the views that the layout binds. */
public class SearchRelatedKeywordFragmentBinding extends ViewDataBinding {

    public long dirtyFlags;

    public final ExRecyclerView recyclerView0;
    /**
     * Set from the constructor's root argument, not from recyclerView0.
     */
    public final View boundView;

    public SearchRelatedKeywordFragmentBinding(Object bindingComponent, View root, ExRecyclerView recyclerView0) {
        super(bindingComponent, root, 0);
        this.recyclerView0 = recyclerView0;
        this.boundView = root;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, since the constructor registered no observable fields.
        return false;
    }
}
