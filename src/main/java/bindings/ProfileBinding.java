/*
 * Holds the profile screen's views plus two included layouts kept as bindings, all assigned once
 * in the constructor, which then links both included bindings to this one. contentLayout is not a
 * parameter; it is filled from the root view. Pending work is a single flag that invalidateAll
 * raises and executeBindings clears. No variables or observed fields exist, so a pass changes no
 * view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;

/** The binding of activity_profile: holds the views that the layout binds. */
public class ProfileBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(45);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * In this class it is written as 0 or 1 only, and always under synchronized (this).
     */
    public long dirtyFlags;

    public final RelativeLayout relativeLayout;
    public final WinsetAppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LoadingImageLayout loadingImageLayout;
    public final ProfileHeaderBinding header;
    public final WinsetFloatingPopupMenu popupMenu;
    public final View dividerView;
    public final ProfileSectionBinding section;
    public final WinsetTabLayout tabLayout;
    public final FloatingToolbarLayout floatingToolbar;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    /**
     * Unlike the other fields, this one has no constructor parameter; it is set from root.
     */
    public final View contentLayout;

    public ProfileBinding(Object bindingComponent, View root, RelativeLayout relativeLayout, WinsetAppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, CollapsingToolbarLayout collapsingToolbar, LoadingImageLayout loadingImageLayout, ProfileHeaderBinding header, WinsetFloatingPopupMenu popupMenu, View dividerView, ProfileSectionBinding section, WinsetTabLayout tabLayout, FloatingToolbarLayout floatingToolbar, Toolbar toolbar, ViewPager2 viewPager) {
        // Local field count 0, so nothing is observed and onFieldChange is never driven.
        super(bindingComponent, root, 0);
        this.relativeLayout = relativeLayout;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.loadingImageLayout = loadingImageLayout;
        this.header = header;
        this.popupMenu = popupMenu;
        this.dividerView = dividerView;
        this.section = section;
        this.tabLayout = tabLayout;
        this.floatingToolbar = floatingToolbar;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        // contentLayout is the same view that was given to super as the root, so it and getRoot()
        // refer to one view.
        this.contentLayout = root;
        // The header and section bindings are made children of this one after their fields are
        // set, so their rebind requests are routed through this binding.
        setContainedBinding(this.header);
        setContainedBinding(this.section);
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
            // This is true only between invalidateAll and the next executeBindings, because those
            // are the only writers in this class.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The rebind is requested outside the lock, once the flag is visible as pending.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
