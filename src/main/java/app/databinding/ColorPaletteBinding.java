package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.r_2;

public abstract class ColorPaletteBinding extends r_2 {
    public final LinearLayout rootLayout;
    /**
     * The nested binding of the included palette layout. The subclass makes itself its container
     * and uses it in a(), e() and f().
     */
    public final ColorChipGridBinding paletteBinding;
    public final TextView titleView;
    public final LinearLayout contentLayout;

    public ColorPaletteBinding(Object component, View root, LinearLayout rl, ColorChipGridBinding b, TextView tv, LinearLayout ll) {
        super(1, root, component);
        this.rootLayout = rl;
        this.paletteBinding = b;
        this.titleView = tv;
        this.contentLayout = ll;
    }
}
