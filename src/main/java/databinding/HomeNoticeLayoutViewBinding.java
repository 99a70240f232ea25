/*
 * Holds the views of a notice layout: an image view, and a frame layout that is also exposed as
 * rootView. The binding takes no variables and observes no fields, so its only state is a dirty
 * flag. invalidateAll sets that flag and requests a rebind, and executeBindings clears it without
 * changing any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/** The binding of home_notice_layout_view: holds the views that the layout binds. */
public class HomeNoticeLayoutViewBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final ImageView imageView3;
    public final FrameLayout frameLayout;
    public final FrameLayout rootView;

    public HomeNoticeLayoutViewBinding(Object bindingComponent, View root, ImageView imageView3, FrameLayout frameLayout) {
        // Passing 0 tells the base class that this binding observes no fields.
        super(bindingComponent, root, 0);
        this.imageView3 = imageView3;
        this.frameLayout = frameLayout;
        // rootView and frameLayout hold the same object, so a change made through either shows
        // through the other.
        this.rootView = frameLayout;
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
