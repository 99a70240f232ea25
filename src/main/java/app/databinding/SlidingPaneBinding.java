/*
 * Abstract binding that holds a sliding-pane screen's views: an EventDispatcher as drawerLayout, a
 * sliding pane layout, a view pager for the panel list, a main panel, a linear layout and a
 * toolbar. It observes no fields and refuses every variable.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.handler.EventDispatcher;

import com.sec.penup.ui.widget.NonSwipeableViewPager;

public abstract class SlidingPaneBinding extends ViewDataBinding {
    /**
     * Typed as EventDispatcher even though the field is named drawerLayout.
     */
    public final EventDispatcher drawerLayout;
    public final LinearLayout layout;
    public final RelativeLayout mainPanelLayout;
    public final NonSwipeableViewPager slidingPanelListViewPager;
    public final SlidingPaneLayout slidingPanelParentView;
    public final Toolbar toolbar;

    /**
     * The six views are stored in the order given, each in the field of the same name.
     */
    public SlidingPaneBinding(Object component, View root, EventDispatcher drawerLayout, LinearLayout layout, RelativeLayout mainPanelLayout, NonSwipeableViewPager slidingPanelListViewPager, SlidingPaneLayout slidingPanelParentView, Toolbar toolbar) {
        // The 0 declares no observable fields, so onFieldChange returns false.
        super(component, root, 0);
        this.drawerLayout = drawerLayout;
        this.layout = layout;
        this.mainPanelLayout = mainPanelLayout;
        this.slidingPanelListViewPager = slidingPanelListViewPager;
        this.slidingPanelParentView = slidingPanelParentView;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
