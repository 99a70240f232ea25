package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/**
 * Entries for slot 2 name rounded_button, and mapped ids fill slots 3 to 7, so slots 0 to 7 match
 * the holder size of 8.
 */
public final class ProfileCardBinding extends ProfileItemBinding {

    // Layouts included into this one.
    public static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    // Non-zero while a rebind is pending.
    public long mDirtyFlags;

    static {
        sIncludes.setIncludes(1, new String[] {"rounded_button"}, new int[] {2},
            new int[] {com.sec.penup.R.layout.rounded_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_frame_2_view_1, 3);
        sViewsWithIds.put(R.id.profile_card_view_4, 4);
        sViewsWithIds.put(R.id.profile_card_view_5, 5);
        sViewsWithIds.put(R.id.profile_card_view_6, 6);
        sViewsWithIds.put(R.id.profile_card_view_7, 7);
    }

    public ProfileCardBinding(Object bindingComponent, View root, TextView titleText,
            RoundedAvatarImageView avatarImage, RoundedCornerImageLayout imageContainer,
            SingleButtonBinding includedBody, CardView cardView) {
        super(bindingComponent, root, titleText, avatarImage, imageContainer, includedBody, cardView);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Own flags are cleared before the nested body's executePendingBindings() runs.
        this.includedBody.executePendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, then marks the nested body through its invalidateAll().
                mDirtyFlags = 0x2L;
        }
        this.includedBody.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are read and the lock released before the body is asked, so both locks are
        // never held together.
        if (includedBody.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
