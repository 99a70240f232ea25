/*
 * Binds a settings screen rooted at a CoordinatorLayout, with an expandable app bar, a collapsing
 * toolbar, a FrameLayout and a floating toolbar, each exposed as a public final field. Only
 * mDirtyFlags changes over the binding's life, and this class never writes to the views.
 * invalidateAll raises the flag, executeBindings clears it, and hasPendingBindings reads it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

/** The binding of drawing_settings_activity: holds the views that the layout binds. */
public class DrawingSettingsActivityBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Holds 0 or 1; all access goes through synchronized(this).
     */
    public long mDirtyFlags;

    public final CollapsingToolbarLayout collapsingToolbarLayout2;
    public final CoordinatorLayout coordinatorLayout0;
    public final ExpandableAppBarLayout expandableAppBarLayout1;
    public final FloatingToolbarLayout floatingToolbarLayout4;
    public final FrameLayout frameLayout3;
    public final CoordinatorLayout rootView;

    /**
     * Stores five views as given and does not call invalidateAll, so the first hasPendingBindings
     * call returns false.
     */
    public DrawingSettingsActivityBinding(Object bindingComponent, View root, CollapsingToolbarLayout collapsingToolbarLayout2, CoordinatorLayout coordinatorLayout0, ExpandableAppBarLayout expandableAppBarLayout1, FloatingToolbarLayout floatingToolbarLayout4, FrameLayout frameLayout3) {
        super(bindingComponent, root, 0);
        this.collapsingToolbarLayout2 = collapsingToolbarLayout2;
        this.coordinatorLayout0 = coordinatorLayout0;
        this.expandableAppBarLayout1 = expandableAppBarLayout1;
        this.floatingToolbarLayout4 = floatingToolbarLayout4;
        this.frameLayout3 = frameLayout3;
        // rootView and coordinatorLayout0 are the same slot-0 view.
        this.rootView = coordinatorLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the scheduling call does not run while holding
        // this binding's monitor.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so there is never an observed change to handle.
        return false;
    }
}
