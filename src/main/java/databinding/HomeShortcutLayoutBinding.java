/*
 * Holds the views of a home shortcut layout: a linear layout that is also the root view, an image
 * view and a text view. The binding has no variables or observed fields, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear a dirty flag. Callers reach the
 * views through the public fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/** The binding of home_shortcut_layout: holds the views that the layout binds. */
public class HomeShortcutLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final LinearLayout linearLayout0;
    public final AppCompatImageView appCompatImageView1;
    public final AppCompatTextView appCompatTextView2;
    public final LinearLayout rootView;

    public HomeShortcutLayoutBinding(Object bindingComponent, View root, LinearLayout linearLayout0, AppCompatImageView appCompatImageView1, AppCompatTextView appCompatTextView2) {
        super(bindingComponent, root, 0);
        this.linearLayout0 = linearLayout0;
        this.appCompatImageView1 = appCompatImageView1;
        this.appCompatTextView2 = appCompatTextView2;
        // rootView is just another reference to linearLayout0.
        this.rootView = linearLayout0;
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
        // requestRebind runs outside the synchronized block, so the lock is held only while the
        // flag changes.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
