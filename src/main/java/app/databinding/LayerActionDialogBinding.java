/*
 * Builds the layer action dialog binding from a view tree that is already inflated. The public
 * constructor has mapBindings walk the tree into a 37-slot array, using sViewsWithIds to put each
 * view that has an id at its slot. The private constructor casts slots into the base class fields,
 * clears the root's tag, attaches the binding to the root and marks it dirty. After that, the
 * dirty flag drives hasPendingBindings, invalidateAll and executeBindings under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.dialog.LayerActionDialogButtonLayout;

public final class LayerActionDialogBinding extends LayerActionDialogBaseBinding {
    /**
     * Keys are view resource ids and values are slots 1 to 36 in the array that mapBindings fills.
     * Slot 0 holds the root ScrollView, which needs no entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 during construction and to 1 by invalidateAll; only executeBindings brings it back
     * to 0.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layer_action_dialog_view_1, 1);
        sViewsWithIds.put(R.id.seek_bar_panel_view_1_b, 2);
        sViewsWithIds.put(R.id.seek_bar_panel_view_2_b, 3);
        sViewsWithIds.put(R.id.seek_bar_panel_view_3_b, 4);
        sViewsWithIds.put(R.id.layer_action_dialog_view_5, 5);
        sViewsWithIds.put(R.id.seek_bar_panel_view_4_b, 6);
        sViewsWithIds.put(R.id.seek_bar_panel_view_5_b, 7);
        sViewsWithIds.put(R.id.seek_bar_panel_view_6_b, 8);
        sViewsWithIds.put(R.id.seek_bar_panel_view_7_b, 9);
        sViewsWithIds.put(R.id.layer_action_dialog_view_10, 10);
        sViewsWithIds.put(R.id.layer_action_dialog_view_11, 11);
        sViewsWithIds.put(R.id.layer_action_dialog_view_12, 12);
        sViewsWithIds.put(R.id.layer_action_dialog_view_13, 13);
        sViewsWithIds.put(R.id.layer_action_dialog_view_14, 14);
        sViewsWithIds.put(R.id.layer_action_dialog_view_15, 15);
        sViewsWithIds.put(R.id.layer_action_dialog_view_16, 16);
        sViewsWithIds.put(R.id.layer_action_dialog_view_17, 17);
        sViewsWithIds.put(R.id.layer_action_dialog_view_18, 18);
        sViewsWithIds.put(R.id.layer_action_dialog_view_19, 19);
        sViewsWithIds.put(R.id.layer_action_dialog_view_20, 20);
        sViewsWithIds.put(R.id.layer_action_dialog_view_21, 21);
        sViewsWithIds.put(R.id.layer_action_dialog_view_22, 22);
        sViewsWithIds.put(R.id.layer_action_dialog_view_23, 23);
        sViewsWithIds.put(R.id.layer_action_dialog_view_24, 24);
        sViewsWithIds.put(R.id.layer_action_dialog_view_25, 25);
        sViewsWithIds.put(R.id.layer_action_dialog_view_26, 26);
        sViewsWithIds.put(R.id.layer_action_dialog_view_27, 27);
        sViewsWithIds.put(R.id.layer_action_dialog_view_28, 28);
        sViewsWithIds.put(R.id.layer_action_dialog_view_29, 29);
        sViewsWithIds.put(R.id.layer_action_dialog_view_30, 30);
        sViewsWithIds.put(R.id.layer_action_dialog_view_31, 31);
        sViewsWithIds.put(R.id.layer_action_dialog_view_32, 32);
        sViewsWithIds.put(R.id.layer_action_dialog_view_33, 33);
        sViewsWithIds.put(R.id.layer_action_dialog_view_34, 34);
        sViewsWithIds.put(R.id.layer_action_dialog_view_35, 35);
        sViewsWithIds.put(R.id.layer_action_dialog_view_36, 36);
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so executing bindings only clears the pending
        // state.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public LayerActionDialogBinding(View view) {
        // The slot count 37 is the highest slot (36) plus one. A new view needs both a table entry
        // and a larger count, or its slot falls outside the array. The null arguments mean no
        // binding component and no included layouts.
        this(view, mapBindings(null, view, 37, null, sViewsWithIds));
    }

    private LayerActionDialogBinding(View view, Object[] objArr) {
        // Each slot is cast to the type the base constructor expects at that position. For
        // example, slot 9 holds the view whose id maps to 9 in sViewsWithIds
        // (seek_bar_panel_view_7_b) and becomes opacitySeekBar, and slot 8 becomes opacityLabel.
        // If the table and these casts disagree, construction throws ClassCastException.
        super((Object) null, view, (LinearLayout) objArr[34], (ImageView) objArr[35], (TextView) objArr[36], (LayerActionDialogButtonLayout) objArr[12], (LayerActionDialogButtonLayout) objArr[13], (LinearLayout) objArr[23], (ImageView) objArr[24], (TextView) objArr[25], (LayerActionDialogButtonLayout) objArr[17], (LayerActionDialogButtonLayout) objArr[19], (LayerActionDialogButtonLayout) objArr[20], (LinearLayout) objArr[31], (ImageView) objArr[32], (TextView) objArr[33], (LinearLayout) objArr[10], (RelativeLayout) objArr[21], (RelativeLayout) objArr[29], (RelativeLayout) objArr[2], (ImageButton) objArr[5], (LinearLayout) objArr[26], (ImageView) objArr[27], (TextView) objArr[28], (TextView) objArr[3], (ImageButton) objArr[4], (LayerActionDialogButtonLayout) objArr[15], (LayerActionDialogButtonLayout) objArr[14], (SeslSeekBar) objArr[9], (TextView) objArr[8], (LayerActionDialogButtonLayout) objArr[18]);
        // Starts with every bit set, so the binding counts as pending from the start;
        // invalidateAll below then sets it to 1.
        this.mDirtyFlags = -1;
        TextView textView = (TextView) objArr[30];
        LinearLayout linearLayout = (LinearLayout) objArr[11];
        LinearLayout linearLayout2 = (LinearLayout) objArr[16];
        LinearLayout linearLayout3 = (LinearLayout) objArr[1];
        TextView textView2 = (TextView) objArr[22];
        RelativeLayout relativeLayout = (RelativeLayout) objArr[6];
        TextView textView3 = (TextView) objArr[7];
        ((ScrollView) objArr[0]).setTag((Object) null);
        // Runs after the root's own tag has been cleared, and stores this binding on the root view
        // so it can be retrieved from that view later.
        setRootTag(view);
        // Schedules the first rebind. hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }
}
