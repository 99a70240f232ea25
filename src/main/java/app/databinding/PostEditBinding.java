/*
 * Concrete post-editing binding that builds itself from an inflated root view. The public
 * constructor maps tagged child views into a 34-slot array with mapBindings. The private
 * constructor casts chosen slots into the thirty superclass fields, attaches itself to the root
 * and requests the first rebind. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty flag, guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.penup.R;
import com.sec.penup.ui.post.DescriptionEditView;
import com.sec.penup.ui.widget.RoundedLinearLayout;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetSubAppBarView;

public final class PostEditBinding extends PostSettingsBinding {

    /**
     * Maps layout view ids to slots 1 to 33; slot 0 is the root. For example,
     * check_box_list_view_1 maps to slot 1, which becomes scrollView, and post_edit_view_3 maps to
     * slot 3, which becomes recyclerView.
     */
    public static final SparseIntArray sViewIds;
    /**
     * Initialised to -1, so a pending rebind is reported even before the constructor's
     * invalidateAll sets the flag to 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.check_box_list_view_1, 1);
        sViewIds.put(R.id.search_suggestion_container, 2);
        sViewIds.put(R.id.post_edit_view_3, 3);
        sViewIds.put(R.id.post_edit_view_4, 4);
        sViewIds.put(R.id.post_edit_view_5, 5);
        sViewIds.put(R.id.post_edit_view_6, 6);
        sViewIds.put(R.id.badge_text, 7);
        sViewIds.put(R.id.artwork_detail_info_view_17, 8);
        sViewIds.put(R.id.post_edit_view_9, 9);
        sViewIds.put(R.id.post_edit_view_10, 10);
        sViewIds.put(R.id.post_edit_view_11, 11);
        sViewIds.put(R.id.post_edit_view_12, 12);
        sViewIds.put(R.id.post_edit_view_13, 13);
        sViewIds.put(R.id.canvas_size_name_text_view, 14);
        sViewIds.put(R.id.post_edit_view_15, 15);
        sViewIds.put(R.id.post_edit_view_16, 16);
        sViewIds.put(R.id.post_edit_view_17, 17);
        sViewIds.put(R.id.post_edit_view_18, 18);
        sViewIds.put(R.id.post_edit_view_19, 19);
        sViewIds.put(R.id.post_edit_view_20, 20);
        sViewIds.put(R.id.post_edit_view_21, 21);
        sViewIds.put(R.id.post_edit_view_22, 22);
        sViewIds.put(R.id.post_edit_view_23, 23);
        sViewIds.put(R.id.post_edit_view_24, 24);
        sViewIds.put(R.id.post_edit_view_25, 25);
        sViewIds.put(R.id.post_edit_view_26, 26);
        sViewIds.put(R.id.post_edit_view_27, 27);
        sViewIds.put(R.id.post_edit_view_28, 28);
        sViewIds.put(R.id.post_edit_view_29, 29);
        sViewIds.put(R.id.post_edit_view_30, 30);
        sViewIds.put(R.id.post_edit_view_31, 31);
        sViewIds.put(R.id.post_edit_view_32, 32);
        sViewIds.put(R.id.post_edit_view_33, 33);
    }

    public PostEditBinding(View root) {
        // 34 slots give indices 0 to 33, matching the highest id slot, 33; a new mapped id beyond
        // that needs a larger count.
        this(root, mapBindings(null, root, 34, null, sViewIds));
    }

    private PostEditBinding(View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 27
        // becomes containerLayout, slot 8 becomes descriptionView, slot 7 becomes editLayout and
        // slot 33 becomes privateSwitch. A layout change that puts a different view type in a slot
        // throws ClassCastException here.
        super(null, root, (LinearLayout) bindings[27], (TextView) bindings[29], (TextView) bindings[28], (SwitchCompat) bindings[30], (LinearLayout) bindings[31], (SwitchCompat) bindings[33], (RecyclerView) bindings[3], (LinearLayout) bindings[13], (TextView) bindings[14], (CardView) bindings[4], (WinsetSubAppBarView) bindings[5], (LinearLayout) bindings[10], (RelativeLayout) bindings[21], (SwitchCompat) bindings[22], (DescriptionEditView) bindings[8], (RelativeLayout) bindings[23], (SwitchCompat) bindings[24], (LinearLayout) bindings[2], (RelativeLayout) bindings[18], (SwitchCompat) bindings[20], (RelativeLayout) bindings[25], (SwitchCompat) bindings[26], (ScrollView) bindings[1], (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[19], (LinearLayout) bindings[17], (TextInputLayout) bindings[16], (WinsetEditTextLayout) bindings[7], (LinearLayout) bindings[6]);
        ((RoundedLinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules executeBindings, which resets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every read and write of the flag happens under this lock.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = true;
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a rebind pass only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }
}
