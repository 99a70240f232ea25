/*
 * Gives the ItemInfoBinding layout a single dirty flag and the three binding hooks that use it.
 * invalidateAll() marks the binding dirty and asks for a rebind, hasPendingBindings() reports
 * whether the flag is set, and executeBindings() clears it without touching any view. Every view
 * reference goes straight to the ItemInfoBinding constructor, so the only fields this class adds
 * are the id table and the flag. The flag is read and written only under the object's own lock,
 * and requestRebind() is called after that lock is released.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.sec.penup.R;

public final class ActivityDetailBinding extends ItemInfoBinding {

    /**
     * Maps 27 layout ids to slots 1 to 27, one to one, in the static block below. No id is given
     * slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at 0 by Java default. Within this class, invalidateAll() sets it to 1 and executeBindings() clears it, always
     * while holding this object's lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_1, 1);
        ActivityDetailBinding.sViewsWithIds.put(R.id.grid_recycler_view, 2);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_3, 3);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_4, 4);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_5, 5);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_6, 6);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_7, 7);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_8, 8);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_9, 9);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_10, 10);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_11, 11);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_12, 12);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_13, 13);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_14, 14);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_15, 15);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_16, 16);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_17, 17);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_18, 18);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_19, 19);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_20, 20);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_21, 21);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_22, 22);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_23, 23);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_24, 24);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_25, 25);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_26, 26);
        ActivityDetailBinding.sViewsWithIds.put(R.id.activity_detail_view_27, 27);
    }

    /**
     * Forwards the root and all 21 views to ItemInfoBinding in the same order. It clears no tags
     * and makes no invalidateAll() call of its own.
     */
    public ActivityDetailBinding(Object bindingComponent, View root, AppCompatImageView imageView1, AppCompatImageView imageView2, AppCompatImageView imageView3, AppCompatImageView imageView4, AppCompatImageView imageView5, AppCompatTextView textView1, AppCompatImageView imageView6, AppCompatTextView textView2, ConstraintLayout constraintLayout1, AppCompatImageView imageView7, AppCompatTextView textView3, AppCompatImageView imageView8, AppCompatTextView textView4, View view1, View view2, View view3, View view4, ConstraintLayout constraintLayout2, Group group1, LinearLayout linearLayout, Group group2) {
        super(bindingComponent, root, imageView1, imageView2, imageView3, imageView4, imageView5, textView1, imageView6, textView2, constraintLayout1, imageView7, textView3, imageView8, textView4, view1, view2, view3, view4, constraintLayout2, group1, linearLayout, group2);
    }

    /**
     * Clears the flag under the lock, so hasPendingBindings() returns false until invalidateAll() runs again.
     */
    @Override  // ViewDataBinding
    public void executeBindings() {
        // The lock makes the 64-bit write atomic and visible to hasPendingBindings() and
        // invalidateAll(), which take the same lock.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns true for any nonzero flag. This class only ever writes 0 and 1, so the result is
     * true from an invalidateAll() until the next executeBindings().
     */
    @Override  // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    /**
     * Marks the binding dirty first, then calls requestRebind() after the lock is released.
     */
    @Override  // ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        // Setting the flag before this call matters because the library skips executeBindings()
        // whenever hasPendingBindings() is false. The flag already reads 1 when the scheduled pass
        // runs.
        requestRebind();
    }
}
