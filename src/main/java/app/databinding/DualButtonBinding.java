/*
 * Builds the two-button binding directly from an inflated root view. The public constructor has
 * mapBindings() collect five views into an array indexed by slot. The private constructor casts
 * them into DualButtonBaseBinding, clears two view tags, tags the root and calls invalidateAll().
 * After construction, only the dirtyFlags pending flag changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;

public final class DualButtonBinding extends DualButtonBaseBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.left_panel, 2);
        viewIds.put(R.id.right_button, 3);
        viewIds.put(R.id.left_button, 4);
    }

    public DualButtonBinding(View view) {
        this(null, view, mapBindings(null, view, 5, null, viewIds));
    }

    private DualButtonBinding(Object componentHolder, View view, Object[] objArr) {
        // Slots follow viewIds: slot 2 is R.id.left_panel, 4 is R.id.left_button and 3 is
        // R.id.right_button. Slot 1, which has no id in viewIds, becomes rightPanel, and slot 0 is
        // the root RelativeLayout.
        super(componentHolder, view, (LinearLayout) objArr[2], (Button) objArr[4], (LinearLayout) objArr[1], (Button) objArr[3]);
        this.dirtyFlags = -1;
        ((RelativeLayout) objArr[0]).setTag(null);
        this.rightPanel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
