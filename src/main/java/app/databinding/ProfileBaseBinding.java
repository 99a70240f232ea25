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
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

/**
 * Base with thirteen fields, two of them included bindings. Every field is final and stored as
 * passed; none is checked for null here.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {

    public final RelativeLayout relativeLayout;
    public final WinsetAppBarLayout appBarLayout;
    public final FrameLayout frameLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final LoadingImageLayout loadingImage;
    /**
     * contentInclude and listInclude are bindings, not views. ProfileActivityBinding clears,
     * checks and marks them together with its own flags.
     */
    public final ArtworkInfoBinding2 contentInclude;
    public final FloatingActionButton floatingActionButton;
    public final ButtonRowBaseBinding listInclude;
    public final WinsetTabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final FrameLayout bottomEmptyView;
    /**
     * The fanbook's comment input and the floating bar that holds it, the saved coloring pages'
     * selection bar with its menu, and the generated tab's sub-tabs. ProfileActivityBinding looks
     * them up by id after the constructor.
     */
    public CommentView commentsWindow;
    public FloatingBottomLayout commentBottomLayout;
    public FloatingBottomLayout floatingBottomMenuLayout;
    public BottomNavigationView bottomNavigationView;
    public WinsetTabLayout generatedTabLayout;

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
        // Passes 2, matching the two included bindings. AvatarBinding, with one include, passes 1,
        // and bases with none pass 0.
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
