package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageView;

public final class LoadingImageViewBinding extends LoadingImageBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.artist_info, 1);
        sViewsWithIds.put(R.id.sub_artist, 2);
        sViewsWithIds.put(R.id.web_container, 3);
        sViewsWithIds.put(R.id.action_end, 4);
        sViewsWithIds.put(R.id.button_row_button, 5);
        // Six distinct ids take slots 1 to 6. In the constructors here that read such a map, the
        // array holds top slot plus one entries, so 7, with the root in slot 0.
        sViewsWithIds.put(R.id.penup_seekbar, 6);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * dirtyFlags starts at 0 here, so hasPendingBindings() stays false until invalidateAll() sets it.
     */
    public LoadingImageViewBinding(Object bindings, View root, LinearLayout container, ImageButton leftButton, ImageButton rightButton, FrameLayout frame, LoadingImageView loadingImage) {
        super(bindings, root, container, leftButton, rightButton, frame, loadingImage);
    }
}
