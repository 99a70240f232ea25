package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import com.sec.penup.R;

public final class NestedScrollButtonBinding extends ButtonTextBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.button, 2);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    public NestedScrollButtonBinding(View root) {
        // 3 is the highest slot in sViewsWithIds, 2, plus one. The constructor below reads slots 0
        // to 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private NestedScrollButtonBinding(View root, Object[] bindings) {
        // Slot 2 must be a Button and slot 1 a TextView, or these casts throw ClassCastException.
        // The bindings object passed up is null.
        super(null, root, (Button) bindings[2], (TextView) bindings[1]);
        // invalidateAll() overwrites this with 1 before the constructor returns. hasPendingBindings() treats any non-zero value
        // as pending.
        dirtyFlags = -1;

        ((NestedScrollView) bindings[0]).setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
