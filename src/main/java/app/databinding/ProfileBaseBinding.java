/*
 * Holds the views of a screen layout in public fields for the code that drives the screen. Some
 * views are handed in by a subclass from its slot array, and the rest are looked up in the root by
 * id. The lookups run in the constructor after the handed-in views are stored, and each yields
 * null when the root has no view with that id. No bindable variables are declared and no
 * observable fields are watched, so both overrides report that nothing was handled.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.R;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

/**
 * Base with thirteen passed fields, two of them included bindings, and five views found by id.
 * Every field is final; the passed ones are stored as passed, none is checked for null here.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {

    public final RelativeLayout relativeLayout;
    public final WinsetAppBarLayout appBarLayout;
    public final FrameLayout frameLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final LoadingImageLayout loadingImage;
    /**
     * Nested bindings for two included layouts; ProfileActivityBinding links, invalidates and
     * executes them along with its own flag.
     */
    public final ArtworkInfoBinding2 contentInclude;
    public final FloatingActionButton floatingActionButton;
    public final ButtonRowBaseBinding listInclude;
    public final WinsetTabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final FrameLayout bottomEmptyView;
    /** The fanbook's comment input and the bar that holds it. */
    public final CommentView commentsWindow;
    public final FloatingBottomLayout commentBottomLayout;
    /** The saved-pages selection bar and its menu. */
    public final FloatingBottomLayout floatingBottomMenuLayout;
    public final BottomNavigationView bottomNavigationView;
    /** The generated tab's sub-tabs. */
    public final WinsetTabLayout generatedTabLayout;

    public ProfileBaseBinding(Object obj, View view,
                              RelativeLayout relativeLayout,
                              WinsetAppBarLayout appBarLayout,
                              FrameLayout frameLayout,
                              CollapsingToolbarLayout collapsingToolbar,
                              CoordinatorLayout coordinator,
                              LoadingImageLayout loadingImageLayout,
                              ArtworkInfoBinding2 contentInclude,
                              FloatingActionButton floatingActionButton,
                              ButtonRowBaseBinding listInclude,
                              WinsetTabLayout tabLayout,
                              Toolbar toolbar,
                              ViewPager2 viewPager,
                              FrameLayout bottomEmptyView
                           ) {
        // The 2 is the local-field count given to ViewDataBinding; onFieldChange(...) below still
        // treats every change as unhandled.
        super(obj, view, 2);
        this.relativeLayout = relativeLayout;
        this.appBarLayout = appBarLayout;
        this.frameLayout = frameLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.loadingImage = loadingImageLayout;
        this.contentInclude = contentInclude;
        this.floatingActionButton = floatingActionButton;
        this.listInclude = listInclude;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.bottomEmptyView = bottomEmptyView;
        // Found by id in activity_profile, outside the mapped slots.
        this.commentsWindow = view.findViewById(R.id.comments_window);
        // Each lookup is assigned to a field of a specific type, so a view of another type under
        // one of these ids throws ClassCastException here.
        this.commentBottomLayout = view.findViewById(R.id.comment_bottom_layout);
        this.floatingBottomMenuLayout = view.findViewById(R.id.floating_bottom_menu_layout);
        this.bottomNavigationView = view.findViewById(R.id.bottom_navigation_view);
        this.generatedTabLayout = view.findViewById(R.id.generated_tab_layout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this binding accepts no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
