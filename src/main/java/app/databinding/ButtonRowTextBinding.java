package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;

public final class ButtonRowTextBinding extends ButtonRowBaseBinding {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Stays 0 after construction because nothing in this constructor calls invalidateAll().
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.button_row_title, 1);
        sViewIds.put(R.id.button_row_button, 2);
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() return true until executeBindings() resets it. requestRebind() is called after the
            // lock is released.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public ButtonRowTextBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView titleText, Button actionButton) {
        super(_bindingComponent, _root, rootLayout, titleText, actionButton);
    }
}
