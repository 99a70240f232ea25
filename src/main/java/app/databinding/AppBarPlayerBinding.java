/*
 * Declares the view handles for an app-bar layout with a player, tabs and pager, and leaves rebind
 * tracking to subclasses. The constructor stores each passed view in a public final field and
 * hands the root to ViewDataBinding with zero observed local fields. Both overrides return false,
 * so the binding takes no layout variables and reacts to no observable field change.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.winset.WinsetTabLayout;

public abstract class AppBarPlayerBinding extends ViewDataBinding {

    public final CardView card;
    public final AppBarLayout appBar;
    public final WinsetTabLayout tabs;
    public final ViewPager2 pager;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final PlayerView playerView;
    public final CoordinatorLayout coordinator;
    public final FrameLayout frame;
    public final Button actionButton;

    /**
     * Arguments are positional and their order differs from the field order, and tabLayout lands
     * in the field tabs. Reordering same-typed parameters here compiles but wires views to the
     * wrong fields.
     */
    public AppBarPlayerBinding(Object bindings, View root, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, PlayerView playerView, Button actionButton, CardView card, WinsetTabLayout tabLayout, ViewPager2 pager, FrameLayout frame) {
        super(bindings, root, 0);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.playerView = playerView;
        this.actionButton = actionButton;
        this.card = card;
        this.tabs = tabLayout;
        this.pager = pager;
        this.frame = frame;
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
