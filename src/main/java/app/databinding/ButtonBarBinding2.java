/*
 * Adds a 0/1 dirty flag and the three binding hooks to ButtonBarBinding. executeBindings() only
 * clears the flag, so running bindings changes no view. The four views are passed to the
 * superclass untouched, and the table maps four layout ids to slots 1 to 4.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sec.penup.R;

public final class ButtonBarBinding2 extends ButtonBarBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        ButtonBarBinding2.sViewsWithIds.put(R.id.button_bar_2_view_1, 1);
        ButtonBarBinding2.sViewsWithIds.put(R.id.button_bar_2_view_2, 2);
        ButtonBarBinding2.sViewsWithIds.put(R.id.button_bar_2_view_3, 3);
        ButtonBarBinding2.sViewsWithIds.put(R.id.button_bar_2_view_4, 4);
    }

    /**
     * Forwards only. It clears no tags and does not call invalidateAll().
     */
    public ButtonBarBinding2(Object bindingComponent, View root, Button button, LinearLayout linearLayout, RelativeLayout relativeLayout, TextView textView) {
        super(bindingComponent, root, button, linearLayout, relativeLayout, textView);
    }

    @Override  // ViewDataBinding
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override  // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means pending, and only 1 is ever written here.
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    /**
     * Sets the flag before calling requestRebind(), which runs outside the lock.
     */
    @Override  // ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
