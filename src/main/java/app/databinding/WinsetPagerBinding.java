/*
 * Exposes the tab layout and pager of a tabbed screen as final fields, set once by a subclass
 * constructor. The binding rejects every variable id in setVariable() and declines every field
 * change.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.winset.WinsetTabLayout;

public abstract class WinsetPagerBinding extends ViewDataBinding {
    public final WinsetTabLayout tabLayout;
    public final ViewPager2 pager;

    public WinsetPagerBinding(Object component, View root, WinsetTabLayout t, ViewPager2 p) {
        super(component, root, 0);
        this.tabLayout = t;
        this.pager = p;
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
