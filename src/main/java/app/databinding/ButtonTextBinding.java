package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ButtonTextBinding extends androidx.databinding.r_2 {

    public final Button button;
    public final TextView titleText;

    public ButtonTextBinding(Object bindings, View root, Button button, TextView titleText) {
        // The superclass constructor takes root before bindings, the reverse of this constructor's
        // parameter order.
        super(0, root, bindings);
        this.button = button;
        this.titleText = titleText;
    }
}
