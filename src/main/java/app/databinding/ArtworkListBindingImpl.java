/*
 * Builds the artwork list binding from an inflated root. mapBindings() collects views into a
 * nine-slot array using the viewIds table, and the private constructor casts each slot to its
 * expected type, hands seven of them to the parent and then marks everything dirty. The three
 * overrides share mDirtyFlags under the instance lock: invalidateAll() sets it, executeBindings()
 * clears it and hasPendingBindings() tests it.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.R;

public final class ArtworkListBindingImpl extends ArtworkListBinding4  {

    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public ArtworkListBindingImpl(View rootView) {
        // Passes 9 to mapBindings(). The constructor below reads indices up to 8, so an array shorter than 9
        // would throw ArrayIndexOutOfBoundsException.
        this(rootView, mapBindings(null, rootView, 9, null, viewIds));
    }

    private ArtworkListBindingImpl(View rootView, Object[] bindings) {
        // The slot-to-field mapping is fixed. For example, brush_size_seekbar maps to 4 in
        // viewIds, and slot 4 is cast to ImageButton and becomes backButton, so that id must name
        // an ImageButton or this cast throws ClassCastException.
        super(null, rootView, (LinearLayout) bindings[1], (ImageButton) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (View) bindings[5], (ImageButton) bindings[3], (ArtworkThumbnailListView) bindings[8]);
        LinearLayout innerLayout = (LinearLayout) bindings[2];
        // Starts at -1 (all bits set); invalidateAll() below overwrites it with 1 and requests a
        // rebind.
        mDirtyFlags = -0x1;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.control_bar_crop_info, 0x1);
        viewIds.put(R.id.seekbar, 0x2);
        viewIds.put(R.id.linear_panel_view_4, 0x3);
        viewIds.put(R.id.brush_size_seekbar, 0x4);
        viewIds.put(R.id.handle, 0x5);
        viewIds.put(R.id.search_suggestion_label, 0x6);
        viewIds.put(R.id.menu_artist_profile_follow, 0x7);
        viewIds.put(R.id.spline, 0x8);
    }
}
