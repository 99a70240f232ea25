/*
 * Binds the layout that has an app bar, a bottom navigation bar, a coordinator root and two
 * floating bars, and keeps the five views the constructor is given. Its only state is the pending
 * flag: invalidateAll sets it to 1 and asks the base class to rebind, and executeBindings sets it
 * back to 0 without touching any view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

/** The binding of activity_with_app_bar_and_bottom_bar: holds the views that the layout binds. */
public class WithAppBarAndBottomBarBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * The flag is read and written only inside synchronized (this), so a check made on one thread
     * sees a reset made on another.
     */
    public long dirtyFlags;

    public final AppBarLayout appBarLayout;
    public final BottomNavigationView bottomNavigation;
    public final CoordinatorLayout rootLayout;
    public final FloatingBottomLayout floatingBottom;
    public final FloatingToolbarLayout floatingToolbar;

    public WithAppBarAndBottomBarBinding(Object bindingComponent, View root, AppBarLayout appBarLayout, BottomNavigationView bottomNavigation, CoordinatorLayout rootLayout, FloatingBottomLayout floatingBottom, FloatingToolbarLayout floatingToolbar) {
        super(bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.bottomNavigation = bottomNavigation;
        this.rootLayout = rootLayout;
        this.floatingBottom = floatingBottom;
        this.floatingToolbar = floatingToolbar;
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
        // This call comes after the lock is released, so the rebind request does not hold this
        // object's monitor.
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
