package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.common.ComponentHolder;
import com.sec.penup.ui.artwork.ArtworkDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

/**
 * Composite binding: besides its own flag word, it owns three included bindings and forwards a(),
 * e() and f() to each of them.
 */
public final class ArtworkDetailBindingImpl extends ArtworkDetailBinding2 {
    public static final ComponentHolder sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayoutOnlyBinding detailTabContentBinding;
    /**
     * Starts at -1, but the f() call in the constructor replaces it with 2.
     */
    public long mDirtyFlags = -1L;
    public final LottieBinding favoriteIconBinding;

    static {
        // Capacity 9 matches the array size passed to h(). Every slot index in both tables (0 to
        // 8) must stay below it.
        sIncludes = new ComponentHolder(9);
        // Included layouts: container index, binding indices, layout names, layout ids
        sIncludes.setLayoutArrays(0, new int[]{5}, new String[]{"favorite_icon_view"}, new int[]{2131624135});
        sIncludes.setLayoutArrays(1, new int[]{3, 4}, new String[]{"detail_tab_handle", "detail_tab_content"}, new int[]{2131624094, 2131624093});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131429486, 6);
        sViewsWithIds.put(2131429240, 7);
        sViewsWithIds.put(2131429241, 8);
    }

    public ArtworkDetailBindingImpl(View root) {
        // Slots 0 to 2 hold views, 3 to 5 hold included bindings, and 6 to 8 hold the keyed views.
        // The casts below rely on this layout.
        Object[] bindings = androidx.databinding.r_2.h(root, 9, sIncludes, sViewsWithIds);
        super(null, root, (ViewFrameBinding) bindings[4], (FrameLayout) bindings[0], (LinearLayout) bindings[7], (FrameLayout) bindings[8], (ArtworkDetailTabLayout) bindings[1], (RelativeLayout) bindings[2], (NonSwipeableViewPager) bindings[6]);
        // Each child gets this as its i field, but only when its slot was filled.
        androidx.databinding.r_2 tabHandleBinding = this.tabHandle;
        if (tabHandleBinding != null) {
            tabHandleBinding.i = this;
        }
        this.favoriteIconBinding = (LottieBinding) bindings[5];
        androidx.databinding.r_2 favoriteIcon = this.favoriteIconBinding;
        if (favoriteIcon != null) {
            favoriteIcon.i = this;
        }
        this.detailTabContentBinding = (LinearLayoutOnlyBinding) bindings[3];
        androidx.databinding.r_2 detailTabContent = this.detailTabContentBinding;
        if (detailTabContent != null) {
            detailTabContent.i = this;
        }
        // Clears the tags on the views from slots 0 to 2 before j(root) runs.
        this.contentFrame.setTag(null);
        this.tabLayout.setTag(null);
        this.rootLayout.setTag(null);
        j(root);
        // Must run last: f() dereferences all three child fields, so they must already be
        // assigned.
        f();
    }

    @Override
    public void a() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        this.detailTabContentBinding.c();
        this.tabHandle.c();
        this.favoriteIconBinding.c();
    }

    @Override
    public boolean e() {
        boolean pending;
        synchronized (this) {
            pending = true;
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order, and the first pending one ends the search.
        // favoriteIconBinding is asked only when the other two are clean.
        if (this.detailTabContentBinding.e() || this.tabHandle.e()) {
            return true;
        }
        if (!this.favoriteIconBinding.e()) {
            pending = false;
        }
        return pending;
    }

    @Override
    public void f() {
        synchronized (this) {
            // Set to 2 here, while leaf bindings use 1. e() only tests for non-zero.
            this.mDirtyFlags = 2;
        }
        this.detailTabContentBinding.f();
        this.tabHandle.f();
        this.favoriteIconBinding.f();
        i();
    }
}
