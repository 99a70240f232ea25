/*
 * Holds the views of the profile editor's app-bar activity layout. The static inflate inflates the
 * layout and lets the library's mapBindings collect the four tagged views into an array by their
 * binding_N slot. It then passes slots 3, 2, 1 and 0 to the constructor in that order. The
 * constructor stores each view under two names and looks up the app bar and content layout by id,
 * because those two have no slot. There are no variables or observed fields, so a rebind only
 * clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.R;

/** The binding of profile_edit_app_bar_activity: holds the views that the layout binds. */
public class ProfileEditAppBarActivityBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Pending-rebind flag: invalidateAll sets it to 1, executeBindings sets it back to 0, and
     * hasPendingBindings reports whether it is non-zero, each under the binding's lock.
     */
    public long dirtyFlags;

    public final DividerButtonLayout dividerButtonLayout3;
    public final FloatingBottomLayout floatingBottomLayout2;
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout0;
    public final FrameLayout boundView;
    /** The names that the profile editor reads the views by. */
    public final DividerButtonLayout bottomBar;
    public final FloatingBottomLayout floatingBottomContainer;
    public final FrameLayout fragment;
    public final FrameLayout rootLayout;
    public final AppBarLayout appBar;
    public final LinearLayout contentLayout;

    public ProfileEditAppBarActivityBinding(Object bindingComponent, View root, DividerButtonLayout dividerButtonLayout3, FloatingBottomLayout floatingBottomLayout2, FrameLayout frameLayout1, FrameLayout frameLayout0) {
        super(bindingComponent, root, 0);
        this.dividerButtonLayout3 = dividerButtonLayout3;
        this.floatingBottomLayout2 = floatingBottomLayout2;
        this.frameLayout1 = frameLayout1;
        this.frameLayout0 = frameLayout0;
        this.boundView = frameLayout0;
        this.bottomBar = dividerButtonLayout3;
        this.floatingBottomContainer = floatingBottomLayout2;
        this.fragment = frameLayout1;
        this.rootLayout = frameLayout0;
        // findViewById returns null when the inflated tree has no view with this id, so appBar and
        // contentLayout can be null even when every slot view is set.
        this.appBar = root.findViewById(R.id.app_bar);
        this.contentLayout = root.findViewById(R.id.content_layout);
    }

    /** Inflates profile_edit_app_bar_activity and maps its tagged views as the mapper does. */
    public static ProfileEditAppBarActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.profile_edit_app_bar_activity, parent, attachToParent);
        // Passing 4 makes the array hold slots 0 to 3. With viewsWithIds null, only binding_N tags
        // are matched, and a slot with no tagged view stays null.
        Object[] bindings = mapBindings(null, view, 4, null, viewsWithIds);
        return new ProfileEditAppBarActivityBinding(null, view, (DividerButtonLayout) bindings[3], (FloatingBottomLayout) bindings[2], (FrameLayout) bindings[1], (FrameLayout) bindings[0]);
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
