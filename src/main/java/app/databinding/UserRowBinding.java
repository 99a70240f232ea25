/*
 * Concrete binding for the user row layout, built on UserRowBaseBinding. A static table gives
 * seven view ids their slots, and a dirty flag tracks pending work. invalidateAll sets the flag to
 * 1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero. Each of these holds the instance lock while touching the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetListSecondaryText;

public final class UserRowBinding extends UserRowBaseBinding {
    /**
     * Seven ids map to slots 1 to 7. The table is static, so it is built once for all rows.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * 0 means no work is pending; invalidateAll sets it to 1 and executeBindings sets it back to
     * 0.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brush_thumbnail_lock, 1);
        sViewsWithIds.put(R.id.lottie_layer_name, 2);
        sViewsWithIds.put(R.id.frame_container_view_2, 3);
        sViewsWithIds.put(R.id.check_container, 4);
        sViewsWithIds.put(R.id.accessibility_custom_action_26, 5);
        sViewsWithIds.put(R.id.image_frame_2_view_1, 6);
        sViewsWithIds.put(R.id.share, 7);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared, because this layout binds no expressions.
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

    /**
     * The five views pass through unchanged. invalidateAll is not called, so a freshly built row
     * reports no pending bindings.
     */
    public UserRowBinding(Object obj, View view, RoundedCornerImageLayout roundedCornerImageLayout, RelativeLayout relativeLayout, RoundedAvatarImageView roundedAvatarImageView, ToggleButton toggleButton, WinsetListSecondaryText winsetListSecondaryText) {
        super(obj, view, roundedCornerImageLayout, relativeLayout, roundedAvatarImageView, toggleButton, winsetListSecondaryText);
    }
}
