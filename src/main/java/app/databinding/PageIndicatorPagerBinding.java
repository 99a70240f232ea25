/*
 * Builds a pager binding with a page indicator from a three-slot array of views. The private
 * constructor passes the pager and the indicator to the base class, tags the root and marks the
 * binding dirty. After that, the flag methods work under this instance's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

public final class PageIndicatorPagerBinding extends PagerIndicatorBinding {

    /**
     * Starts at -1, so hasPendingBindings() returns true until executeBindings() first clears the flags.
     */
    public long dirtyFlags = -1;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // R.id.color_settings_5_view_16 goes to slot 1, passed as the ViewPager2, and
        // R.id.color_settings_5_view_17 goes to slot 2, passed as the PageIndicator; slot 0 is
        // read as the root LinearLayout.
        VIEW_IDS.put(R.id.color_settings_5_view_16, 1);
        VIEW_IDS.put(R.id.color_settings_5_view_17, 2);
    }

    public PageIndicatorPagerBinding(View root) {
        this(root, mapBindings(null, root, 3, null, VIEW_IDS));
    }

    private PageIndicatorPagerBinding(View root, Object[] bindings) {
        super(null, root, (ViewPager2) bindings[1], (PageIndicator) bindings[2]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
