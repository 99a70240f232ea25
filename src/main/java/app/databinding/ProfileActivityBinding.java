package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.common.ComponentHolder;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

public final class ProfileActivityBinding extends ProfileBaseBinding {
    public static final ComponentHolder includes;
    public static final SparseIntArray viewIdMap;

    static {
        // The 13 matches the slot count passed to h(...) below; the highest slot used is 12.
        includes = new ComponentHolder(13);
        // The slot 4 include ("profile_blocked_area") is read back as listInclude, and the slot 3
        // include ("profile_info") as contentInclude.
        includes.setLayoutArrays(1, new int[]{4}, new String[]{"profile_blocked_area"}, new int[]{2131624300});
        includes.setLayoutArrays(2, new int[]{3}, new String[]{"profile_info"}, new int[]{2131624307});
        viewIdMap = new SparseIntArray();
        // Ids fill slots 5 to 12. Slots 0 to 4 are the root, coordinator, collapsingToolbar and
        // the two includes.
        viewIdMap.put(2131427417, 5);
        viewIdMap.put(2131427468, 6);
        viewIdMap.put(2131427904, 7);
        viewIdMap.put(2131429418, 8);
        viewIdMap.put(2131428854, 9);
        viewIdMap.put(2131429486, 10);
        viewIdMap.put(2131428182, 11);
        viewIdMap.put(2131427579, 12);
    }

    public long dirtyFlags = -1L;

    public ProfileActivityBinding(View view) {
        this(null, view, androidx.databinding.r_2.h(view, 13, includes, viewIdMap));
    }

    private ProfileActivityBinding(Object obj, View view, Object[] bindings) {
        // Slot order differs from parameter order. frameLayout is slot 12; slot 0 is a separate
        // root FrameLayout whose tag is cleared but which is not kept.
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
                (ViewPager2) bindings[10]
        );

        // Tags are cleared on slots 0, 1 and 2, the slots with neither an id entry nor an include.
        this.collapsingToolbar.setTag(null);
        this.coordinator.setTag(null);

        if (contentInclude != null) {
            contentInclude.i = this;
        }
        ((FrameLayout) bindings[0]).setTag(null);

        if (listInclude != null) {
            listInclude.i = this;
        }

        j(view);

        f();
    }

    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Own flags are cleared under the lock, then each include outside it.
        contentInclude.c();
        listInclude.c();
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentInclude.e()) {
            return true;
        }
        if (listInclude.e()) {
            return true;
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized (this) {
            // Sets the single bit 0x4 and drops any others. Both includes are marked before i()
            // runs here.
            dirtyFlags = 0x4L;
        }
        contentInclude.f();
        listInclude.f();
        i();
    }
}
