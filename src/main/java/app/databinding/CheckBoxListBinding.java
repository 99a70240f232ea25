/*
 * A check-box row binding that holds no bound values, only a pending-rebind flag. invalidateAll()
 * sets dirtyFlags and calls requestRebind(), executeBindings() clears the flag without touching
 * any view, and hasPendingBindings() reads it. Each of these holds the instance lock while it
 * reads or writes the flag. The static viewIds table is built once, at class load.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.winset.WinsetAnimatedCheckBox;
import com.sec.penup.R;

public final class CheckBoxListBinding extends CheckBoxBaseBinding2 {
    /**
     * Maps 22 view resource ids to slots 1 to 22, with each slot used once and no id given slot 0.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        // The field is assigned before the puts, so the later lines can go through viewIds;
        // sparseIntArray and viewIds are the same object.
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.check_box_list_view_1, 1);
        viewIds.put(R.id.button_panel, 2);
        viewIds.put(R.id.top_divider, 3);
        viewIds.put(R.id.badge_text, 4);
        viewIds.put(R.id.middle_divider, 5);
        viewIds.put(R.id.check_box_list_view_6, 6);
        viewIds.put(R.id.check_box_list_view_7, 7);
        viewIds.put(R.id.check_box_list_view_8, 8);
        viewIds.put(R.id.check_box_list_view_9, 9);
        viewIds.put(R.id.check_box_list_view_10, 10);
        viewIds.put(R.id.check_box_list_view_11, 11);
        viewIds.put(R.id.bottom_divider, 12);
        viewIds.put(R.id.check_box_list_view_13, 13);
        viewIds.put(R.id.check_box_list_view_14, 14);
        viewIds.put(R.id.check_box_list_view_15, 15);
        viewIds.put(R.id.check_box_list_view_16, 16);
        viewIds.put(R.id.check_box_list_view_17, 17);
        viewIds.put(R.id.brush_thumbnail_lock, 18);
        viewIds.put(R.id.check_box_list_view_19, 19);
        viewIds.put(R.id.check_box_list_view_20, 20);
        viewIds.put(R.id.check_box_list_view_21, 21);
        viewIds.put(R.id.check_box_list_view_22, 22);
    }

    /**
     * Pure pass-through: the fourteen views reach CheckBoxBaseBinding2 in the same order.
     * dirtyFlags starts at the default 0, so hasPendingBindings() returns false until
     * invalidateAll() sets it.
     */
    public CheckBoxListBinding(Object componentHolder, View view, WinsetAnimatedCheckBox winsetAnimatedCheckBox, TextView textView, TextView textView2, LinearLayout linearLayout, Button button, Button button2, LinearLayout linearLayout2, View view2, ConstraintLayout constraintLayout, LinearLayout linearLayout3, LinearLayout linearLayout4, View view3, View view4, View view5) {
        super(componentHolder, view, winsetAnimatedCheckBox, textView, textView2, linearLayout, button, button2, linearLayout2, view2, constraintLayout, linearLayout3, linearLayout4, view3, view4, view5);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock pairs with the write in invalidateAll(), so a check that
            // races with a rebind sees either 0 or 1.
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
