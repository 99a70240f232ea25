/*
 * Holds final references to the 32 views of one artwork layout, several of them app widgets such
 * as LoadingImageLayout, ArtworkDescriptionTextView and ArtworkThumbnailListView, for a concrete
 * subclass to supply. The constructor stores each argument once in the field of the same name, so
 * the references never change for the life of the binding. At this level it declares no observed
 * fields and accepts no variables. The hooks executeBindings(), hasPendingBindings() and
 * invalidateAll() stay abstract and are left to subclasses.
 */
package app.databinding;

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

public abstract class ArtworkBinding extends ViewDataBinding {
    public final LoadingImageLayout loadingImage;
    public final RoundedAvatarImageView avatarView;
    public final ImageView thumbnailImage;
    public final ImageView coverImage;
    public final Button firstButton;
    public final Button secondButton;
    public final TextView titleText;
    public final LinearLayout actionRow;
    public final ArtworkDescriptionTextView descriptionView;
    public final TextView subtitleText;
    public final View divider;
    public final TextView dateText;
    public final RelativeLayout tagsLayout;
    public final ImageView badgeImage;
    public final Button thirdButton;
    public final ConstraintLayout detailLayout;
    public final LinearLayout footerRow;
    public final ImageView topImage;
    public final ImageView bottomImage;
    public final TextView countText;
    public final TextView nameText;
    public final Button fourthButton;
    public final ArtworkThumbnailListView thumbnailList;
    public final TextView commentText;
    public final LinearLayout leftRow;
    public final LinearLayout rightRow;
    public final ImageView iconImage;
    public final TextView likesText;
    public final TextView viewsText;
    public final RoundedCornerImageLayout cornerLayout;
    public final TextView extraText;
    public final TextView footerText;

    /**
     * No argument is checked for null, so a missing view only shows up when a caller uses that
     * field. Arguments are paired with fields by position, so a subclass's super call must keep
     * this exact order.
     */
    public ArtworkBinding(Object bindingComponent, View root, LoadingImageLayout loadingImage, RoundedAvatarImageView avatarView, ImageView thumbnailImage, ImageView coverImage, Button firstButton, Button secondButton, TextView titleText, LinearLayout actionRow, ArtworkDescriptionTextView descriptionView, TextView subtitleText, View divider, TextView dateText, RelativeLayout tagsLayout, ImageView badgeImage, Button thirdButton, ConstraintLayout detailLayout, LinearLayout footerRow, ImageView topImage, ImageView bottomImage, TextView countText, TextView nameText, Button fourthButton, ArtworkThumbnailListView thumbnailList, TextView commentText, LinearLayout leftRow, LinearLayout rightRow, ImageView iconImage, TextView likesText, TextView viewsText, RoundedCornerImageLayout cornerLayout, TextView extraText, TextView footerText) {
        // The 0 is the library's count of locally observed fields. With none, no observer slots
        // are allocated and onFieldChange() below never gets a field to report.
        super(bindingComponent, root, 0);
        this.loadingImage = loadingImage;
        this.avatarView = avatarView;
        this.thumbnailImage = thumbnailImage;
        this.coverImage = coverImage;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.actionRow = actionRow;
        this.descriptionView = descriptionView;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.dateText = dateText;
        this.tagsLayout = tagsLayout;
        this.badgeImage = badgeImage;
        this.thirdButton = thirdButton;
        this.detailLayout = detailLayout;
        this.footerRow = footerRow;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.countText = countText;
        this.nameText = nameText;
        this.fourthButton = fourthButton;
        this.thumbnailList = thumbnailList;
        this.commentText = commentText;
        this.leftRow = leftRow;
        this.rightRow = rightRow;
        this.iconImage = iconImage;
        this.likesText = likesText;
        this.viewsText = viewsText;
        this.cornerLayout = cornerLayout;
        this.extraText = extraText;
        this.footerText = footerText;
    }

    /**
     * Returning false reports every variable id as unused by this binding, and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, so no change from an observed object leads to a rebind. With zero local fields
     * there is nothing being observed in any case.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
