/*
 * Concrete card binding that nests one rounded-button binding and keeps it in step with its own
 * dirty flag. Each override handles this binding's flag first and then forwards the same call to
 * includedButton. Running, checking or invalidating the card therefore also covers the button.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.R;

public final class AvatarCardBinding extends AvatarBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;

    static {
        // Ten slots, 0 to 9: the include sits in the view at slot 1 and fills slot 2, and the
        // seven mapped ids take slots 3 to 9.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(1, new String[]{"rounded_button"}, new int[]{2}, new int[]{R.layout.rounded_button});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.image_frame_2_view_1, 3);
        viewIdMap.put(R.id.profile_item_2_view_4, 4);
        viewIdMap.put(R.id.profile_item_2_view_5, 5);
        viewIdMap.put(R.id.profile_card_view_4, 6);
        viewIdMap.put(R.id.profile_card_view_5, 7);
        viewIdMap.put(R.id.profile_card_view_6, 8);
        viewIdMap.put(R.id.profile_card_view_7, 9);
    }

    /**
     * Starts at 0; the constructor does not call invalidateAll().
     */
    public long dirtyFlags;

    public AvatarCardBinding(Object obj, View view,
                             TextView titleText,
                             RoundedAvatarImageView avatar,
                             RoundedCornerImageLayout imageLayout,
                             SingleButtonBinding includedButton,
                             TextView nameText,
                             CardView card) {
        super(obj, view, titleText, avatar, imageLayout,
                includedButton, nameText, card);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The flag is cleared before the nested button runs, so an invalidateAll() that lands
        // during that run leaves 0x2 set for the next pass.
        this.includedButton.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The own flag is read under the lock; the nested binding is asked only when that flag is
        // 0.
        if (this.includedButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces any earlier bits; the include is marked before requestRebind() runs on this
            // binding.
            dirtyFlags = 0x2L;
        }
        this.includedButton.invalidateAll();
        requestRebind();
    }
}
