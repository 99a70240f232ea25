/*
 * Base binding for a card layout that keeps six views in public final fields, one of them a nested
 * button binding. It declares no bindable variables and observes no fields, so setVariable(...)
 * and onFieldChange(...) both report that nothing was handled.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class AvatarBinding extends ViewDataBinding {

    public final TextView titleText;
    public final RoundedAvatarImageView avatar;
    public final RoundedCornerImageLayout imageLayout;
    public final SingleButtonBinding includedButton;
    public final TextView nameText;
    public final CardView card;

    public AvatarBinding(Object obj, View view,
                            TextView titleText,
                            RoundedAvatarImageView avatar,
                            RoundedCornerImageLayout imageLayout,
                            SingleButtonBinding includedButton,
                            TextView nameText,
                            CardView card
                           ) {
        // The 1 is the local-field count handed to ViewDataBinding; onFieldChange(...) below still
        // handles no change on it.
        super(obj, view, 1);
        this.titleText = titleText;
        this.avatar = avatar;
        this.imageLayout = imageLayout;
        this.includedButton = includedButton;
        this.nameText = nameText;
        this.card = card;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this binding accepts no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
