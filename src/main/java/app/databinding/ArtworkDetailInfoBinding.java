/*
 * Turns the abstract ArtworkInfoBinding2 holder into a working binding. When bindings run, its
 * only work is to flush the bindings held by its three EventDispatcher includes. invalidateAll()
 * sets the flag to 1 and executeBindings() sets it back to 0, both under the object's lock, and
 * hasPendingBindings() reports it. Flushing happens after the lock is released and walks the
 * first, second and third dispatcher in turn.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

import app.handler.EventDispatcher;

/**
 * Concrete artwork info binding. Its own state is a 0/1 dirty flag, and only executeBindings() reaches into the
 * three included dispatchers.
 */
public final class ArtworkDetailInfoBinding extends ArtworkInfoBinding2 {

    /**
     * Pairs 23 literal integer keys with slots 1 to 23, one each. None is given slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only while holding this object's lock, which also makes reads and writes of
     * the 64-bit value atomic.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428852, 1);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428080, 2);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429306, 3);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429305, 4);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429405, 5);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428268, 6);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428267, 7);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429406, 8);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428270, 9);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428269, 10);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429404, 11);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428207, 12);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428208, 13);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429410, 14);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428948, 15);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131428949, 16);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131427944, 17);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429501, 18);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131427949, 19);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131427524, 20);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131427523, 21);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131427521, 22);
        ArtworkDetailInfoBinding.sViewsWithIds.put(2131429307, 23);
    }

    /**
     * Forwards the root and all 20 views and dispatchers to ArtworkInfoBinding2 unchanged.
     * executeBindings() dereferences each dispatcher passed here without a null check, so none of
     * the three may be null.
     */
    public ArtworkDetailInfoBinding(Object bindingComponent, View root, RoundedAvatarImageView avatarView, RelativeLayout rootLayout, TextView titleText, LinearLayout infoLayout, View divider, TextView nameText, TextView dateText, TextView sizeText, TextView viewsText, TextView likesText, TextView commentsText, TextView tagsText, EventDispatcher firstInclude, EventDispatcher secondInclude, EventDispatcher thirdInclude, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, TextView descriptionText) {
        super(bindingComponent, root, avatarView, rootLayout, titleText, infoLayout, divider, nameText, dateText, sizeText, viewsText, likesText, commentsText, tagsText, firstInclude, secondInclude, thirdInclude, firstRow, secondRow, thirdRow, fourthRow, descriptionText);
    }

    /**
     * Clears its own flag, then calls executePendingBindings() on each dispatcher's binding in first, second, third
     * order.
     */
    @Override  // ViewDataBinding
    public void executeBindings() {
        // The flag is cleared before the includes are flushed. An invalidateAll() that arrives
        // during the flush therefore leaves the flag at 1 for the next pass instead of being
        // wiped.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        // The cast runs before the null check. A null binding passes the cast and is skipped, but
        // any non-null value that is not an ViewDataBinding throws ClassCastException.
        ViewDataBinding firstBinding = (ViewDataBinding) this.firstInclude.binding;
        // Each include is handled on its own. A null binding in the first dispatcher does not stop
        // the second and third from being flushed.
        if(firstBinding != null) {
            firstBinding.executePendingBindings();
        }

        ViewDataBinding secondBinding = (ViewDataBinding) this.secondInclude.binding;
        if(secondBinding != null) {
            secondBinding.executePendingBindings();
        }

        ViewDataBinding thirdBinding = (ViewDataBinding) this.thirdInclude.binding;
        if(thirdBinding != null) {
            thirdBinding.executePendingBindings();
        }
    }

    /**
     * Looks only at this binding's own flag. Pending work inside the three included bindings does
     * not make this return true.
     */
    @Override  // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    /**
     * Sets the flag and calls requestRebind() without forwarding to the included bindings, unlike
     * ColoringPageBinding.
     */
    @Override  // ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        // Because the flag already reads 1 here, the pass that this schedules finds
        // hasPendingBindings() true and goes on to call executeBindings().
        requestRebind();
    }
}
