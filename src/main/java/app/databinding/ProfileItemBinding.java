package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/**
 * Abstract base for a card with one nested binding, includedBody, alongside its views.
 */
public abstract class ProfileItemBinding extends androidx.databinding.r_2 {

    public final TextView titleText;
    public final RoundedAvatarImageView avatarImage;
    public final RoundedCornerImageLayout imageContainer;
    public final SingleButtonBinding includedBody;
    public final CardView cardView;
    /**
     * Arguments are positional, and ProfileCardBinding forwards them in exactly this order.
     */
    public ProfileItemBinding(Object _bindingComponent, View _root, TextView titleText
        , RoundedAvatarImageView avatarImage
        , RoundedCornerImageLayout imageContainer
        , SingleButtonBinding includedBody
        , CardView cardView
        ) {
        super(1, _root, _bindingComponent);
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.imageContainer = imageContainer;
        this.includedBody = includedBody;
        this.cardView = cardView;
    }

}
