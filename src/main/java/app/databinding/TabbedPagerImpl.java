/*
 * Concrete binding for the tabbed pager layout, built from views the caller has already found. The
 * constructor forwards all ten views unchanged to the base class, which stores them in public
 * final fields. One dirty flag under the instance lock is its only state: invalidateAll() sets it
 * and requests a rebind, executeBindings() clears it and hasPendingBindings() reads it. The id
 * table maps eleven view ids to slots but is not read during construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.StrokeTextView;

public final class TabbedPagerImpl extends TabbedPagerBinding {

    /**
     * Maps eleven view ids to slots 1 to 11.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Holds 0 after construction, since the constructor never sets it, so nothing is pending until
     * invalidateAll() runs.
     */
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.tabbed_pager_card_view, 1);
        viewIndexes.put(R.id.tabbed_pager_bottom_layout, 2);
        viewIndexes.put(R.id.tabbed_pager_right_icon, 3);
        viewIndexes.put(R.id.tabbed_pager_top_layout, 4);
        viewIndexes.put(R.id.tabbed_pager_stroke_text, 5);
        viewIndexes.put(R.id.tabbed_pager_view_6, 6);
        viewIndexes.put(R.id.tabbed_pager_frame_layout, 7);
        viewIndexes.put(R.id.tabbed_pager_content_layout, 8);
        viewIndexes.put(R.id.tabbed_pager_left_icon, 9);
        viewIndexes.put(R.id.tabbed_pager_tabs, 10);
        viewIndexes.put(R.id.pager_dialog_view_1, 11);
    }


    /**
     * Clears every flag. hasPendingBindings() reports nothing pending until invalidateAll() runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Any nonzero value counts as pending. The read is under the instance lock shared with executeBindings() and
     * invalidateAll().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Stores 1 under the lock, then calls requestRebind() after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * Parameter order matches TabbedPagerBinding, with frameLayout before pager.
     */
    public TabbedPagerImpl(Object view, View root, StrokeTextView strokeText, RelativeLayout topLayout, 
            TabLayout tabs, RelativeLayout bottomLayout, ImageView leftIcon, 
            LinearLayout contentLayout, CardView cardView, ImageView rightIcon,
            FrameLayout frameLayout, ViewPager2 pager) {
        // Forwards every argument in the same position. A swap between the two RelativeLayout or
        // two ImageView arguments would compile and store the wrong view.
        super(view, root, strokeText, topLayout, tabs, bottomLayout, leftIcon, contentLayout, cardView, rightIcon, frameLayout, pager);
    }

}
