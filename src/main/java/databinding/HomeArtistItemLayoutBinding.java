/*
 * Binds one artist item: a linear layout, a name-style text view and a rounded avatar. The views
 * are exposed for direct use. The binding tracks no variables or observables. Its only state is a
 * dirty flag that invalidateAll sets to 1 and executeBindings resets to 0, with hasPendingBindings
 * reporting whether a reset is still due.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/** The binding of home_artist_item_layout: holds the views that the layout binds. */
public class HomeArtistItemLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final LinearLayout linearLayout1;
    public final TextView textView3;
    public final RoundedAvatarImageView roundedAvatarImageView2;

    public HomeArtistItemLayoutBinding(Object bindingComponent, View root, LinearLayout linearLayout1, TextView textView3, RoundedAvatarImageView roundedAvatarImageView2) {
        // The field count of 0 means the base class allocates no listeners for observables.
        super(bindingComponent, root, 0);
        this.linearLayout1 = linearLayout1;
        this.textView3 = textView3;
        this.roundedAvatarImageView2 = roundedAvatarImageView2;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The lock is released before scheduling, so the later executeBindings can take it again
        // without waiting on this call.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
