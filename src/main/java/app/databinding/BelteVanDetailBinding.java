/*
 * Binds a detail-tab layout to typed fields and keeps three included layouts in step with it. The
 * constructor maps the inflated views once into a seven-slot array, passes the plain views to
 * DetailTabBinding, and keeps the included bindings for the favorite icon and the tab handle. It
 * also links each included binding back to this one. Each rebind step (executeBindings,
 * hasPendingBindings, invalidateAll) first handles this binding's own dirty flag under its lock
 * and then forwards the call to the tab handle, tab content and favorite icon bindings in that
 * order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.beltevan.BelteVanPageDetailTabLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

public final class BelteVanDetailBinding extends DetailTabBinding {
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2 and executeBindings
     * resets it to 0. hasPendingBindings treats any nonzero value as pending, and every read and
     * write happens while holding this object's lock.
     */
    public long dirtyFlags = -1L;

    public final LottieBinding favoriteIcon;

    public final LinearLayoutOnlyBinding tabHandle;

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViews;

    public BelteVanDetailBinding(View root) {
        // 7 must equal the ViewDataBinding.IncludedLayouts size and exceed the highest index used, which is 6.
        this(root, mapBindings(null, root, 7, sIncludes, sViews));
    }

    // Receives the views mapped once from the root layout.
    private BelteVanDetailBinding(View root, Object[] objs) {
        // The slots follow from the static tables: 0 is the root FrameLayout, passed as
        // detailsRaiseHandle; 1 is the tab layout and 2 the RelativeLayout; 4 is the
        // detail_tab_content include; 6 is the view pager registered in sViews.
        super(null, root, (ViewFrameBinding) objs[4], (FrameLayout) objs[0], (BelteVanPageDetailTabLayout) objs[1], (RelativeLayout) objs[2], (NonSwipeableViewPager) objs[6]);
        ViewDataBinding viewDataBinding = this.detailTabContent;
        if (viewDataBinding != null) {
            // Linking the included binding to this one lets the data binding library route its
            // rebind requests through this parent.
            viewDataBinding.mContainingBinding = this;
        }
        // Slot 5 holds the favorite_icon_view include, which sIncludes attaches under the root
        // view at slot 0.
        LottieBinding lottieBinding = (LottieBinding) objs[5];
        this.favoriteIcon = lottieBinding;
        if (lottieBinding != null) {
            lottieBinding.mContainingBinding = this;
        }
        // Slot 3 holds the detail_tab_handle include, which sIncludes attaches under the tab
        // layout at slot 1.
        LinearLayoutOnlyBinding linearLayoutOnlyBinding = (LinearLayoutOnlyBinding) objs[3];
        this.tabHandle = linearLayoutOnlyBinding;
        if (linearLayoutOnlyBinding != null) {
            linearLayoutOnlyBinding.mContainingBinding = this;
        }
        // Clears the binding tags these views carried from inflation, now that mapBindings has
        // read them.
        this.detailsRaiseHandle.setTag((Object) null);
        this.detailTabLayout.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Runs last because invalidateAll dereferences tabHandle, detailTabContent and
        // favoriteIcon, so all three fields must already be assigned.
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts componentHolder = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = componentHolder;
        // Says that the view in slot 0 contains favorite_icon_view, whose binding goes into slot
        // 5.
        componentHolder.setIncludes(0, new String[]{"favorite_icon_view"}, new int[]{5}, new int[]{R.layout.favorite_icon_view});
        // Says that the view in slot 1 contains two layouts: detail_tab_handle goes into slot 3
        // and detail_tab_content into slot 4.
        sIncludes.setIncludes(1, new String[]{"detail_tab_handle", "detail_tab_content"}, new int[]{3, 4}, new int[]{R.layout.detail_tab_handle, R.layout.detail_tab_content});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViews = sparseIntArray;
        // Only the pager is found by its id; every other slot is filled through tags or includes.
        sparseIntArray.put(R.id.viewpager, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The parent clears its flag before flushing the children, so a rebind requested while a
        // child is binding marks the parent dirty again instead of being lost.
        this.tabHandle.executePendingBindings();
        this.detailTabContent.executePendingBindings();
        this.favoriteIcon.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after the own-flag test and outside the lock; a single dirty included
        // binding is enough to report pending work.
        if (this.tabHandle.hasPendingBindings() || this.detailTabContent.hasPendingBindings() || this.favoriteIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag bit this binding uses; executeBindings clears it without testing
            // it.
            this.dirtyFlags = 2L;
        }
        this.tabHandle.invalidateAll();
        this.detailTabContent.invalidateAll();
        this.favoriteIcon.invalidateAll();
        // Schedules executeBindings through the library only after all three children have been
        // marked dirty.
        requestRebind();
    }
}
