/*
 * Concrete binding for a pager dialog layout, built on ViewPagerBinding, that adds an id-to-slot
 * table and a dirty flag. The flag becomes 1 after invalidateAll and 0 after executeBindings, and
 * hasPendingBindings reports whether it is non-zero. Every access to the flag holds this object's
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.R;

public final class PagerDialogBinding extends ViewPagerBinding {
    /**
     * Static and filled once when the class loads; four view ids map to slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager_dialog_view_1, 1);
        sViewsWithIds.put(R.id.pager_dialog_view_2, 2);
        sViewsWithIds.put(R.id.pager_dialog_view_3, 3);
        sViewsWithIds.put(R.id.pager_dialog_view_4, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The views arrive already resolved, so no table lookup happens here. invalidateAll is not
     * called either, so a new instance starts with no pending bindings.
     */
    public PagerDialogBinding(Object obj, View view, LinearLayout linearLayout, RelativeLayout relativeLayout, TextView textView, Button button, ViewPager2 viewPager2) {
        super(obj, view, linearLayout, relativeLayout, textView, button, viewPager2);
    }
}
