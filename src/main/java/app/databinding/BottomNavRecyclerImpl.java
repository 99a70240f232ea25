/*
 * Builds the binding for a CoordinatorLayout screen with a bottom navigation bar, an action
 * button, an empty-state container and a recycler list. The public constructor has mapBindings
 * fill a slot array from the id table, then passes the typed views to the base class. One dirty
 * flag under the instance lock is the only state.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.R;

public final class BottomNavRecyclerImpl extends BottomNavBinding {

    /**
     * Maps view ids to slots 1 to 4. Slot 0 is not listed; the constructor reads the root layout
     * from it.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.grid_recycler_view, 1);
        viewIndexes.put(R.id.bottom_nav_empty_container, 2);
        viewIndexes.put(R.id.bottom_nav_action_button, 3);
        viewIndexes.put(R.id.bottom_nav_2_view_2, 4);
    }


    public BottomNavRecyclerImpl(View view) {
        // Five slots: slot 0 plus the table's highest index, 4.
        this(view, mapBindings(null, view, 5, null, viewIndexes));
    }

    // Takes the views looked up once from the inflated layout.
    private BottomNavRecyclerImpl(View view, Object[] bindings) {
        // The table must match these casts: slot 4 is the navigation bar, 3 the button, 2 the
        // empty container and 1 the recycler.
        super(null, view, (BottomNavigationView) bindings[4], (Button) bindings[3], (LinearLayout) bindings[2], (ExRecyclerView) bindings[1]);
        // -1 marks every bit until invalidateAll() below replaces it with 1.
        dirtyFlags = -1;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


}
