/*
 * Concrete binding for a view-only layout with no nested bindings. It maps 31 view ids to binding
 * indices and tracks refresh state in a single dirtyFlags word. invalidateAll sets the flag and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set. All three touch dirtyFlags only while holding this object's monitor, so calls from
 * different threads see one consistent value. A refresh changes no view, because executeBindings
 * only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;
import com.sec.penup.ui.widget.ArtworkDescriptionTextView;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class ArtworkInfoBinding extends ArtworkBinding {
    /**
     * Maps each layout view id to its slot in the binding array. The map is created here and
     * filled by the static block below, which runs afterwards because static initializers execute
     * in textual order.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Nonzero means a refresh is pending. This class reads and writes it only inside
     * synchronized(this).
     */
    public long dirtyFlags;

    static {
        // Indices run 1 to 31 in listed order, so R.id.greyscale_button lands in slot 1 and
        // R.id.fragment_layout in slot 31. Slot 0 is not assigned by this map.
        VIEW_IDS.put(R.id.greyscale_button, 1);
        VIEW_IDS.put(R.id.frame_container_view_2, 2);
        VIEW_IDS.put(R.id.accessibility_custom_action_22, 3);
        VIEW_IDS.put(R.id.free_text, 4);
        VIEW_IDS.put(R.id.dragRight, 5);
        VIEW_IDS.put(R.id.badge_text, 6);
        VIEW_IDS.put(R.id.eyedropper_ring, 7);
        VIEW_IDS.put(R.id.book_title, 8);
        VIEW_IDS.put(R.id.timelapse_btn_bg_layout, 9);
        VIEW_IDS.put(R.id.view_transition, 10);
        VIEW_IDS.put(R.id.text2, 11);
        VIEW_IDS.put(R.id.text_status, 12);
        VIEW_IDS.put(R.id.plus_icon_container, 13);
        VIEW_IDS.put(R.id.user_name, 14);
        VIEW_IDS.put(R.id.filter_item_layout, 15);
        VIEW_IDS.put(R.id.drawing_canvas_area, 16);
        VIEW_IDS.put(R.id.drawing_canvas, 17);
        VIEW_IDS.put(R.id.empty_title, 18);
        VIEW_IDS.put(R.id.coloring_page_create_design_button, 19);
        VIEW_IDS.put(R.id.artwork_button, 20);
        VIEW_IDS.put(R.id.empty_layout, 21);
        VIEW_IDS.put(R.id.coloring_button, 22);
        VIEW_IDS.put(R.id.live_drawing_button, 23);
        VIEW_IDS.put(R.id.flag, 24);
        VIEW_IDS.put(R.id.filter_title, 25);
        VIEW_IDS.put(R.id.floating_toolbar_layout, 26);
        VIEW_IDS.put(R.id.header2, 27);
        VIEW_IDS.put(R.id.floating_bottom_container, 28);
        VIEW_IDS.put(R.id.following_button_text, 29);
        VIEW_IDS.put(R.id.header1, 30);
        VIEW_IDS.put(R.id.fragment_layout, 31);
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Resetting to 0 makes hasPendingBindings return false until the next
                // invalidateAll.
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets bit 0 only. Any nonzero value marks the binding as pending.
            dirtyFlags = 1;
        }
        // Called after the lock is released, so the monitor is never held while a rebind is being
        // scheduled.
        requestRebind();
    }

    /**
     * Forwards all 32 views to ArtworkBinding unchanged and in the same order.
     */
    public ArtworkInfoBinding(Object _bindingComponent, View _root, LoadingImageLayout artworkAllInfoImage, RoundedAvatarImageView artworkAuthorImage, ImageView artworkAvatarProfile, ImageView artworkAuthorsIcon, Button artworkAuthorNickname, Button artworkDate, TextView artworkTag, LinearLayout artworkLike, ArtworkDescriptionTextView artworkText, TextView artworkTool, View artworkTime, TextView artworkResizeImage, RelativeLayout artworkSeries, ImageView artworkSeriesLabel, Button artworkTagAdjustable, ConstraintLayout artworkTagType, LinearLayout artworkComment, ImageView artworkCommentIcon, ImageView artworkGoToJournalIcon, TextView artworkGoToJournalTitle, TextView artworkGoToJournalDescription, Button artworkGoToJournal, ArtworkThumbnailListView artworkGoToJournalThumnailIcon, TextView artworkGoToJournalArtworkTitleSeriesLabel, LinearLayout artworkGoToJournalArtworkSeries, LinearLayout artworkGoToJournalArtworkSeries2, ImageView header, TextView loadingFailedArtworkTimeText, TextView loadingFailedArtworkAuthorText, RoundedCornerImageLayout info, TextView loading, TextView footer) {
        super(_bindingComponent, _root, artworkAllInfoImage, artworkAuthorImage, artworkAvatarProfile, artworkAuthorsIcon, artworkAuthorNickname, artworkDate, artworkTag, artworkLike, artworkText, artworkTool, artworkTime, artworkResizeImage, artworkSeries, artworkSeriesLabel, artworkTagAdjustable, artworkTagType, artworkComment, artworkCommentIcon, artworkGoToJournalIcon, artworkGoToJournalTitle, artworkGoToJournalDescription, artworkGoToJournal, artworkGoToJournalThumnailIcon, artworkGoToJournalArtworkTitleSeriesLabel, artworkGoToJournalArtworkSeries, artworkGoToJournalArtworkSeries2, header, loadingFailedArtworkTimeText, loadingFailedArtworkAuthorText, info, loading, footer);
    }
}
