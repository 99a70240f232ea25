/*
 * Declares an abstract binding base holding a single swipe-to-refresh layout; it declares no
 * observed fields, takes no variables and ignores field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

public abstract class SwipeRefreshBinding2 extends ViewDataBinding {

    public final CustomSwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshBinding2(Object _bindingComponent, View _root, CustomSwipeRefreshLayout swipeRefreshLayout
        ) {
        // Declares zero observed local fields, so onFieldChange() below never receives a change.
        super(_bindingComponent, _root, 0);
        this.swipeRefreshLayout = swipeRefreshLayout;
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
