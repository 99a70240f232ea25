/*
 * Concrete check-box binding: two view ids map to indices 1 and 2, and dirtyFlags records whether
 * a refresh is pending. invalidateAll sets the flag and calls requestRebind, executeBindings
 * resets it to 0, and hasPendingBindings reads it, all while holding this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class CheckBoxItemBinding extends CheckBoxBaseBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.check_box_item_view_1, 1);
        VIEW_IDS.put(R.id.check_box_item_view_2, 2);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // Called outside the synchronized block, so the monitor is not held while a rebind is
        // scheduled.
        requestRebind();
    }

    public CheckBoxItemBinding(Object _bindingComponent, View _root, FrameLayout checkContainer, WinsetAnimatedCheckBox checkBox, FrameLayout contentContainer) {
        super(_bindingComponent, _root, checkContainer, checkBox, contentContainer);
    }
}
