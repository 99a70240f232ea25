/*
 * Holds final references to the main screen's chrome: two BottomNavigationView instances, a
 * CollapsingToolbarLayout, a CoordinatorLayout, an ExpandableAppBarLayout, a floating action
 * button, a back button, a footer row and a Toolbar. Each constructor argument is stored once in
 * the matching field. At this level the binding observes nothing and accepts no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

public abstract class MainBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNav;
    public final BottomNavigationView secondBottomNav;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final ExpandableAppBarLayout appBar;
    public final FloatingActionButton fab;
    public final ImageButton backButton;
    public final LinearLayout footer;
    public final Toolbar toolbar;

    /**
     * No argument is checked for null, and arguments are matched to fields by position.
     */
    public MainBinding(Object bindingComponent, View root, BottomNavigationView bottomNav, BottomNavigationView secondBottomNav, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, ExpandableAppBarLayout appBar, FloatingActionButton fab, ImageButton backButton, LinearLayout footer, Toolbar toolbar) {
        // With 0 local fields, onFieldChange() below never receives a field id to act on.
        super(bindingComponent, root, 0);
        this.bottomNav = bottomNav;
        this.secondBottomNav = secondBottomNav;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.fab = fab;
        this.backButton = backButton;
        this.footer = footer;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
