/*
 * Gives typed access to a tabbed header: an app bar, a collapsing toolbar, a coordinator layout, a
 * header image, card and pager, a tab strip and an action button. The subclass constructor
 * supplies every view. The binding has no variables and no observed fields, so setVariable and
 * onFieldChange return false.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;

public abstract class TabbedHeaderBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Button actionButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final RoundedCornerImageLayout headerImageLayout;
    public final ViewPager2 headerPager;
    public final CardView headerCard;
    public final WinsetTabLayout tabLayout;

    /**
     * The order is app bar, header image, collapsing toolbar, tabs, coordinator, button, pager,
     * card. It differs from the field declaration order, and the subclass passes its arguments in
     * exactly this order.
     */
    public TabbedHeaderBaseBinding(Object obj, View view, AppBarLayout appBarLayout, RoundedCornerImageLayout roundedCornerImageLayout, CollapsingToolbarLayout collapsingToolbarLayout, WinsetTabLayout winsetTabLayout, CoordinatorLayout coordinatorLayout, Button button, ViewPager2 viewPager2, CardView cardView) {
        // The local field count is 0 because this binding observes nothing.
        super(obj, view, 0);
        this.appBar = appBarLayout;
        this.headerImageLayout = roundedCornerImageLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.tabLayout = winsetTabLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.actionButton = button;
        this.headerPager = viewPager2;
        this.headerCard = cardView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so the header's contents are set through the view fields.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
