/*
 * Builds a screen binding from its root view: mapBindings(...) fills the slot array, the private
 * constructor casts each slot into a superclass field, links the two included bindings to this one
 * and marks everything dirty. After that, each override works on this binding's 0x4 bit first and
 * then on contentInclude and listInclude. A rebind of the screen therefore also rebinds both
 * included layouts.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

public final class ProfileActivityBinding extends ProfileBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        // The 14 matches the slot count passed to mapBindings(...) below; the highest slot used is 13.
        includes = new ViewDataBinding.IncludedLayouts(14);
        // An include inside the view at slot 1, the coordinator, fills slot 4; the next line puts
        // one inside slot 2, the collapsing toolbar, into slot 3.
        includes.setIncludes(1, new String[]{"profile_blocked_area"}, new int[]{4}, new int[]{R.layout.profile_blocked_area});
        includes.setIncludes(2, new String[]{"profile_info"}, new int[]{3}, new int[]{R.layout.profile_info});
        viewIdMap = new SparseIntArray();
        // Ids fill slots 5 to 13. Slots 0 to 4 are the root, coordinator, collapsingToolbar and
        // the two includes.
        viewIdMap.put(R.id.profile_activity_view_5, 5);
        viewIdMap.put(R.id.app_bar_player_view_1, 6);
        viewIdMap.put(R.id.profile_activity_view_7, 7);
        viewIdMap.put(R.id.toolbar, 8);
        viewIdMap.put(R.id.profile_activity_view_9, 9);
        viewIdMap.put(R.id.pager_dialog_view_1, 10);
        viewIdMap.put(R.id.profile_activity_view_11, 11);
        viewIdMap.put(R.id.view_frame_divider_view_3, 12);
        viewIdMap.put(R.id.bottom_empty_view, 13);
    }

    /**
     * This -1 is written after the superclass constructor returns and is replaced with 0x4 by
     * invalidateAll() at the end of the constructor.
     */
    public long dirtyFlags = -1L;

    public ProfileActivityBinding(View view) {
        this(null, view, mapBindings(null, view, 14, includes, viewIdMap));
    }

    private ProfileActivityBinding(Object obj, View view, Object[] bindings) {
        // Slot order differs from argument order: the argument after appBarLayout comes from slot
        // 12, and the two includes come from slots 3 and 4. A slot holding a view of another type
        // throws ClassCastException at its cast.
        super(obj, view,
                (RelativeLayout) bindings[5],
                (WinsetAppBarLayout) bindings[6],
                (FrameLayout) bindings[12],
                (CollapsingToolbarLayout) bindings[2],
                (CoordinatorLayout) bindings[1],
                (LoadingImageLayout) bindings[7],
                (ArtworkInfoBinding2) bindings[3],
                (FloatingActionButton) bindings[11],
                (ButtonRowBaseBinding) bindings[4],
                (WinsetTabLayout) bindings[9],
                (Toolbar) bindings[8],
                (ViewPager2) bindings[10],
                (FrameLayout) bindings[13]
        );

        this.collapsingToolbar.setTag(null);
        this.coordinator.setTag(null);

        // Links the include to this binding, so rebind requests from the include are routed
        // through this one; the null check skips this when the slot held nothing.
        if (contentInclude != null) {
            setContainedBinding(contentInclude);
        }
        ((FrameLayout) bindings[0]).setTag(null);

        if (listInclude != null) {
            setContainedBinding(listInclude);
        }

        // Stores this binding on the root before invalidateAll() schedules the first rebind.
        setRootTag(view);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Own flags are cleared under the lock, then each include outside it. The includes run
        // through executeBindingsOn: their executePendingBindings would hand back to this binding.
        executeBindingsOn(contentInclude);
        executeBindingsOn(listInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Includes are asked only when the own bit is 0, content first and then list, stopping at
        // the first one that is pending.
        if (contentInclude.hasPendingBindings()) {
            return true;
        }
        if (listInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the single bit 0x4 and drops any others. Both includes are marked before requestRebind()
            // runs here.
            dirtyFlags = 0x4L;
        }
        contentInclude.invalidateAll();
        listInclude.invalidateAll();
        requestRebind();
    }
}
