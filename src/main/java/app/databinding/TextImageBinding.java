package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TextImageBinding extends androidx.databinding.r_2 {

    public final ImageView icon;
    public final TextView detailText;
    public final TextView titleText;

    /**
     * Takes titleText before icon and detailText. Both text fields are TextView, so mixing them up
     * still compiles.
     */
    public TextImageBinding(Object bindings, View root, TextView titleText, ImageView icon, TextView detailText) {
        super(0, root, bindings);
        this.titleText = titleText;
        this.icon = icon;
        this.detailText = detailText;
    }
}
