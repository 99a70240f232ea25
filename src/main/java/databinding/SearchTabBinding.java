/*
 * Holds the search tab's CoordinatorLayout and ViewPager2 for direct access, and exposes the
 * coordinator layout a second time as boundView. Nothing is bound from data: setVariable rejects
 * every variable, and rebinding only clears the dirty flag that invalidateAll set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/** The binding of search_tab: holds the views that the layout binds. */
public class SearchTabBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final CoordinatorLayout coordinatorLayout0;
    public final ViewPager2 viewPager1;
    /**
     * An alias of coordinatorLayout0, typed as CoordinatorLayout, not a reference to the root
     * argument.
     */
    public final CoordinatorLayout boundView;

    public SearchTabBinding(Object bindingComponent, View root, CoordinatorLayout coordinatorLayout0, ViewPager2 viewPager1) {
        super(bindingComponent, root, 0);
        this.coordinatorLayout0 = coordinatorLayout0;
        this.viewPager1 = viewPager1;
        // The alias is assigned after super returns, so both fields name the same instance for the
        // binding's whole life.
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
        // Returning false lets a caller see that the variable id was not used.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
