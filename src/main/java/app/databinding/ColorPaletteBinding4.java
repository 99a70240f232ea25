/*
 * Binds a color palette layout of 15 views by locating them in an inflated root. The public
 * constructor fills a 15-slot array through mapBindings() and the id table. The private one casts
 * each slot to the type the superclass expects (image views, frames, linear lists, a chip, a
 * divider, a pager, a recycler view and a page indicator) in the superclass's parameter order. It
 * then clears the third list's tag, tags the root and invalidates, so a rebind is queued right
 * away; executeBindings() only clears the flags.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomFadingEdgeRecyclerview;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;
import com.sec.penup.R;

public final class ColorPaletteBinding4 extends PaletteBinding {

    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_history_item_4, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.recycler_root_view, 3);
        sViewsWithIds.put(R.id.pup_chooser, 4);
        sViewsWithIds.put(R.id.color_history_item_2, 5);
        sViewsWithIds.put(R.id.color_history_item_14, 6);
        sViewsWithIds.put(R.id.control_bar_strip_timeline, 7);
        sViewsWithIds.put(R.id.control_bar_seekbar, 8);
        sViewsWithIds.put(R.id.check, 9);
        sViewsWithIds.put(R.id.drawing_sub_menu_view, 10);
        sViewsWithIds.put(R.id.drawing_sub_menu_layout, 11);
        sViewsWithIds.put(R.id.color_settings_5_view_15, 12);
        sViewsWithIds.put(R.id.color_settings_5_view_16, 13);
        sViewsWithIds.put(R.id.color_settings_5_view_17, 14);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;

    public ColorPaletteBinding4(View root) {
        this(root, mapBindings(null, root, 15, null, sViewsWithIds));
    }

    private ColorPaletteBinding4(View root, Object[] bindings) {
        // Parameter order and slot order differ: the first image comes from slot 8 and the pager
        // from slot 13. Changing the id table therefore means updating these casts to match.
        super(null, root
        ,(ImageView) bindings[8]
        ,(FrameLayout) bindings[7]
        ,(LinearLayout) bindings[12]
        ,(ImageView) bindings[6]
        ,(FrameLayout) bindings[5]
        ,(LinearLayout) bindings[1]
        ,(LinearLayout) bindings[0]
        ,(ColorChipView) bindings[4]
        ,(ImageView) bindings[3]
        ,(FrameLayout) bindings[2]
        ,(View) bindings[9]
        ,(ViewPager2) bindings[13]
        ,(CustomFadingEdgeRecyclerview) bindings[11]
        ,(FrameLayout) bindings[10]
        ,(PageIndicator) bindings[14]
        );
        // listThird is the view taken from slot 0, the one index the id table leaves unlisted.
        this.listThird.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x1 before requestRebind() runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
