package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.coloring.ColoringPageDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

public final class ColoringPageBinding extends ColoringPageDetailBinding {

    /**
     * Seven slots, matching the count given to mapBindings(). Group 0 places "favorite_icon_view" at slot 5,
     * and group 1 places "detail_tab_handle" and "detail_tab_content" at slots 3 and 4. The
     * constructor casts those slots to LottieBinding, LinearLayoutOnlyBinding and
     * ViewFrameBinding, so indexes and casts must change together.
     */
    public static final ViewDataBinding.IncludedLayouts progressableViewstubLayouts;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final LottieBinding mboundView1;
    public final LinearLayoutOnlyBinding mboundView3;

    static {
        int[] indexes = new int[]{5};
        String[] layouts = new String[]{"favorite_icon_view"};
        int[] layoutIds = new int[]{R.layout.favorite_icon_view};
        progressableViewstubLayouts = new ViewDataBinding.IncludedLayouts(7);
        ColoringPageBinding.progressableViewstubLayouts.setIncludes(0, layouts, indexes, layoutIds);
        ColoringPageBinding.progressableViewstubLayouts.setIncludes(1, new String[]{"detail_tab_handle", "detail_tab_content"}, new int[]{3, 4}, new int[]{R.layout.detail_tab_handle, R.layout.detail_tab_content});
        sViewsWithIds = new SparseIntArray();
        // Only slot 6, the view pager, comes from this table. Slots 0 to 2 are the views whose
        // tags are cleared in the constructor.
        ColoringPageBinding.sViewsWithIds.put(R.id.pager_dialog_view_1, 6);
    }

    public ColoringPageBinding(View root) {
        this(root, mapBindings(null, root, 7, ColoringPageBinding.progressableViewstubLayouts, ColoringPageBinding.sViewsWithIds));
    }

    private ColoringPageBinding(View root, Object[] bindings) {
        super(null, root, ((ViewFrameBinding)bindings[4]), ((FrameLayout)bindings[0]), ((ColoringPageDetailTabLayout)bindings[1]), ((RelativeLayout)bindings[2]), ((NonSwipeableViewPager)bindings[6]));
        // Overwritten with 2 by the invalidateAll() call at the end of the constructor.
        this.mDirtyFlags = -1;
        if(this.detailTabContent != null) {
            this.setContainedBinding(detailTabContent);
        }
        // executeBindings(), hasPendingBindings() and invalidateAll() use all three included bindings without a null check, and the
        // constructor calls invalidateAll(). Each of slots 3 to 5 must therefore hold a binding.
        this.mboundView1 = (LottieBinding) bindings[5];
        if(this.mboundView1 != null) {
            this.setContainedBinding(mboundView1);
        }
        this.mboundView3 = (LinearLayoutOnlyBinding) bindings[3];
        if(this.mboundView3 != null) {
            this.setContainedBinding(mboundView3);
        }
        this.contentFrame.setTag(null);
        this.tabLayout.setTag(null);
        this.pageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override  // ViewDataBinding
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        this.mboundView3.executePendingBindings();
        this.detailTabContent.executePendingBindings();
        this.mboundView1.executePendingBindings();
    }

    /**
     * Checks its own flag first, under the lock. It then checks the included bindings in the same
     * order executeBindings() and invalidateAll() visit them, stopping at the first dirty one.
     */
    @Override  // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        if(this.mboundView3.hasPendingBindings()) {
            return true;
        }
        if(this.detailTabContent.hasPendingBindings()) {
            return true;
        }
        if(this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks itself with 2 before forwarding to the three included bindings, then calls requestRebind().
     */
    @Override  // ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        this.mboundView3.invalidateAll();
        this.detailTabContent.invalidateAll();
        this.mboundView1.invalidateAll();
        requestRebind();
    }
}
