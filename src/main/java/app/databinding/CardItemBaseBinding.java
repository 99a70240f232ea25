package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.r_2;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/**
 * Holds the card, its rounded image layout and its title. All three fields are final and set once.
 */
public abstract class CardItemBaseBinding extends r_2 {

    public final CardView cardView;

    public final RoundedCornerImageLayout imageLayout;

    public final TextView titleText;

    public CardItemBaseBinding(Object _bindingComponent, View _root, CardView cardView, RoundedCornerImageLayout imageLayout, TextView titleText) {
        super(0, _root, _bindingComponent);
        this.cardView = cardView;
        this.imageLayout = imageLayout;
        this.titleText = titleText;
    }
}
