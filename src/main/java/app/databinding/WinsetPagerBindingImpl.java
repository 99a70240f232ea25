package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

public final class WinsetPagerBindingImpl extends WinsetPagerBinding {

    /**
     * Starts at 0, so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.coordinator_view_pager_view_3, 1);
        VIEW_IDS.put(R.id.pager_dialog_view_1, 2);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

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
            // Set before requestRebind() is called, so the pending state is visible by the time requestRebind() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public WinsetPagerBindingImpl(Object component, View root, WinsetTabLayout t, ViewPager2 p) {
        super(component, root, t, p);
    }
}
