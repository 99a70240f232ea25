/*
 * Keeps typed references to the views of a layout whose root is a CoordinatorLayout, so fragment
 * code can reach them without lookups. It binds no variables and observes no fields. dirtyFlags is
 * the only state: invalidateAll raises it and requests a rebind, the rebind ends in
 * executeBindings clearing it, and hasPendingBindings reports it, each under the instance lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/** The binding of color_palette_fragment_layout: holds the views that the layout binds. */
public class ColorPaletteFragmentLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Holds 0 when nothing is pending and 1 after invalidateAll. Every read and write is inside
     * synchronized(this), so a value set on one thread is seen on another.
     */
    public long dirtyFlags;

    public final BottomNavigationView bottomNavigationView5;
    public final Button button3;
    public final LinearLayout linearLayout2;
    public final FloatingBottomLayout floatingBottomLayout4;
    public final ExRecyclerView exRecyclerView1;
    public final CoordinatorLayout coordinatorLayout0;
    public final CoordinatorLayout rootView;

    public ColorPaletteFragmentLayoutBindingImpl(Object bindingComponent, View root, BottomNavigationView bottomNavigationView5, Button button3, LinearLayout linearLayout2, FloatingBottomLayout floatingBottomLayout4, ExRecyclerView exRecyclerView1, CoordinatorLayout coordinatorLayout0) {
        // The 0 tells ViewDataBinding there are no observable fields to track. dirtyFlags is not
        // raised here, so hasPendingBindings stays false until invalidateAll runs.
        super(bindingComponent, root, 0);
        this.bottomNavigationView5 = bottomNavigationView5;
        this.button3 = button3;
        this.linearLayout2 = linearLayout2;
        this.floatingBottomLayout4 = floatingBottomLayout4;
        this.exRecyclerView1 = exRecyclerView1;
        this.coordinatorLayout0 = coordinatorLayout0;
        // rootView and coordinatorLayout0 are the same CoordinatorLayout.
        this.rootView = coordinatorLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
