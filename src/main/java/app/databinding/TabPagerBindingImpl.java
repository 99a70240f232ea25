package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

/**
 * Concrete binding for TabPagerBinding2 that tracks a single dirty flag.
 */
public final class TabPagerBindingImpl extends TabPagerBinding2  {

    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    /**
     * Read and written under synchronized(this) in hasPendingBindings(), invalidateAll() and executeBindings(). A plain long write is not
     * guaranteed atomic without the lock.
     */
    public long mDirtyFlags;

    public TabPagerBindingImpl(Object _bindingComponent, View rootView, ViewPager2 pager, AppBarLayout appBar, Button doneButton, WinsetTabLayout tabLayout) {
        super(_bindingComponent, rootView, pager, appBar, doneButton, tabLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        // requestRebind() runs only after the lock is released.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        // Maps six keys to indices 2 through 7. Indices 0 and 1 have no entry.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.coordinator_view_pager_view_2, 0x2);
        viewIds.put(R.id.tab_pager_view_3, 0x3);
        viewIds.put(R.id.coordinator_view_pager_view_3, 0x4);
        viewIds.put(R.id.coordinator_view_pager_view_4, 0x5);
        viewIds.put(R.id.check_box_list_view_17, 0x6);
        viewIds.put(R.id.tab_pager_view_7, 0x7);
    }

}
