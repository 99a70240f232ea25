/*
 * Abstract base for detail-tab layouts that stores the included content binding, the raise-handle
 * frame, the tab layout, the root layout and the view pager. BelteVanDetailBinding extends it and
 * supplies these from its mapped view array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.beltevan.BelteVanPageDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

public abstract class DetailTabBinding extends ViewDataBinding {
    /**
     * An included layout's binding rather than a view, so a subclass must link it back to the
     * containing binding.
     */
    public final ViewFrameBinding detailTabContent;
    public final BelteVanPageDetailTabLayout detailTabLayout;
    public final FrameLayout detailsRaiseHandle;
    public final RelativeLayout rootLayout;
    public final NonSwipeableViewPager viewPager;

    public DetailTabBinding(Object component, View root, ViewFrameBinding detailTabContent, FrameLayout detailsRaiseHandle, BelteVanPageDetailTabLayout detailTabLayout, RelativeLayout rootLayout, NonSwipeableViewPager viewPager) {
        // The 1 reserves one observable local field slot, but onFieldChange returns false for any
        // change.
        super(component, root, 1);
        this.detailTabContent = detailTabContent;
        this.detailsRaiseHandle = detailsRaiseHandle;
        this.detailTabLayout = detailTabLayout;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the binding accepts no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
