/*
 * Keeps nine views of one layout, three image buttons with their frames plus a row, a switch and a
 * text view, as final fields set once by the constructor. The pending-bind bookkeeping is a single
 * flag that invalidateAll raises and executeBindings lowers. Variables and observable fields are
 * refused, so changing a view means working on the fields directly.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/** The binding of coloring_sub_menu_layout: holds the views that the layout binds. */
public class ColoringSubMenuLayoutBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * 1 means a rebind was requested and has not yet run; every access in this class holds the
     * lock on this.
     */
    public long dirtyFlags;

    public final ImageButton imageButton7;
    public final FrameLayout frameLayout6;
    public final ImageButton imageButton13;
    public final FrameLayout frameLayout12;
    public final ImageButton imageButton18;
    public final FrameLayout frameLayout17;
    public final LinearLayout linearLayout19;
    public final SwitchCompat switchCompat20;
    public final TextView textView21;

    public ColoringSubMenuLayoutBindingImpl(Object bindingComponent, View root, ImageButton imageButton7, FrameLayout frameLayout6, ImageButton imageButton13, FrameLayout frameLayout12, ImageButton imageButton18, FrameLayout frameLayout17, LinearLayout linearLayout19, SwitchCompat switchCompat20, TextView textView21) {
        // Passing 0 tells ViewDataBinding that no observable local fields are tracked.
        super(bindingComponent, root, 0);
        this.imageButton7 = imageButton7;
        this.frameLayout6 = frameLayout6;
        this.imageButton13 = imageButton13;
        this.frameLayout12 = frameLayout12;
        this.imageButton18 = imageButton18;
        this.frameLayout17 = frameLayout17;
        this.linearLayout19 = linearLayout19;
        this.switchCompat20 = switchCompat20;
        this.textView21 = textView21;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only resets the flag to 0.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called outside the synchronized block, after the flag is already 1.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is rejected with false and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the binding observes no fields.
        return false;
    }
}
