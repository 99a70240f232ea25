package app.databinding;

import android.view.View;

import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

public abstract class PaletteScrollBaseBinding extends androidx.databinding.r_2 {
    public final PenupHorizontalScrollView scrollView;
    public final ToolButtonsBinding paletteBinding;

    /**
     * paletteBinding is an included binding. This base passes 1 to r_2, like the other bases that
     * hold one.
     */
    public PaletteScrollBaseBinding(Object bindingComponent, View root, ToolButtonsBinding paletteBinding, PenupHorizontalScrollView scrollView) {
        super(1, root, bindingComponent);
        this.paletteBinding = paletteBinding;
        this.scrollView = scrollView;
    }
}
