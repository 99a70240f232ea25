/*
 * Wraps the inflated root and the one FadingEdgeEmptyNestedScrollView it holds, with no layout
 * variables or observed fields. The dirty-flag methods keep the usual data binding cycle:
 * invalidateAll marks the binding dirty and asks for a rebind, executeBindings clears the flag,
 * and hasPendingBindings reports it in between.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.FadingEdgeEmptyNestedScrollView;

/** The binding of fading_edge_empty_nested_scroll_view_layout: holds the views that the layout binds. */
public class FadingEdgeEmptyNestedScrollViewLayoutBinding extends ViewDataBinding {

    /**
     * 0 means no pass is pending; 1 is the only other value written here, by invalidateAll.
     */
    public long mDirtyFlags;

    public final FadingEdgeEmptyNestedScrollView fadingEdgeEmptyNestedScrollView0;
    public final View rootView;

    public FadingEdgeEmptyNestedScrollViewLayoutBinding(Object bindingComponent, View root, FadingEdgeEmptyNestedScrollView fadingEdgeEmptyNestedScrollView0) {
        super(bindingComponent, root, 0);
        this.fadingEdgeEmptyNestedScrollView0 = fadingEdgeEmptyNestedScrollView0;
        this.rootView = root;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
