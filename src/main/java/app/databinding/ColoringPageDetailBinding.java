package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.r_2;

import com.sec.penup.ui.coloring.ColoringPageDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

/**
 * Abstract holder for the coloring-page detail views. All five fields are final and set once in
 * the constructor.
 */
public abstract class ColoringPageDetailBinding extends r_2 {
    /**
     * This is itself a binding. ColoringPageBinding points its i field back at the parent and
     * forwards a(), e() and f() to it.
     */
    public final ViewFrameBinding detailTabContent;
    public final FrameLayout contentFrame;
    public final ColoringPageDetailTabLayout tabLayout;
    public final RelativeLayout pageContainer;
    public final NonSwipeableViewPager viewPager;

    public ColoringPageDetailBinding(Object bindingComponent, View root, ViewFrameBinding detailTabContent, FrameLayout contentFrame, ColoringPageDetailTabLayout tabLayout, RelativeLayout pageContainer, NonSwipeableViewPager viewPager) {
        super(1, root, bindingComponent);
        this.detailTabContent = detailTabContent;
        this.contentFrame = contentFrame;
        this.tabLayout = tabLayout;
        this.pageContainer = pageContainer;
        this.viewPager = viewPager;
    }
}
