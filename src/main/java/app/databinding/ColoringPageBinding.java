package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.r_2;

import com.sec.penup.common.ComponentHolder;
import com.sec.penup.ui.coloring.ColoringPageDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

public final class ColoringPageBinding extends ColoringPageDetailBinding {

    /**
     * Seven slots, matching the count given to h(). Group 0 places "favorite_icon_view" at slot 5,
     * and group 1 places "detail_tab_handle" and "detail_tab_content" at slots 3 and 4. The
     * constructor casts those slots to LottieBinding, LinearLayoutOnlyBinding and
     * ViewFrameBinding, so indexes and casts must change together.
     */
    public static final ComponentHolder progressableViewstubLayouts;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final LottieBinding mboundView1;
    public final LinearLayoutOnlyBinding mboundView3;

    static {
        int[] indexes = new int[]{5};
        String[] layouts = new String[]{"favorite_icon_view"};
        int[] layoutIds = new int[]{2131624135};
        progressableViewstubLayouts = new ComponentHolder(7);
        ColoringPageBinding.progressableViewstubLayouts.setLayoutArrays(0, indexes, layouts, layoutIds);
        ColoringPageBinding.progressableViewstubLayouts.setLayoutArrays(1, new int[]{3, 4}, new String[]{"detail_tab_handle", "detail_tab_content"}, new int[]{2131624094, 2131624093});
        sViewsWithIds = new SparseIntArray();
        // Only slot 6, the view pager, comes from this table. Slots 0 to 2 are the views whose
        // tags are cleared in the constructor.
        ColoringPageBinding.sViewsWithIds.put(2131429486, 6);
    }

    public ColoringPageBinding(View root) {
        Object[] bindings = r_2.h(root, 7, ColoringPageBinding.progressableViewstubLayouts, ColoringPageBinding.sViewsWithIds);
        super(null, root, ((ViewFrameBinding)bindings[4]), ((FrameLayout)bindings[0]), ((ColoringPageDetailTabLayout)bindings[1]), ((RelativeLayout)bindings[2]), ((NonSwipeableViewPager)bindings[6]));
        // Overwritten with 2 by the f() call at the end of the constructor.
        this.mDirtyFlags = -1;
        if(this.detailTabContent != null) {
            this.detailTabContent.i = this;
        }
        // a(), e() and f() use all three included bindings without a null check, and the
        // constructor calls f(). Each of slots 3 to 5 must therefore hold a binding.
        this.mboundView1 = (LottieBinding) bindings[5];
        if(this.mboundView1 != null) {
            this.mboundView1.i = this;
        }
        this.mboundView3 = (LinearLayoutOnlyBinding) bindings[3];
        if(this.mboundView3 != null) {
            this.mboundView3.i = this;
        }
        this.contentFrame.setTag(null);
        this.tabLayout.setTag(null);
        this.pageContainer.setTag(null);
        this.j(root);
        this.f();
    }

    @Override  // androidx.databinding.r_2
    public void a() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        this.mboundView3.c();
        this.detailTabContent.c();
        this.mboundView1.c();
    }

    /**
     * Checks its own flag first, under the lock. It then checks the included bindings in the same
     * order a() and f() visit them, stopping at the first dirty one.
     */
    @Override  // androidx.databinding.r_2
    public boolean e() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        if(this.mboundView3.e()) {
            return true;
        }
        if(this.detailTabContent.e()) {
            return true;
        }
        if(this.mboundView1.e()) {
            return true;
        }
        return false;
    }

    /**
     * Marks itself with 2 before forwarding to the three included bindings, then calls i().
     */
    @Override  // androidx.databinding.r_2
    public void f() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        this.mboundView3.f();
        this.detailTabContent.f();
        this.mboundView1.f();
        this.i();
    }
}
