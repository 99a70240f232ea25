/*
 * Holds the sign-in-and-up dialog's views in final fields and follows the data binding life cycle
 * with one dirty bit. invalidateAll sets dirtyFlags to 1 and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set. No variables or observed fields
 * take part, so a rebind only resets the flag and changes no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of sign_in_and_up_dialog_layout: holds the views that the layout binds. */
public class SignInAndUpDialogLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Only bit 1 is used, and every access below is synchronized on this, so a set from one thread
     * and a clear from another cannot interleave.
     */
    public long dirtyFlags;

    public final ImageButton imageButton3;
    public final TextView textView2;
    public final TextView textView1;
    public final TextView textView16;
    public final LinearLayout linearLayout8;
    public final TextView textView9;
    public final LinearLayout linearLayout10;
    public final TextView textView11;
    public final LinearLayout linearLayout7;
    public final FrameLayout frameLayout14;
    public final TextView textView15;
    public final LinearLayout linearLayout5;
    public final TextView textView6;
    public final LinearLayout linearLayout12;
    public final TextView textView13;

    public SignInAndUpDialogLayoutBinding(Object bindingComponent, View root, ImageButton imageButton3, TextView textView2, TextView textView1, TextView textView16, LinearLayout linearLayout8, TextView textView9, LinearLayout linearLayout10, TextView textView11, LinearLayout linearLayout7, FrameLayout frameLayout14, TextView textView15, LinearLayout linearLayout5, TextView textView6, LinearLayout linearLayout12, TextView textView13) {
        // Passes 0 as the local field count, since the binding observes no fields.
        super(bindingComponent, root, 0);
        this.imageButton3 = imageButton3;
        this.textView2 = textView2;
        this.textView1 = textView1;
        this.textView16 = textView16;
        this.linearLayout8 = linearLayout8;
        this.textView9 = textView9;
        this.linearLayout10 = linearLayout10;
        this.textView11 = textView11;
        this.linearLayout7 = linearLayout7;
        this.frameLayout14 = frameLayout14;
        this.textView15 = textView15;
        this.linearLayout5 = linearLayout5;
        this.textView6 = textView6;
        this.linearLayout12 = linearLayout12;
        this.textView13 = textView13;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to push to the views, so running the bindings just marks them done:
            // after invalidateAll the flag goes from 1 to 0 and hasPendingBindings turns false.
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
        // Called outside the lock; the base class schedules the rebind that will run
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, as the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
