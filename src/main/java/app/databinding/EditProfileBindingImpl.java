/*
 * Adds to EditProfileBaseBinding a static table of nine resource ids and a dirty word guarded by
 * the instance lock. invalidateAll() sets the word to 1 and requests a rebind, and
 * executeBindings() only clears it, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetEditTextLayout;

public final class EditProfileBindingImpl extends EditProfileBaseBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    static {
        // Nine ids map to slots 1 through 9, one each, and slot 0 has no entry.
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.eyedropper_toggle, 1);
        idToIndex.put(R.id.toolbar_delegate, 2);
        idToIndex.put(R.id.reverseSawtooth, 3);
        idToIndex.put(R.id.cos, 4);
        idToIndex.put(R.id.frame_container_view_3, 5);
        idToIndex.put(R.id.background, 6);
        idToIndex.put(R.id.back_button, 7);
        idToIndex.put(R.id.transition_pause_alpha, 8);
        idToIndex.put(R.id.more_badge, 9);
    }

    /**
     * Forwards its arguments unchanged and in order. The generic parameter names mean position is
     * the only link to the base fields. Does not call invalidateAll(), so dirtyFlags starts at 0.
     */
    public EditProfileBindingImpl(final Object bindingComponent, final View view, final TextView textView, final Button button, final WinsetEditTextLayout winsetEditTextLayout, final LinearLayout linearLayout, final LinearLayout linearLayout2, final RoundedAvatarImageView roundedAvatarImageView, final WinsetEditTextLayout winsetEditTextLayout2) {
        // Each argument goes to the base parameter in the same position, from titleText first to
        // bioLayout last.
        super(bindingComponent, view, textView, button, winsetEditTextLayout, linearLayout, linearLayout2, roundedAvatarImageView, winsetEditTextLayout2);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll() and the next executeBindings().
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Issued outside the lock, once the word is already 1.
        requestRebind();
    }
}
