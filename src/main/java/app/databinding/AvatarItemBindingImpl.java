/*
 * Builds the avatar item binding from an inflated view. The public constructor collects the views
 * by id, and the private one hands them to the base class, tags the root and marks the binding
 * dirty. After that, the flag field records whether executeBindings() still has to run, and every
 * access to it takes this instance's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public final class AvatarItemBindingImpl extends AvatarItemBinding {

    /**
     * Starts at -1, so hasPendingBindings() returns true until executeBindings() first runs.
     */
    public long dirtyFlags = -1;

    /**
     * Maps each view id to its slot in the array that mapBindings() fills; for example
     * R.id.profile_card_view_6 goes to slot 2, which the constructor passes as the avatar image.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.accessibility_custom_action_20, 1);
        VIEW_IDS.put(R.id.profile_card_view_6, 2);
        VIEW_IDS.put(R.id.profile_card_view_7, 3);
    }

    public AvatarItemBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, VIEW_IDS));
    }

    private AvatarItemBindingImpl(View root, Object[] bindings) {
        super(null, root, (LinearLayout) bindings[1], (TextView) bindings[3], (RoundedAvatarImageView) bindings[2]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
