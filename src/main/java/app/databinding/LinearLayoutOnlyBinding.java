package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class LinearLayoutOnlyBinding extends androidx.databinding.r_2 {

    public final LinearLayout container;

    public LinearLayoutOnlyBinding(Object bindings, View root, LinearLayout container) {
        // The superclass takes root ahead of bindings, unlike this signature.
        super(0, root, bindings);
        this.container = container;
    }
}
