package app.databinding;

import android.view.View;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class RoundedImageBinding3 extends androidx.databinding.r_2 {
    public final RoundedCornerImageLayout imageLayout;
/**
 * Keeps the one rounded image layout. view goes only to the superclass.
 */
public RoundedImageBinding3(Object view, View root_, RoundedCornerImageLayout imageLayout) {
        super(0, root_, view);
        this.imageLayout = imageLayout;
    }
}
