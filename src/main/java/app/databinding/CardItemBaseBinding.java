/*
 * Abstract binding base holding three view references, a card, an image layout and a title text,
 * set once in the constructor. It declares no variables, and no field change triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class CardItemBaseBinding extends ViewDataBinding {

    public final CardView cardView;

    public final RoundedCornerImageLayout imageLayout;

    public final TextView titleText;

    public CardItemBaseBinding(Object _bindingComponent, View _root, CardView cardView, RoundedCornerImageLayout imageLayout, TextView titleText) {
        // Zero local observable fields, which matches onFieldChange never asking for a rebind.
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.imageLayout = imageLayout;
        this.titleText = titleText;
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
