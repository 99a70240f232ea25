package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

/**
 * Tracks only dirtyFlags. All fourteen views are passed in and held by CheckBoxBaseBinding2.
 */
public final class CheckBoxListBinding extends CheckBoxBaseBinding2 {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        // 22 distinct keys map to slots 1 to 22; a repeated put would replace a slot. Some keys
        // also appear in other bindings' maps, but each class keeps its own array, so they do not
        // clash.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131429004, 1);
        viewIds.put(2131429005, 2);
        viewIds.put(2131429262, 3);
        viewIds.put(2131429399, 4);
        viewIds.put(2131429263, 5);
        viewIds.put(2131428334, 6);
        viewIds.put(2131427945, 7);
        viewIds.put(2131428335, 8);
        viewIds.put(2131427946, 9);
        viewIds.put(2131428336, 10);
        viewIds.put(2131427947, 11);
        viewIds.put(2131429264, 12);
        viewIds.put(2131428840, 13);
        viewIds.put(2131427435, 14);
        viewIds.put(2131427433, 15);
        viewIds.put(2131427434, 16);
        viewIds.put(2131427580, 17);
        viewIds.put(2131427980, 18);
        viewIds.put(2131427430, 19);
        viewIds.put(2131427577, 20);
        viewIds.put(2131427575, 21);
        viewIds.put(2131427576, 22);
    }

    /**
     * Arguments are forwarded unchanged, so the base class parameter order applies.
     */
    public CheckBoxListBinding(Object componentHolder, View view, WinsetAnimatedCheckBox winsetAnimatedCheckBox, TextView textView, TextView textView2, LinearLayout linearLayout, Button button, Button button2, LinearLayout linearLayout2, View view2, ConstraintLayout constraintLayout, LinearLayout linearLayout3, LinearLayout linearLayout4, View view3, View view4, View view5) {
        super(componentHolder, view, winsetAnimatedCheckBox, textView, textView2, linearLayout, button, button2, linearLayout2, view2, constraintLayout, linearLayout3, linearLayout4, view3, view4, view5);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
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
            // hasPendingBindings() reports pending for any nonzero value.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
