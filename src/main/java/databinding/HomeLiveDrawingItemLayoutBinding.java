/*
 * Binds a live-drawing item: a card, a rounded-corner image layout and a text view, exposed for
 * direct use. The binding's data cycle is empty. invalidateAll raises a dirty flag and schedules a
 * rebind, and executeBindings clears the flag without writing to any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/** The binding of home_live_drawing_item_layout: holds the views that the layout binds. */
public class HomeLiveDrawingItemLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Read and written only inside synchronized blocks on this object. Within this class it holds
     * 1 after invalidateAll and 0 after executeBindings.
     */
    public long mDirtyFlags;

    public final CardView cardView1;
    public final RoundedCornerImageLayout roundedCornerImageLayout2;
    public final TextView textView3;

    public HomeLiveDrawingItemLayoutBinding(Object bindingComponent, View root, CardView cardView1, RoundedCornerImageLayout roundedCornerImageLayout2, TextView textView3) {
        super(bindingComponent, root, 0);
        this.cardView1 = cardView1;
        this.roundedCornerImageLayout2 = roundedCornerImageLayout2;
        this.textView3 = textView3;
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The request is made after the lock is released, so the scheduled executeBindings can
        // acquire it and reset the flag.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells the base class that the change needs no rebind. With zero local fields
        // nothing is observed here.
        return false;
    }
}
