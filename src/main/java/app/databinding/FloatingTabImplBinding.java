/*
 * Builds the tabbed-header binding from an inflated root. mapBindings fills an eleven-slot array
 * using the id-to-slot table, and the private constructor casts those slots into the base fields.
 * It then clears the root's tag, registers the binding on the root with setRootTag, and calls
 * invalidateAll so a rebind is requested before construction ends.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;
import com.sec.penup.R;

public final class FloatingTabImplBinding extends FloatingTabBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.special_effects_controller_view_tag, 1);
        sViewsWithIds.put(R.id.app_bar_player_view_1, 2);
        sViewsWithIds.put(R.id.app_bar_player_view_2, 3);
        sViewsWithIds.put(R.id.consume_window_insets_tag, 4);
        sViewsWithIds.put(R.id.rounded_image_view_1, 5);
        sViewsWithIds.put(R.id.hide_in_inspector_tag, 6);
        sViewsWithIds.put(R.id.inspection_slot_table_set, 7);
        sViewsWithIds.put(R.id.info_container, 8);
        sViewsWithIds.put(R.id.axisRelative, 9);
        sViewsWithIds.put(R.id.profile_activity_view_11, 10);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    public FloatingTabImplBinding(View root) {
        // Eleven slots are slot 0 for the root plus slots 1 to 10 listed in sViewsWithIds.
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    private FloatingTabImplBinding(View root, Object[] bindings) {
        // Slot 0, the root FrameLayout, becomes headerFrame, and slots 8, 9 and 10 become tabs,
        // pager and fab. Editing the table means keeping these indexes in step, and a view of a
        // mismatched type throws ClassCastException here.
        super(null, root, (FrameLayout) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (FrameLayout) bindings[0], (WinsetTabLayout) bindings[8], (FloatingActionButton) bindings[10], (RoundedCornerImageLayout) bindings[5], (ViewPager2) bindings[9]);
        // invalidateAll() below replaces this with 1 before the constructor returns.
        dirtyFlags = -1;

        // Slots 1 to 3 are cast to the coordinator, app bar and collapsing toolbar but kept only
        // in locals, since the base class has no fields for them.
        CoordinatorLayout coordinator = (CoordinatorLayout) bindings[1];
        AppBarLayout appBar = (AppBarLayout) bindings[2];
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        ((FrameLayout) bindings[0]).setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
