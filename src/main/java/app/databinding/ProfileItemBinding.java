/*
 * Declares an abstract binding base for a profile card. It stores a card view, a title text, an
 * avatar, an image container and a nested single-button binding, and refuses variables and field
 * changes. Subclasses such as ProfileCardBinding add the flags and forward invalidation to the
 * nested binding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class ProfileItemBinding extends ViewDataBinding {

    public final TextView titleText;
    public final RoundedAvatarImageView avatarImage;
    public final RoundedCornerImageLayout imageContainer;
    public final SingleButtonBinding includedBody;
    public final CardView cardView;
    public ProfileItemBinding(Object _bindingComponent, View _root, TextView titleText
        , RoundedAvatarImageView avatarImage
        , RoundedCornerImageLayout imageContainer
        , SingleButtonBinding includedBody
        , CardView cardView
        ) {
        // Declares one observed local field, yet onFieldChange() returns false, so no change
        // through it requests a rebind.
        super(_bindingComponent, _root, 1);
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.imageContainer = imageContainer;
        this.includedBody = includedBody;
        this.cardView = cardView;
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
