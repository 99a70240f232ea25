package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.r_2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class CollapsingSearchBinding extends r_2 {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ExpandableAppBarLayout expandableAppBar;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout frameContainer;
    public final SearchView searchView;

    /**
     * Arguments are stored in this order: collapsing toolbar, app bar, coordinator, frame, search
     * view.
     */
    public CollapsingSearchBinding(Object component, View root, CollapsingToolbarLayout ctl, ExpandableAppBarLayout eabl, CoordinatorLayout cl, FrameLayout f, SearchView sv) {
        super(0, root, component);
        this.collapsingToolbar = ctl;
        this.expandableAppBar = eabl;
        this.coordinatorLayout = cl;
        this.frameContainer = f;
        this.searchView = sv;
    }
}
