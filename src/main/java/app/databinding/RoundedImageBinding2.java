package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/**
 * Base holding two views; both fields are final and stored as passed.
 */
public abstract class RoundedImageBinding2 extends androidx.databinding.r_2 {

    public final RoundedCornerImageLayout imageLayout;
    public final ConstraintLayout container;

    public RoundedImageBinding2(Object obj, View view,
                                RoundedCornerImageLayout imageLayout,
                                ConstraintLayout container
                           ) {
        // Passes 0, as do the other bases here that hold no included binding.
        super(0, view, obj);
        this.imageLayout = imageLayout;
        this.container = container;
    }

}
