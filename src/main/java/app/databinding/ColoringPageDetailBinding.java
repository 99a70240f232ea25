/*
 * Holds final references to a coloring page's detail views: a FrameLayout, a tab layout, a
 * RelativeLayout container and a NonSwipeableViewPager, plus the included detail tab content
 * binding. Unlike the other holders, it reserves one local field slot, yet onFieldChange() still
 * reports no change.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.coloring.ColoringPageDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

public abstract class ColoringPageDetailBinding extends ViewDataBinding {
    /**
     * This is itself a binding. ColoringPageBinding points its i field back at the parent and
     * forwards executeBindings(), hasPendingBindings() and invalidateAll() to it.
     */
    public final ViewFrameBinding detailTabContent;
    public final FrameLayout contentFrame;
    public final ColoringPageDetailTabLayout tabLayout;
    public final RelativeLayout pageContainer;
    public final NonSwipeableViewPager viewPager;

    public ColoringPageDetailBinding(Object bindingComponent, View root, ViewFrameBinding detailTabContent, FrameLayout contentFrame, ColoringPageDetailTabLayout tabLayout, RelativeLayout pageContainer, NonSwipeableViewPager viewPager) {
        // The 1 is the local field count, so the library allocates one observer slot.
        super(bindingComponent, root, 1);
        this.detailTabContent = detailTabContent;
        this.contentFrame = contentFrame;
        this.tabLayout = tabLayout;
        this.pageContainer = pageContainer;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
