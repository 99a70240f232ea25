package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.winset.WinsetTabLayout;

public abstract class TabPagerBinding extends androidx.databinding.r_2 {

    public final ViewPager2 pager;
    public final WinsetTabLayout tabLayout;
    public final CoordinatorLayout coordinator;

    /**
     * Arguments come as coordinator, pager, tabLayout, which is not field declaration order.
     * Subclasses forward them in this sequence.
     */
    public TabPagerBinding(Object bindings, View root, CoordinatorLayout coordinator, ViewPager2 pager, WinsetTabLayout tabLayout) {
        super(0, root, bindings);
        this.coordinator = coordinator;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
