/*
 * Holds the pager, app bar, button, tab layout and divider of the remixed artwork list, all set
 * once in the constructor. A one-flag pending state lets invalidateAll schedule a pass, which
 * executeBindings completes by clearing the flag. Since there are no variables or observed fields,
 * the pass leaves the views unchanged.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;

/** The binding of activity_remixed_artwork_list: holds the views that the layout binds. */
public class RemixedArtworkListBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Within this class only 0 or 1 is stored, and every access is synchronized on this object.
     */
    public long dirtyFlags;

    public final ViewPager2 viewPager;
    public final AppBarLayout appBarLayout;
    public final Button button;
    public final WinsetTabLayout tabLayout;
    public final View dividerView;

    public RemixedArtworkListBinding(Object bindingComponent, View root, ViewPager2 viewPager, AppBarLayout appBarLayout, Button button, WinsetTabLayout tabLayout, View dividerView) {
        // Passes zero local fields, so no observable is registered.
        super(bindingComponent, root, 0);
        this.viewPager = viewPager;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.tabLayout = tabLayout;
        this.dividerView = dividerView;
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
        // The flag is set first so that a pass triggered by this request sees pending work.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false, because this layout binds none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
