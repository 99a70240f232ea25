package app.databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.winset.WinsetTabLayout;

public abstract class WinsetPagerBinding extends r_2 {
    public final WinsetTabLayout tabLayout;
    public final ViewPager2 pager;

    /**
     * Same shape as WinsetTabPagerBinding: the tabs come before the pager, and both are stored
     * once.
     */
    public WinsetPagerBinding(Object component, View root, WinsetTabLayout t, ViewPager2 p) {
        super(0, root, component);
        this.tabLayout = t;
        this.pager = p;
    }
}
