/*
 * Binds artwork_detail_info to 32 views that the caller passes in a fixed order. The constructor
 * stores each view under a positional name such as textView3, and all but two also under a second
 * name such as artistName, so both fields point at one view object. Only rootLayout and
 * dividerView have no second name. The binding holds no variables and observes no fields; its one
 * dirty flag is set by invalidateAll and cleared by executeBindings.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.ArtworkDescriptionTextView;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/** The binding of artwork_detail_info: holds the views that the layout binds. */
public class ArtworkDetailInfoBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    /**
     * Positional fields: one per constructor argument, each named by its view type and its place
     * among the arguments of that type.
     */
    public final LoadingImageLayout loadingImageLayout;
    public final RoundedAvatarImageView avatarView;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final Button button;
    public final Button button2;
    public final TextView textView;
    public final LinearLayout rootLayout;
    public final ArtworkDescriptionTextView descriptionView;
    public final TextView textView2;
    public final View dividerView;
    public final TextView textView3;
    public final RelativeLayout relativeLayout;
    public final ImageView imageView3;
    public final Button button3;
    public final ConstraintLayout constraintLayout;
    public final LinearLayout linearLayout;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final TextView textView4;
    public final TextView textView5;
    public final Button button4;
    public final ArtworkThumbnailListView thumbnailListView;
    public final TextView textView6;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final ImageView imageView6;
    public final TextView textView7;
    public final TextView textView8;
    public final RoundedCornerImageLayout imageLayout;
    public final TextView textView9;
    public final TextView textView10;
    /** The names that ArtworkDetailInfo reads the views by, in the layout's order. */
    public final RelativeLayout artistLayout;
    public final RoundedAvatarImageView artistAvatar;
    public final LoadingImageLayout artistSignature;
    public final TextView artistName;
    public final TextView date;
    public final TextView title;
    public final ImageView challengeBadge;
    public final TextView viewCount;
    public final TextView repostCount;
    public final ImageView winnerBadge;
    public final ImageView hallOfFameBadge;
    public final ArtworkDescriptionTextView description;
    public final Button categoryName;
    public final Button remixButton;
    public final Button remixNotAllowedText;
    public final TextView postedVia;
    public final LinearLayout postedViaContainer;
    public final ImageView shortcutRemovedIcon;
    public final TextView shortcutRemovedText;
    public final LinearLayout shortcutLayout;
    public final TextView shortcutTitle;
    public final RoundedCornerImageLayout shortcutImage;
    public final LinearLayout shortcutContent;
    public final ConstraintLayout remixLayout;
    public final ImageView noRemixIcon;
    public final ArtworkThumbnailListView remixThumbnailList;
    public final ImageView remixMoreArrow;
    public final TextView remixHeader;
    public final Button remixesMoreLayout;
    public final TextView noRemixText;

    /**
     * Argument order matters, because the named fields are filled from these positions. Swapping
     * two arguments of one type, such as textView9 and textView10, swaps date and title without
     * any compile error.
     */
    public ArtworkDetailInfoBinding(Object bindingComponent, View root, LoadingImageLayout loadingImageLayout, RoundedAvatarImageView avatarView, ImageView imageView, ImageView imageView2, Button button, Button button2, TextView textView, LinearLayout rootLayout, ArtworkDescriptionTextView descriptionView, TextView textView2, View dividerView, TextView textView3, RelativeLayout relativeLayout, ImageView imageView3, Button button3, ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView4, ImageView imageView5, TextView textView4, TextView textView5, Button button4, ArtworkThumbnailListView thumbnailListView, TextView textView6, LinearLayout linearLayout2, LinearLayout linearLayout3, ImageView imageView6, TextView textView7, TextView textView8, RoundedCornerImageLayout imageLayout, TextView textView9, TextView textView10) {
        super(bindingComponent, root, 0);
        // The named assignments below read only constructor parameters, so their order relative to
        // these positional ones doesn't change the result.
        this.loadingImageLayout = loadingImageLayout;
        this.avatarView = avatarView;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.button = button;
        this.button2 = button2;
        this.textView = textView;
        // rootLayout is stored only here; no named field refers to it.
        this.rootLayout = rootLayout;
        this.descriptionView = descriptionView;
        this.textView2 = textView2;
        // dividerView also has no second name, so callers reach it only through this positional
        // field.
        this.dividerView = dividerView;
        this.textView3 = textView3;
        this.relativeLayout = relativeLayout;
        this.imageView3 = imageView3;
        this.button3 = button3;
        this.constraintLayout = constraintLayout;
        this.linearLayout = linearLayout;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.button4 = button4;
        this.thumbnailListView = thumbnailListView;
        this.textView6 = textView6;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.imageView6 = imageView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.imageLayout = imageLayout;
        this.textView9 = textView9;
        this.textView10 = textView10;
        // Each named field aliases a positional one. For example, artistName is textView3, the
        // 12th view argument, and title is textView10, the 32nd and last.
        this.artistLayout = relativeLayout;
        this.artistAvatar = avatarView;
        this.artistSignature = loadingImageLayout;
        this.artistName = textView3;
        this.date = textView9;
        this.title = textView10;
        // The badges map to image arguments as follows: challengeBadge is imageView3, winnerBadge
        // is imageView2 and hallOfFameBadge is imageView.
        this.challengeBadge = imageView3;
        // viewCount is textView, the 7th argument, and repostCount is textView6, the 24th.
        this.viewCount = textView;
        this.repostCount = textView6;
        this.winnerBadge = imageView2;
        this.hallOfFameBadge = imageView;
        this.description = descriptionView;
        this.categoryName = button;
        this.remixButton = button2;
        // remixNotAllowedText is typed as a Button because button3 is one.
        this.remixNotAllowedText = button3;
        this.postedVia = textView2;
        this.postedViaContainer = linearLayout3;
        // The shortcut fields take arguments 27 to 30 and linearLayout2, the 25th, plus
        // shortcutContent from linearLayout, the 17th. postedViaContainer comes from
        // linearLayout3, the 26th.
        this.shortcutRemovedIcon = imageView6;
        this.shortcutRemovedText = textView7;
        this.shortcutLayout = linearLayout2;
        this.shortcutTitle = textView8;
        this.shortcutImage = imageLayout;
        this.shortcutContent = linearLayout;
        // The remix fields cover arguments 16 and 18 to 23. remixMoreArrow is imageView4, while
        // noRemixIcon, declared before it, is imageView5.
        this.remixLayout = constraintLayout;
        this.noRemixIcon = imageView5;
        this.remixThumbnailList = thumbnailListView;
        this.remixMoreArrow = imageView4;
        this.remixHeader = textView4;
        this.remixesMoreLayout = button4;
        this.noRemixText = textView5;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nothing here reads or writes the views, so a rebind leaves every view as it is.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable is accepted or stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so a change never asks for a rebind.
        return false;
    }
}
