package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class ProfileItemBinding2 extends CardBinding2 {

    /**
     * Holds 10 slots, matching the count passed to mapBindings(). Slot 2 is the included "rounded_button"
     * layout, read back as a SingleButtonBinding.
     */
    public static final ViewDataBinding.IncludedLayouts progressableViewstubLayouts;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Index 2 here must match the slot cast to SingleButtonBinding in the constructor.
        int[] indexes = new int[]{2};
        String[] layouts = new String[]{"rounded_button"};
        int[] layoutIds = new int[]{R.layout.rounded_button};
        progressableViewstubLayouts = new ViewDataBinding.IncludedLayouts(10);
        ProfileItemBinding2.progressableViewstubLayouts.setIncludes(1, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        ProfileItemBinding2.sViewsWithIds.put(R.id.image_frame_2_view_1, 3);
        ProfileItemBinding2.sViewsWithIds.put(R.id.profile_item_2_view_4, 4);
        ProfileItemBinding2.sViewsWithIds.put(R.id.profile_item_2_view_5, 5);
        ProfileItemBinding2.sViewsWithIds.put(R.id.profile_card_view_4, 6);
        ProfileItemBinding2.sViewsWithIds.put(R.id.profile_card_view_5, 7);
        ProfileItemBinding2.sViewsWithIds.put(R.id.profile_card_view_6, 8);
        ProfileItemBinding2.sViewsWithIds.put(R.id.profile_card_view_7, 9);
    }

    public ProfileItemBinding2(View root) {
        // Slots 3 to 9 come from sViewsWithIds and slot 2 from the included layout. Slots 0 and 1
        // are in neither table; their tags are cleared below.
        this(root, mapBindings(null, root, 10, ProfileItemBinding2.progressableViewstubLayouts, ProfileItemBinding2.sViewsWithIds));
    }

    private ProfileItemBinding2(View root, Object[] bindings) {
        super(null, root, ((TextView)bindings[9]), ((RoundedAvatarImageView)bindings[8]), ((RoundedCornerImageLayout)bindings[3]), ((SingleButtonBinding)bindings[2]), ((TextView)bindings[5]), ((CardView)bindings[0]));
        // only type-checked, not kept in a field
        Space space = (Space) bindings[6];
        LinearLayout linearLayout = (LinearLayout) bindings[7];
        ImageView imageView = (ImageView) bindings[4];
        // -1 sets every bit, but the invalidateAll() call at the end of the constructor replaces it with 2.
        this.mDirtyFlags = -1;
        // Only the back-link is guarded here. executeBindings(), hasPendingBindings() and invalidateAll() below use includedBody without a
        // check, so a null includedBody fails at the constructor's own invalidateAll() call.
        if(this.includedBody != null) {
            this.setContainedBinding(includedBody);
        }
        this.cardView.setTag(null);
        ((LinearLayout)bindings[1]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override  // ViewDataBinding
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        this.includedBody.executePendingBindings();
    }

    /**
     * Checks its own flag under the lock first, then asks the included binding, outside the lock.
     */
    @Override  // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        if(this.includedBody.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets 2 rather than the 1 used by bindings without includes. It then forwards to the included
     * binding before calling requestRebind().
     */
    @Override  // ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        this.includedBody.invalidateAll();
        requestRebind();
    }
}
