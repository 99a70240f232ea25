package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

/**
 * Base for the collapsing toolbar layout. Holds four final view references.
 */
public abstract class CollapsingToolbarBinding3 extends androidx.databinding.r_2 {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final ExpandableAppBarLayout appBar;
    public final FrameLayout contentFrame;
/**
 * The last parameter, frameLayout, is stored as contentFrame. The others keep their names.
 */
public CollapsingToolbarBinding3(Object view, View root_, 
            CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, 
            ExpandableAppBarLayout appBar, FrameLayout frameLayout) {
        super(0, root_, view);
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.contentFrame = frameLayout;
    }
}
