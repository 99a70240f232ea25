/*
 * Exposes the views of a collapsing search screen as final fields: a collapsing toolbar, an
 * expandable app bar, a coordinator layout, a frame container and a search view. A subclass passes
 * them in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class CollapsingSearchBinding extends ViewDataBinding {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ExpandableAppBarLayout expandableAppBar;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout frameContainer;
    public final SearchView searchView;

    public CollapsingSearchBinding(Object component, View root, CollapsingToolbarLayout ctl, ExpandableAppBarLayout eabl, CoordinatorLayout cl, FrameLayout f, SearchView sv) {
        // The 0 asks the base class for no observable field slots; onFieldChange() below also
        // declines every change by returning false.
        super(component, root, 0);
        this.collapsingToolbar = ctl;
        this.expandableAppBar = eabl;
        this.coordinatorLayout = cl;
        this.frameContainer = f;
        this.searchView = sv;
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
