/*
 * Exposes the views of a screen with an expandable app bar as final fields, set once from a
 * subclass constructor. They include a header, a content layout, a coordinator, a toolbar, a
 * bottom bar with an action button, and title and subtitle labels.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class ExpandableToolbarBinding extends ViewDataBinding {

    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ExpandableAppBarLayout appBar;
    public final LinearLayout bottomBar;
    public final Button actionButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Toolbar toolbar;
    public final View headerView;
    public final View shadowView;
    public final View scrimView;

    /**
     * The parameter order differs from the field order: header, content, shadow, coordinator, app
     * bar, scrim, bottom bar, button, title, subtitle, toolbar. Each value is stored by position,
     * so a subclass must keep this order.
     */
    public ExpandableToolbarBinding(Object component, View root, View header, ConstraintLayout cl, View shadow, CoordinatorLayout col, ExpandableAppBarLayout appBar, View scrim, LinearLayout ll, Button b, TextView tv, TextView tv2, Toolbar tb) {
        super(component, root, 0);
        this.headerView = header;
        this.contentLayout = cl;
        this.shadowView = shadow;
        this.coordinatorLayout = col;
        this.appBar = appBar;
        this.scrimView = scrim;
        this.bottomBar = ll;
        this.actionButton = b;
        this.titleView = tv;
        this.subtitleView = tv2;
        this.toolbar = tb;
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
