/*
 * Abstract binding base exposing two bottom navigation views, a collapsing toolbar, a coordinator
 * layout, an app bar layout and a toolbar, all set once in the constructor. It holds no binding
 * variables and asks for no rebind on field changes. Its subclass ExpandableAppBarInfoBinding adds
 * only an id map and refresh bookkeeping.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class ExpandableAppBarBinding extends ViewDataBinding {

    /**
     * Filled from the first BottomNavigationView argument, and bottomNavigationSecond from the
     * second. Swapping the argument order swaps which field each view lands in.
     */
    public final BottomNavigationView bottomNavigationFirst;

    public final BottomNavigationView bottomNavigationSecond;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinatorLayout;

    public final ExpandableAppBarLayout appBarLayout;

    public final Toolbar toolbar;

    public ExpandableAppBarBinding(Object _bindingComponent, View _root, BottomNavigationView bottomNavigationFirst, BottomNavigationView bottomNavigationSecond, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout, ExpandableAppBarLayout appBarLayout, Toolbar toolbar) {
        // Passes 0 as the first ViewDataBinding argument, as the other view-only bases in this package do.
        super(_bindingComponent, _root, 0);
        this.bottomNavigationFirst = bottomNavigationFirst;
        this.bottomNavigationSecond = bottomNavigationSecond;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change requests a rebind.
        return false;
    }
}
