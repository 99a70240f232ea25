/*
 * Binds one related keyword row. It keeps the row's TextView and root view, accepts no variables
 * and observes no fields, so a rebind only resets the dirty flag.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of search_related_keyword_viewholder: holds the views that the layout binds. */
public class SearchRelatedKeywordViewholderBinding extends ViewDataBinding {

    public long dirtyFlags;

    public final TextView textView0;
    /**
     * Refers to the root argument, kept alongside textView0 so callers can reach the row's outer
     * view.
     */
    public final View boundView;

    public SearchRelatedKeywordViewholderBinding(Object bindingComponent, View root, TextView textView0) {
        super(bindingComponent, root, 0);
        this.textView0 = textView0;
        this.boundView = root;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is updated here. Clearing the flag is all a rebind does, and afterwards
            // hasPendingBindings returns false.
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
        return false;
    }
}
