/*
 * Concrete binding that adds view-index tables and dirty-flag bookkeeping to ArtworkDetailBinding
 * and keeps its nested artworkInfo binding in step. Refresh state lives in dirtyFlags, which this
 * class reads and writes only under its own monitor. invalidateAll marks both levels and calls
 * requestRebind, executeBindings clears the flag and then runs the nested pending work, and
 * hasPendingBindings is true when either level is dirty.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.penup.ui.artwork.LockableScrollView;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.R;

public final class ArtworkDetailScreenBinding extends ArtworkDetailBinding {
    /**
     * Sized for 14 slots: index 2 takes the included binding and indices 3 to 13 take the eleven
     * views listed in VIEW_IDS, which leaves 0 and 1.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(14);
    public static final SparseIntArray VIEW_IDS;
    static {
        // The include found inside the view at index 1 is bound with the artwork_detail_info
        // layout and stored at index 2.
        INCLUDES.setIncludes(1, new String[]{"artwork_detail_info"}, new int[]{2}, new int[]{R.layout.artwork_detail_info});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.accessibility_custom_action_23, 3);
        VIEW_IDS.put(R.id.single_spinner_wrapping_layout, 4);
        VIEW_IDS.put(R.id.layer_effect_container, 5);
        VIEW_IDS.put(R.id.accessibility_custom_action_4, 6);
        VIEW_IDS.put(R.id.save_overlay_view, 7);
        VIEW_IDS.put(R.id.pen_settings, 8);
        VIEW_IDS.put(R.id.paper, 9);
        VIEW_IDS.put(R.id.parent_comment_container, 10);
        VIEW_IDS.put(R.id.buttonBarLayout, 11);
        VIEW_IDS.put(R.id.image_frame_2_view_1, 12);
        VIEW_IDS.put(R.id.user_describe_more_text, 13);
    }

    public long dirtyFlags;


    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // Runs the nested binding synchronously after clearing the flag, so both levels are
        // current when this method returns.
        artworkInfo.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so only dirtyFlags is read under this object's
        // monitor.
        if (artworkInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 2 is a single bit, 1 << 1. hasPendingBindings tests only zero versus nonzero.
            dirtyFlags = 2;
        }
        artworkInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Arguments reach the base by position, not by name: firstLayerLayout becomes artworkInfo, and
     * the artworkInfo parameter becomes lockableScrollView.
     */
    public ArtworkDetailScreenBinding(Object _bindingComponent, View _root, LinearLayout artworkMainContainer, RoundedCornersImageView artworkImage, RelativeLayout belowLayout, ScrollView commentsButton, ArtworkBinding firstLayerLayout, LinearLayout disabledCaptionArea, ScrollView artworkInfoCommentContainer, TextView tabLayout, TextView viewGroup, LinearLayout deletedArtwork, FrameLayout readMoreToast, LinearLayout footerLayout, LockableScrollView artworkInfo, TextView empty) {
        super(_bindingComponent, _root, artworkMainContainer, artworkImage, belowLayout, commentsButton, firstLayerLayout, disabledCaptionArea, artworkInfoCommentContainer, tabLayout, viewGroup, deletedArtwork, readMoreToast, footerLayout, artworkInfo, empty);
    }
}
