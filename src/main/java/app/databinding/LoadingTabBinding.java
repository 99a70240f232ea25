/*
 * Builds a tabbed pager binding with a loading image from an inflated view. The public constructor
 * collects the views into a ten-slot array, and the private one passes eight of them to the base
 * class in its parameter order, tags the root and marks the binding dirty. After that, the flag
 * methods work under this instance's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetTabLayout;

public final class LoadingTabBinding extends MainPagerBinding {

    // Non-zero while bindings are pending.
    public long dirtyFlags = -1;

    /**
     * Maps nine view ids to slots 1 to 9; slot 0, left out here, is read as the CoordinatorLayout.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.app_bar_player_view_1, 1);
        VIEW_IDS.put(R.id.app_bar_player_view_2, 2);
        VIEW_IDS.put(R.id.app_detail_button_bar, 3);
        VIEW_IDS.put(R.id.app_detail_icon, 4);
        VIEW_IDS.put(R.id.app_detail_title, 5);
        VIEW_IDS.put(R.id.app_detail_button, 6);
        VIEW_IDS.put(R.id.toolbar, 7);
        VIEW_IDS.put(R.id.coordinator_view_pager_view_3, 8);
        VIEW_IDS.put(R.id.app_detail_pager, 9);
    }

    public LoadingTabBinding(View root) {
        this(root, mapBindings(null, root, 10, null, VIEW_IDS));
    }

    private LoadingTabBinding(View root, Object[] bindings) {
        // Slots are passed out of order to match the base constructor. For example,
        // R.id.app_detail_pager lands in slot 9 and becomes the ViewPager2, and
        // R.id.app_detail_button lands in slot 6 and becomes the Button.
        super(null, root, (Button) bindings[6], (CoordinatorLayout) bindings[0], (ViewPager2) bindings[9], (LoadingImageLayout) bindings[4], (TextView) bindings[5], (AppBarLayout) bindings[1], (CollapsingToolbarLayout) bindings[2], (WinsetTabLayout) bindings[8]);
        // Slots 3 and 7 are cast to LinearLayout and Toolbar, so those views must have these types
        // or construction throws.
        LinearLayout ll = (LinearLayout) bindings[3];
        Toolbar toolbar = (Toolbar) bindings[7];
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * This reads under the same lock that executeBindings() and invalidateAll() write under. Because the flags start at -1,
     * this returns true until executeBindings() first runs.
     */
    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind() is called, so the pending state is already visible when
            // requestRebind() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
