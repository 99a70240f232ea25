/*
 * Keeps a coordinator layout, a view pager and a tab layout from one layout as final fields. With
 * zero observed local fields and both overrides returning false, it binds no data and leaves
 * rebind tracking to subclasses.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.winset.WinsetTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final ViewPager2 pager;
    public final WinsetTabLayout tabLayout;
    public final CoordinatorLayout coordinator;

    public TabPagerBinding(Object bindings, View root, CoordinatorLayout coordinator, ViewPager2 pager, WinsetTabLayout tabLayout) {
        super(bindings, root, 0);
        this.coordinator = coordinator;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
