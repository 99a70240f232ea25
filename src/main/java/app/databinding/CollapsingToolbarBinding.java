/*
 * Abstract binding that gathers the views of a collapsing-toolbar screen: the coordinator layout,
 * the expandable app bar, the collapsing toolbar, a spinner container and a frame container. It
 * declares no variables and observes no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
    public final ExpandableAppBarLayout appbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FrameLayout container;
    public final CoordinatorLayout coordinatorLayout;
    public final WinsetSingleSpinnerLayout spinnerContainer;

    /**
     * The parameter order (container, spinner, collapsing toolbar, app bar, coordinator) differs
     * from the field order, and appBarLayout is stored as appbar.
     */
    public CollapsingToolbarBinding(Object component, View root, FrameLayout container, WinsetSingleSpinnerLayout spinnerContainer, CollapsingToolbarLayout collapsingToolbar, ExpandableAppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout) {
        // The 0 declares no observable fields, so onFieldChange has nothing to handle and returns
        // false.
        super(component, root, 0);
        this.container = container;
        this.spinnerContainer = spinnerContainer;
        this.collapsingToolbar = collapsingToolbar;
        this.appbar = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
