/*
 * Holds the expanded time-lapse layout's views, with the constraint-layout root reachable both as
 * constraintLayout0 and as boundView. A single dirty bit follows the binding life cycle:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it. There are no variables or observed fields, so a rebind changes no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of timelapse_expanded_layout: holds the views that the layout binds. */
public class TimelapseExpandedLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * 0 means up to date and 1 means a rebind is pending; guarded by the instance lock.
     */
    public long dirtyFlags;

    public final FrameLayout frameLayout2;
    public final TextView textView4;
    public final ImageView imageView5;
    public final ProgressBar progressBar3;
    public final FrameLayout frameLayout9;
    public final ImageView imageView10;
    public final FrameLayout frameLayout11;
    public final ImageView imageView12;
    public final TextView textView8;
    public final FrameLayout frameLayout7;
    public final LinearLayout linearLayout6;
    public final FrameLayout frameLayout1;
    public final ConstraintLayout constraintLayout0;
    /**
     * The same object as constraintLayout0, set in the constructor.
     */
    public final ConstraintLayout boundView;

    public TimelapseExpandedLayoutBinding(Object bindingComponent, View root, FrameLayout frameLayout2, TextView textView4, ImageView imageView5, ProgressBar progressBar3, FrameLayout frameLayout9, ImageView imageView10, FrameLayout frameLayout11, ImageView imageView12, TextView textView8, FrameLayout frameLayout7, LinearLayout linearLayout6, FrameLayout frameLayout1, ConstraintLayout constraintLayout0) {
        // The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0);
        this.frameLayout2 = frameLayout2;
        this.textView4 = textView4;
        this.imageView5 = imageView5;
        this.progressBar3 = progressBar3;
        this.frameLayout9 = frameLayout9;
        this.imageView10 = imageView10;
        this.frameLayout11 = frameLayout11;
        this.imageView12 = imageView12;
        this.textView8 = textView8;
        this.frameLayout7 = frameLayout7;
        this.linearLayout6 = linearLayout6;
        this.frameLayout1 = frameLayout1;
        this.constraintLayout0 = constraintLayout0;
        // Gives the root its second name, so both fields refer to the one ConstraintLayout.
        this.boundView = constraintLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After invalidateAll the flag goes from 1 to 0 here, and hasPendingBindings then
            // returns false.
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
        // Runs outside the synchronized block, so the lock is not held while the base class
        // schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, since the layout declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
