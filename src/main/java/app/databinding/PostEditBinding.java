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
import com.sec.penup.ui.post.DescriptionEditView;
import com.sec.penup.ui.widget.RoundedLinearLayout;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetSubAppBarView;

public final class PostEditBinding extends PostSettingsBinding {

    public static final SparseIntArray sViewIds;
    /**
     * Non-zero from the start, so a pending bind is reported even before invalidateAll sets 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(2131429004, 1);
        sViewIds.put(2131428464, 2);
        sViewIds.put(2131427507, 3);
        sViewIds.put(2131427717, 4);
        sViewIds.put(2131427720, 5);
        sViewIds.put(2131429403, 6);
        sViewIds.put(2131429399, 7);
        sViewIds.put(2131427944, 8);
        sViewIds.put(2131427773, 9);
        sViewIds.put(2131427772, 10);
        sViewIds.put(2131427774, 11);
        sViewIds.put(2131429059, 12);
        sViewIds.put(2131427701, 13);
        sViewIds.put(2131427704, 14);
        sViewIds.put(2131429058, 15);
        sViewIds.put(2131429370, 16);
        sViewIds.put(2131429257, 17);
        sViewIds.put(2131428564, 18);
        sViewIds.put(2131429159, 19);
        sViewIds.put(2131428565, 20);
        sViewIds.put(2131427862, 21);
        sViewIds.put(2131427867, 22);
        sViewIds.put(2131427990, 23);
        sViewIds.put(2131427991, 24);
        sViewIds.put(2131428574, 25);
        sViewIds.put(2131428576, 26);
        sViewIds.put(2131427442, 27);
        sViewIds.put(2131427444, 28);
        sViewIds.put(2131427443, 29);
        sViewIds.put(2131427445, 30);
        sViewIds.put(2131427446, 31);
        sViewIds.put(2131427447, 32);
        sViewIds.put(2131427448, 33);
    }

    public PostEditBinding(View root) {
        // 34 slots: 33 ids map to indexes 1 to 33, and slot 0 is read separately. The count must
        // stay one above the largest index.
        this(root, mapBindings(null, root, 34, null, sViewIds));
    }

    private PostEditBinding(View root, Object[] bindings) {
        // Slot order follows sViewIds, not the base parameter order. For example, containerLayout
        // takes slot 27, scrollView slot 1 and editLayout slot 7. Changing a key's index means
        // updating the matching cast.
        super(null, root, (LinearLayout) bindings[27], (TextView) bindings[29], (TextView) bindings[28], (SwitchCompat) bindings[30], (LinearLayout) bindings[31], (SwitchCompat) bindings[33], (RecyclerView) bindings[3], (LinearLayout) bindings[13], (TextView) bindings[14], (CardView) bindings[4], (WinsetSubAppBarView) bindings[5], (LinearLayout) bindings[10], (RelativeLayout) bindings[21], (SwitchCompat) bindings[22], (DescriptionEditView) bindings[8], (RelativeLayout) bindings[23], (SwitchCompat) bindings[24], (LinearLayout) bindings[2], (RelativeLayout) bindings[18], (SwitchCompat) bindings[20], (RelativeLayout) bindings[25], (SwitchCompat) bindings[26], (ScrollView) bindings[1], (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[19], (LinearLayout) bindings[17], (TextInputLayout) bindings[16], (WinsetEditTextLayout) bindings[7], (LinearLayout) bindings[6]);
        ((RoundedLinearLayout) bindings[0]).setTag(null);
        // Runs after slot 0's tag is cleared and every field is assigned. invalidateAll then marks
        // the first bind as pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the same lock that hasPendingBindings reads with.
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
            this.mDirtyFlags = 0;
        }
    }
}
