/*
 * Gathers the twelve views a draft list screen works with, among them the bottom navigation, app
 * bar, toolbars, floating popup menu and an image button, each handed in by the caller that
 * resolved them. The class adds no binding expressions: invalidateAll marks dirtyFlags and calls
 * requestRebind, the base class later runs executeBindings, and that pass only clears the flag.
 * With no variables and zero observed fields, setVariable and onFieldChange both return false, so
 * the fields are how callers reach the views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;

/** The binding of activity_draft_list: holds the views that the layout binds. */
public class DraftListBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final BottomNavigationView bottomNavigation;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout rootLayout;
    public final ExpandableAppBarLayout appBarLayout;
    public final WinsetFloatingPopupMenu popupMenu;
    public final FloatingBottomLayout floatingBottom;
    public final FrameLayout frameLayout;
    public final View dividerView;
    public final FloatingToolbarLayout floatingToolbar;
    public final ImageButton imageButton;
    public final LinearLayout linearLayout2;
    public final Toolbar toolbar;

    /**
     * Each argument is stored as given, and a null passed here stays null in its final field. The
     * root is not tagged and nothing is invalidated, so dirtyFlags starts at 0L.
     */
    public DraftListBinding(Object bindingComponent, View root, BottomNavigationView bottomNavigation, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout rootLayout, ExpandableAppBarLayout appBarLayout, WinsetFloatingPopupMenu popupMenu, FloatingBottomLayout floatingBottom, FrameLayout frameLayout, View dividerView, FloatingToolbarLayout floatingToolbar, ImageButton imageButton, LinearLayout linearLayout2, Toolbar toolbar) {
        // The 0 means no local observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.bottomNavigation = bottomNavigation;
        this.collapsingToolbar = collapsingToolbar;
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.popupMenu = popupMenu;
        this.floatingBottom = floatingBottom;
        this.frameLayout = frameLayout;
        this.dividerView = dividerView;
        this.floatingToolbar = floatingToolbar;
        this.imageButton = imageButton;
        this.linearLayout2 = linearLayout2;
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
            // Writes 1L outright instead of OR-ing in a bit, so any previous value is replaced by
            // the single all-stale flag.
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
