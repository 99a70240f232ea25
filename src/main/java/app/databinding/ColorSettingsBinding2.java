package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Only dirtyFlags are tracked here; SettingsRowBaseBinding holds the views.
 */
public final class ColorSettingsBinding2 extends SettingsRowBaseBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        // SparseIntArray keeps its keys sorted, so put order does not matter. A repeated key would
        // replace the earlier slot. The 21 keys here are distinct and map to slots 1 to 21.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131428052, 1);
        viewIds.put(2131428051, 2);
        viewIds.put(2131428053, 3);
        viewIds.put(2131428054, 4);
        viewIds.put(2131427870, 5);
        viewIds.put(2131428115, 6);
        viewIds.put(2131428114, 7);
        viewIds.put(2131429462, 8);
        viewIds.put(2131429461, 9);
        viewIds.put(2131428911, 10);
        viewIds.put(2131428910, 11);
        viewIds.put(2131428216, 12);
        viewIds.put(2131428215, 13);
        viewIds.put(2131428601, 14);
        viewIds.put(2131428604, 15);
        viewIds.put(2131428602, 16);
        viewIds.put(2131429244, 17);
        viewIds.put(2131429246, 18);
        viewIds.put(2131429245, 19);
        viewIds.put(2131429195, 20);
        viewIds.put(2131429196, 21);
    }

    public ColorSettingsBinding2(Object componentHolder, View view, ImageButton imageButton, FrameLayout frameLayout, ImageButton imageButton2, FrameLayout frameLayout2, RelativeLayout relativeLayout, SwitchCompat switchCompat, TextView textView) {
        super(componentHolder, view, imageButton, frameLayout, imageButton2, frameLayout2, relativeLayout, switchCompat, textView);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        // The lock makes this read see the last value written by executeBindings() or invalidateAll(), because a
        // non-volatile long has no atomicity guarantee.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Called after the lock is released.
        requestRebind();
    }
}
