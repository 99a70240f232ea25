package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class TwoTextBaseBinding extends androidx.databinding.r_2 {
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Both arguments are TextViews bound by position: primaryText first, then secondaryText.
     */
    public TwoTextBaseBinding(Object bindingComponent, View root, TextView primaryText, TextView secondaryText) {
        super(0, root, bindingComponent);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
