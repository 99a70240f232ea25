package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

public final class BelveVelBinding extends MainBinding {
    public static final SparseIntArray viewIndexMap;
    /**
     * Nonzero marks a pending rebind; only executeBindings() and invalidateAll() write it, both under this object's monitor.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind() means hasPendingBindings() already reports true while requestRebind() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        // Eleven view ids map to slots 1 to 11, filled once at class load.
        sparseIntArray.put(2131428173, 1);
        viewIndexMap.put(2131427771, 2);
        viewIndexMap.put(2131429418, 3);
        viewIndexMap.put(2131428275, 4);
        viewIndexMap.put(2131429397, 5);
        viewIndexMap.put(2131429398, 6);
        viewIndexMap.put(2131429396, 7);
        viewIndexMap.put(2131428272, 8);
        viewIndexMap.put(2131427571, 9);
        viewIndexMap.put(2131428182, 10);
        viewIndexMap.put(2131427570, 11);
    }

    /**
     * The two BottomNavigationView parameters share a type, so passing them in the wrong order
     * compiles and binds the wrong views; the order must match the superclass.
     */
    public BelveVelBinding(Object component, View root,
                                BottomNavigationView bottomNaviation, BottomNavigationView bottomNavigation1,
                                CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
                                ExpandableAppBarLayout appBar, FloatingActionButton fab,
                                ImageButton modeToggle, LinearLayout footer,
                                Toolbar toolbar) {
        super(component, root, bottomNaviation, bottomNavigation1,
                collapsingToolbar, coordinatorLayout, appBar, fab,
                modeToggle, footer, toolbar);
    }
}
