/*
 * Builds the single-button binding from an inflated root. mapBindings() fills a three-slot array
 * through viewIds, and the private constructor passes slot 2 to the parent as the button, casts
 * slot 1 to a TextView and slot 0 to a LinearLayout, then marks a full rebind. The dirty flag
 * shared by the overrides is read and written under the instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sec.penup.R;

public final class SingleButtonBindingImpl extends SingleButtonBinding2 {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public SingleButtonBindingImpl(View rootView) {
        // Passes 3 to mapBindings(). Indices 0 to 2 are read below: slot 0 plus the viewIds entries 1 and 2.
        this(rootView, mapBindings(null, rootView, 3, null, viewIds));
    }

    private SingleButtonBindingImpl(View rootView, Object[] bindings) {
        super(null, rootView, (Button) bindings[2]);
        TextView labelText = (TextView) bindings[1];
        // All bits are set here; invalidateAll() just below replaces this with 1 and calls
        // requestRebind().
        mDirtyFlags = -0x1;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.label_text, 0x1);
        viewIds.put(R.id.single_button_action_button, 0x2);
    }
}
