/*
 * Binds a LinearLayout and three FrameLayout and ImageView pairs (1 with 2, 3 with 4, 5 with 6),
 * exposing each view as a public final field. It uses the m- and s-prefixed names mDirtyFlags and
 * sViewsWithIds but otherwise matches the other bindings. invalidateAll sets the flag and requests
 * a rebind, executeBindings clears it, and no variable or observable is handled.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of drawing_flip_transform_layout: holds the views that the layout binds. */
public class DrawingFlipTransformLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Only 0 or 1 is ever stored: invalidateAll writes 1 and executeBindings writes 0.
     */
    public long mDirtyFlags;

    public final FrameLayout frameLayout5;
    public final ImageView imageView6;
    public final FrameLayout frameLayout1;
    public final ImageView imageView2;
    public final FrameLayout frameLayout3;
    public final ImageView imageView4;
    public final LinearLayout linearLayout0;
    public final LinearLayout rootView;

    public DrawingFlipTransformLayoutBinding(Object bindingComponent, View root, FrameLayout frameLayout5, ImageView imageView6, FrameLayout frameLayout1, ImageView imageView2, FrameLayout frameLayout3, ImageView imageView4, LinearLayout linearLayout0) {
        super(bindingComponent, root, 0);
        this.frameLayout5 = frameLayout5;
        this.imageView6 = imageView6;
        this.frameLayout1 = frameLayout1;
        this.imageView2 = imageView2;
        this.frameLayout3 = frameLayout3;
        this.imageView4 = imageView4;
        this.linearLayout0 = linearLayout0;
        // rootView aliases linearLayout0, the slot-0 view.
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
            // Read under the same lock as the writes, so a concurrent invalidateAll is either
            // fully seen or not seen at all.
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
        // No variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
