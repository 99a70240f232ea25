package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ColorPaletteBaseBinding extends androidx.databinding.r_2 {
    public final LinearLayout paletteLayout;
    public final ChipGridBinding paletteBinding;
    public final TextView titleText;

    /**
     * paletteBinding is an included binding. ColorPaletteBinding2 forwards a(), e() and f() to it
     * without a null check, so it must be non-null there.
     */
    public ColorPaletteBaseBinding(Object bindingComponent, View root, TextView titleText, LinearLayout paletteLayout, ChipGridBinding paletteBinding) {
        super(1, root, bindingComponent);
        this.titleText = titleText;
        this.paletteLayout = paletteLayout;
        this.paletteBinding = paletteBinding;
    }
}
