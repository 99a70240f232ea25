package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Abstract base exposing one TextView, assigned once in the constructor.
 */
public abstract class TitleTextBinding extends androidx.databinding.r_2 {

    public final TextView titleText;
    public TitleTextBinding(Object _bindingComponent, View _root, TextView titleText
        ) {
        super(0, _root, _bindingComponent);
        this.titleText = titleText;
    }

}
