/*
 * Exposes the views of a tabbed pager screen as final fields: a coordinator layout, a pager, an
 * app bar, a tab layout and a floating toolbar. The subclass hands in the first four, and the
 * constructor looks up the floating toolbar by id under the root.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

public abstract class CoordinatorTabBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager2 pager;
    public final AppBarLayout appBar;
    public final WinsetTabLayout tabLayout;
    /** The floating bar whose item background shows while the app bar is scrolled (AppBarOffsetListener). */
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    public CoordinatorTabBinding(Object component, View root, CoordinatorLayout col, ViewPager2 p, AppBarLayout abl, WinsetTabLayout t) {
        super(component, root, 0);
        this.coordinatorLayout = col;
        this.pager = p;
        this.appBar = abl;
        this.tabLayout = t;
        // findViewById() searches the root and its descendants and returns null when no view has
        // the id, so this field may be null.
        this.seslFloatingToolbarLayout = root.findViewById(R.id.sesl_floating_toolbar_layout);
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
