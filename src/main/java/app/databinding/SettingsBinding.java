/*
 * Concrete settings-row binding that builds itself from an inflated root view. The public
 * constructor maps tagged children into an 11-slot array. The private constructor casts chosen
 * slots into the superclass parameters, attaches itself to the root and invalidates. A single
 * dirty flag then drives hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.sec.penup.R;

public final class SettingsBinding extends ItemDetailBaseBinding {

    /**
     * Maps layout view ids to slots 1 to 10; slot 0 is the root ConstraintLayout. For example,
     * settings_action_button maps to slot 10 and settings_title_text maps to slot 8.
     */
    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1, so a pending rebind is reported until the first executeBindings, even before
     * the constructor sets the flag to 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.check_box_list_view_1, 1);
        sViewIds.put(R.id.button_panel, 2);
        sViewIds.put(R.id.top_divider, 3);
        sViewIds.put(R.id.badge_text, 4);
        sViewIds.put(R.id.middle_divider, 5);
        sViewIds.put(R.id.icon_image, 6);
        sViewIds.put(R.id.subtitle_text, 7);
        sViewIds.put(R.id.settings_title_text, 8);
        sViewIds.put(R.id.bottom_divider, 9);
        sViewIds.put(R.id.settings_action_button, 10);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Guarded by the instance lock, like the read and the reset below.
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
            // There are no binding expressions, so this only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }

    public SettingsBinding(View root) {
        // 11 slots cover indices 0 to 10, matching the highest slot in sViewIds; a mapped id
        // beyond 10 needs a larger count.
        this(root, mapBindings(null, root, 11, null, sViewIds));
    }

    private SettingsBinding(View root, Object[] bindings) {
        // The slots are cast in the superclass parameter order: the Button from slot 10, the title
        // from 8, the icon from 6, the subtitle from 7, the panel from 2, dividers from 3, 5 and
        // 9, and the badge text from 4. A layout that puts another view type in one of these slots
        // throws ClassCastException here.
        super(null, root, (Button) bindings[10], (TextView) bindings[8], (ImageView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[2], (View) bindings[3], (View) bindings[5], (View) bindings[9], (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root so it can be retrieved from the view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind pass.
        invalidateAll();
    }
}
