/*
 * Holds typed references to a collapsing-toolbar screen's views: the toolbar layout, its
 * coordinator, an expandable app bar and a content frame. It only stores the views it is given.
 * Nothing is bound, so setVariable() takes no variable and onFieldChange() reports no change.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public abstract class CollapsingToolbarBinding3 extends ViewDataBinding {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinator;
    public final ExpandableAppBarLayout appBar;
    public final FrameLayout contentFrame;
public CollapsingToolbarBinding3(Object view, View root_, 
            CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, 
            ExpandableAppBarLayout appBar, FrameLayout frameLayout) {
        // A field count of 0 means the base class watches no observables, which matches
        // onFieldChange() returning false.
        super(view, root_, 0);
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.appBar = appBar;
        // The frameLayout parameter is stored under the name contentFrame.
        this.contentFrame = frameLayout;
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
