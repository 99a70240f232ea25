/*
 * A binding for the artwork list views that only tracks whether a rebind is pending.
 * invalidateAll() sets dirtyFlags to 1 and asks for a rebind. executeBindings() clears the flag
 * without updating any view, and hasPendingBindings() reports whether it is nonzero. All three
 * touch dirtyFlags inside synchronized (this).
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.R;

public final class ArtworkListBinding extends ArtworkListBaseBinding {
    /**
     * Static map from view resource id to slot number, slots 1 through 7, filled once when the
     * class loads; no id is given slot 0.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.accessibility_custom_action_19, 1);
        viewIds.put(R.id.profile_card_view_6, 2);
        viewIds.put(R.id.accessibility_custom_action_18, 3);
        viewIds.put(R.id.profile_card_view_7, 4);
        viewIds.put(R.id.accessibility_custom_action_21, 5);
        viewIds.put(R.id.flip, 6);
        viewIds.put(R.id.accessibility_custom_action_17, 7);
    }

    public ArtworkListBinding(Object component, View root, ArtworkThumbnailListView artworkList, TextView titleText, TextView authorText, RoundedAvatarImageView avatarImage, ConstraintLayout contentLayout) {
        super(component, root, artworkList, titleText, authorText, avatarImage, contentLayout);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing bindings only marks the work as done. After this,
            // hasPendingBindings() returns false until invalidateAll() runs again.
            this.dirtyFlags = 0L;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
