/*
 * Holds nineteen views of the save-as-image layout as final fields, each assigned once in the
 * constructor. Pending work is one flag: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is set. No variables
 * or observed fields are declared, so a binding pass writes nothing to these views; anything shown
 * in them has to be set by the code that holds this binding.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of activity_save_as_image: holds the views that the layout binds. */
public class SaveAsImageBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * In this class it only ever holds 0 or 1, and it is read and written under synchronized
     * (this).
     */
    public long dirtyFlags;

    public final ImageView imageView;
    public final ImageView imageView2;
    public final RelativeLayout relativeLayout;
    public final View dividerView;
    public final LinearLayout linearLayout3;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final LinearLayout linearLayout5;
    public final TextView textView4;
    public final LinearLayout linearLayout6;
    public final TextView textView5;
    public final LinearLayout linearLayout7;
    public final TextView textView6;
    public final LinearLayout linearLayout8;
    public final TextView textView7;
    public final LinearLayout linearLayout9;
    public final ImageView imageView3;
    public final ImageView imageView4;

    public SaveAsImageBinding(Object bindingComponent, View root, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, View dividerView, LinearLayout linearLayout3, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout5, TextView textView4, LinearLayout linearLayout6, TextView textView5, LinearLayout linearLayout7, TextView textView6, LinearLayout linearLayout8, TextView textView7, LinearLayout linearLayout9, ImageView imageView3, ImageView imageView4) {
        // Zero local fields: the layout observes nothing, so onFieldChange below is never reached
        // for this binding.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.relativeLayout = relativeLayout;
        this.dividerView = dividerView;
        this.linearLayout3 = linearLayout3;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.linearLayout5 = linearLayout5;
        this.textView4 = textView4;
        this.linearLayout6 = linearLayout6;
        this.textView5 = textView5;
        this.linearLayout7 = linearLayout7;
        this.textView6 = textView6;
        this.linearLayout8 = linearLayout8;
        this.textView7 = textView7;
        this.linearLayout9 = linearLayout9;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only clears the flag; no view field is read or written here.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from an invalidateAll until the following executeBindings and false
            // otherwise, since this class has no other writer.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The flag is set under the lock first, and the rebind is requested after the lock is
        // released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables in the layout, every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so any call returns false, meaning no rebind is required.
        return false;
    }
}
