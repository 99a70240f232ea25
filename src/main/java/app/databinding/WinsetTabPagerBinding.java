package app.databinding;

import android.view.View;

import androidx.databinding.r_2;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.winset.WinsetTabLayout;

/**
 * Holds a tab strip and its pager. Both are set once from the constructor, exactly as passed.
 */
public abstract class WinsetTabPagerBinding extends r_2 {

    public final WinsetTabLayout tabLayout;
    public final ViewPager2 pager;

    public WinsetTabPagerBinding(Object component, View root, WinsetTabLayout t, ViewPager2 p) {
        super(0, root, component);
        this.tabLayout = t;
        this.pager = p;
    }
}
