/*
 * Binds the activity_main views into final fields that the constructor fills once from its
 * arguments, and tracks pending work with a single dirty flag. invalidateAll sets the flag to 1
 * and asks for a rebind, executeBindings sets it back to 0, and hasPendingBindings reports whether
 * it is non-zero. A rebind is therefore pending only between those two calls. The binding declares
 * no variables and observes no fields, so setVariable and onFieldChange turn everything down.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;
import androidx.databinding.ViewStubProxy;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.widget.NonSwipeableViewPager;

/** The binding of activity_main: holds the views that the layout binds. */
public class MainSw580Binding extends ViewDataBinding {
    /** A ViewStub keeps no tag, so the stubs are found by id: id to slot. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only the stub is listed here; if another stub is added to the layout, it needs its own
        // id entry, because it cannot be found by a tag.
        viewsWithIds.put(R.id.main_view_stub, 2);
    }

    /**
     * Within this class only 0 and 1 are ever written, and every read and write holds the lock on
     * this object.
     */
    public long dirtyFlags;

    public final CoordinatorLayout rootLayout;
    public final ViewStubProxy stubWrapper;
    public final FloatingBottomLayout floatingBottom;
    public final RelativeLayout relativeLayout;
    public final NonSwipeableViewPager viewPager;
    public final FloatingToolbarLayout floatingToolbar;
    public final SlidingPaneLayout slidingPane;
    public final Toolbar toolbar;

    public MainSw580Binding(Object bindingComponent, View root, CoordinatorLayout rootLayout, ViewStubProxy stubWrapper, FloatingBottomLayout floatingBottom, RelativeLayout relativeLayout, NonSwipeableViewPager viewPager, FloatingToolbarLayout floatingToolbar, SlidingPaneLayout slidingPane, Toolbar toolbar) {
        // Zero local fields means no observable is registered, which is why onFieldChange never
        // has work to do.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.stubWrapper = stubWrapper;
        this.floatingBottom = floatingBottom;
        this.relativeLayout = relativeLayout;
        this.viewPager = viewPager;
        this.floatingToolbar = floatingToolbar;
        this.slidingPane = slidingPane;
        this.toolbar = toolbar;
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
        // The flag is raised under the lock before the rebind request, so a scheduled pass sees
        // pending work; the request itself runs outside the lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused, and false tells the caller that the
        // value was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
