package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.ui.artwork.ArtworkDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

/**
 * Composite binding: besides its own flag word, it owns three included bindings and forwards executeBindings(),
 * hasPendingBindings() and invalidateAll() to each of them.
 */
public final class ArtworkDetailBindingImpl extends ArtworkDetailBinding2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayoutOnlyBinding detailTabContentBinding;
    /**
     * Starts at -1, but the invalidateAll() call in the constructor replaces it with 2.
     */
    public long mDirtyFlags = -1L;
    public final LottieBinding favoriteIconBinding;

    static {
        // Capacity 9 matches the array size passed to mapBindings(). Every slot index in both tables (0 to
        // 8) must stay below it.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Included layouts: container index, binding indices, layout names, layout ids
        sIncludes.setIncludes(0, new String[]{"favorite_icon_view"}, new int[]{5}, new int[]{2131624135});
        sIncludes.setIncludes(1, new String[]{"detail_tab_handle", "detail_tab_content"}, new int[]{3, 4}, new int[]{2131624094, 2131624093});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131429486, 6);
        sViewsWithIds.put(2131429240, 7);
        sViewsWithIds.put(2131429241, 8);
    }

    public ArtworkDetailBindingImpl(View root) {
        // Slots 0 to 2 hold views, 3 to 5 hold included bindings, and 6 to 8 hold the keyed views.
        // The casts below rely on this layout.
        Object[] bindings = mapBindings(null, root, 9, sIncludes, sViewsWithIds);
        super(null, root, (ViewFrameBinding) bindings[4], (FrameLayout) bindings[0], (LinearLayout) bindings[7], (FrameLayout) bindings[8], (ArtworkDetailTabLayout) bindings[1], (RelativeLayout) bindings[2], (NonSwipeableViewPager) bindings[6]);
        // Each child gets this as its i field, but only when its slot was filled.
        ViewDataBinding tabHandleBinding = this.tabHandle;
        if (tabHandleBinding != null) {
            setContainedBinding(tabHandleBinding);
        }
        this.favoriteIconBinding = (LottieBinding) bindings[5];
        ViewDataBinding favoriteIcon = this.favoriteIconBinding;
        if (favoriteIcon != null) {
            setContainedBinding(favoriteIcon);
        }
        this.detailTabContentBinding = (LinearLayoutOnlyBinding) bindings[3];
        ViewDataBinding detailTabContent = this.detailTabContentBinding;
        if (detailTabContent != null) {
            setContainedBinding(detailTabContent);
        }
        // Clears the tags on the views from slots 0 to 2 before setRootTag(root) runs.
        this.contentFrame.setTag(null);
        this.tabLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must run last: invalidateAll() dereferences all three child fields, so they must already be
        // assigned.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        this.detailTabContentBinding.executePendingBindings();
        this.tabHandle.executePendingBindings();
        this.favoriteIconBinding.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = true;
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order, and the first pending one ends the search.
        // favoriteIconBinding is asked only when the other two are clean.
        if (this.detailTabContentBinding.hasPendingBindings() || this.tabHandle.hasPendingBindings()) {
            return true;
        }
        if (!this.favoriteIconBinding.hasPendingBindings()) {
            pending = false;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 2 here, while leaf bindings use 1. hasPendingBindings() only tests for non-zero.
            this.mDirtyFlags = 2;
        }
        this.detailTabContentBinding.invalidateAll();
        this.tabHandle.invalidateAll();
        this.favoriteIconBinding.invalidateAll();
        requestRebind();
    }
}
