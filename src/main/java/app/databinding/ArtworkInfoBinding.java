package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.ArtworkDescriptionTextView;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/**
 * Concrete binding over ArtworkBinding with no bound variables of its own; its only state is
 * dirtyFlags.
 */
public final class ArtworkInfoBinding extends ArtworkBinding {
    /**
     * Maps view ids to slots 1 to 31, and no entry uses slot 0. A repeated id key would overwrite
     * its earlier slot in SparseIntArray.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Zero means nothing is pending. It is read and written only while holding this object's
     * monitor.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS.put(2131428515, 1);
        VIEW_IDS.put(2131427521, 2);
        VIEW_IDS.put(2131427492, 3);
        VIEW_IDS.put(2131428514, 4);
        VIEW_IDS.put(2131429395, 5);
        VIEW_IDS.put(2131429399, 6);
        VIEW_IDS.put(2131428791, 7);
        VIEW_IDS.put(2131427746, 8);
        VIEW_IDS.put(2131429158, 9);
        VIEW_IDS.put(2131427535, 10);
        VIEW_IDS.put(2131427533, 11);
        VIEW_IDS.put(2131427950, 12);
        VIEW_IDS.put(2131427700, 13);
        VIEW_IDS.put(2131427718, 14);
        VIEW_IDS.put(2131428916, 15);
        VIEW_IDS.put(2131428490, 16);
        VIEW_IDS.put(2131428489, 17);
        VIEW_IDS.put(2131429174, 18);
        VIEW_IDS.put(2131429177, 19);
        VIEW_IDS.put(2131429178, 20);
        VIEW_IDS.put(2131429173, 21);
        VIEW_IDS.put(2131429179, 22);
        VIEW_IDS.put(2131429180, 23);
        VIEW_IDS.put(2131428918, 24);
        VIEW_IDS.put(2131428917, 25);
        VIEW_IDS.put(2131428920, 26);
        VIEW_IDS.put(2131428924, 27);
        VIEW_IDS.put(2131428919, 28);
        VIEW_IDS.put(2131428921, 29);
        VIEW_IDS.put(2131428923, 30);
        VIEW_IDS.put(2131428922, 31);
    }


    /**
     * Clears the pending flag under the same lock that e and f use.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    /**
     * Returns true while any bit of the flag is set.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag, then calls i outside the lock, so i never runs while this monitor is held.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Views are forwarded to ArtworkBinding in exactly this order. Swapping two parameters of the
     * same type would put a view in the wrong field without a compile error.
     */
    public ArtworkInfoBinding(Object _bindingComponent, View _root, LoadingImageLayout artworkAllInfoImage, RoundedAvatarImageView artworkAuthorImage, ImageView artworkAvatarProfile, ImageView artworkAuthorsIcon, Button artworkAuthorNickname, Button artworkDate, TextView artworkTag, LinearLayout artworkLike, ArtworkDescriptionTextView artworkText, TextView artworkTool, View artworkTime, TextView artworkResizeImage, RelativeLayout artworkSeries, ImageView artworkSeriesLabel, Button artworkTagAdjustable, ConstraintLayout artworkTagType, LinearLayout artworkComment, ImageView artworkCommentIcon, ImageView artworkGoToJournalIcon, TextView artworkGoToJournalTitle, TextView artworkGoToJournalDescription, Button artworkGoToJournal, ArtworkThumbnailListView artworkGoToJournalThumnailIcon, TextView artworkGoToJournalArtworkTitleSeriesLabel, LinearLayout artworkGoToJournalArtworkSeries, LinearLayout artworkGoToJournalArtworkSeries2, ImageView header, TextView loadingFailedArtworkTimeText, TextView loadingFailedArtworkAuthorText, RoundedCornerImageLayout info, TextView loading, TextView footer) {
        super(_bindingComponent, _root, artworkAllInfoImage, artworkAuthorImage, artworkAvatarProfile, artworkAuthorsIcon, artworkAuthorNickname, artworkDate, artworkTag, artworkLike, artworkText, artworkTool, artworkTime, artworkResizeImage, artworkSeries, artworkSeriesLabel, artworkTagAdjustable, artworkTagType, artworkComment, artworkCommentIcon, artworkGoToJournalIcon, artworkGoToJournalTitle, artworkGoToJournalDescription, artworkGoToJournal, artworkGoToJournalThumnailIcon, artworkGoToJournalArtworkTitleSeriesLabel, artworkGoToJournalArtworkSeries, artworkGoToJournalArtworkSeries2, header, loadingFailedArtworkTimeText, loadingFailedArtworkAuthorText, info, loading, footer);
    }
}
