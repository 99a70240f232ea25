/*
 * Builds a title, icon and detail-text binding from an inflated root by letting mapBindings
 * collect the tagged views into a five-slot array, then casting slots into the base class fields.
 * The constructor clears the root's tag, registers the binding on the root and marks it dirty so a
 * rebind is requested at once. executeBindings only resets the flag.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.sec.penup.R;

public final class ConstraintNestedBinding extends TextImageBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint_nested_scroll_view, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.settings_title_text, 4);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    public ConstraintNestedBinding(View root) {
        // The size 5 is slot 0 for the root ConstraintLayout plus the four slots given in
        // sViewsWithIds; a larger slot index would not fit.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private ConstraintNestedBinding(View root, Object[] bindings) {
        // Slot 4 (settings_title_text) becomes titleText and slot 3 (subtitle_text) becomes
        // detailText; a view of another type throws ClassCastException here.
        super(null, root, (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3]);
        // hasPendingBindings() treats any non-zero value as pending. invalidateAll() then sets it to 1.
        dirtyFlags = -1;

        NestedScrollView scrollView = (NestedScrollView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);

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
