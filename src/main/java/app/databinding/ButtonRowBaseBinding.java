package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.r_2;

/**
 * Base for a row with a title and one button inside rootLayout. The fields are final and set once.
 */
public abstract class ButtonRowBaseBinding extends r_2 {
    public final Button actionButton;
    public final LinearLayout rootLayout;
    public final TextView titleText;

    public ButtonRowBaseBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView titleText, Button actionButton) {
        super(0, _root, _bindingComponent);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }
}
