/*
 * Declares an abstract binding base for a card layout. It stores a card view, title and name
 * texts, an avatar, an image container and a nested binding for an included single-button body.
 * Subclasses supply the dirty-flag handling, while this class only keeps the references and turns
 * down variables and field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class CardBinding2 extends ViewDataBinding {

    public final TextView titleText;
    public final RoundedAvatarImageView avatarImage;
    public final RoundedCornerImageLayout imageContainer;
    public final SingleButtonBinding includedBody;
    public final TextView nameText;
    public final CardView cardView;
    public CardBinding2(Object _bindingComponent, View _root, TextView titleText
        , RoundedAvatarImageView avatarImage
        , RoundedCornerImageLayout imageContainer
        , SingleButtonBinding includedBody
        , TextView nameText
        , CardView cardView
        ) {
        // Declares one observed local field to the base class, yet onFieldChange() returns false,
        // so a change reported through it never triggers a rebind.
        super(_bindingComponent, _root, 1);
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.imageContainer = imageContainer;
        this.includedBody = includedBody;
        this.nameText = nameText;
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
