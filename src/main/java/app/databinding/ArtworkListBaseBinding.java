/*
 * Holds direct references to the five views of an artwork list row: an avatar image, author and
 * title text, a thumbnail list and the ConstraintLayout around them. A subclass passes them in
 * once through the constructor. No layout variables or observable fields are supported.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public abstract class ArtworkListBaseBinding extends ViewDataBinding {
    public final RoundedAvatarImageView avatarImage;
    public final TextView authorText;
    public final ArtworkThumbnailListView artworkList;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;

    /**
     * Argument order differs from field order: the first TextView becomes titleText and the second
     * becomes authorText.
     */
    public ArtworkListBaseBinding(Object componentHolder, View view, ArtworkThumbnailListView artworkThumbnailListView, TextView textView, TextView textView2, RoundedAvatarImageView roundedAvatarImageView, ConstraintLayout constraintLayout) {
        super(componentHolder, view, 0);
        this.artworkList = artworkThumbnailListView;
        this.titleText = textView;
        this.authorText = textView2;
        this.avatarImage = roundedAvatarImageView;
        this.contentLayout = constraintLayout;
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
