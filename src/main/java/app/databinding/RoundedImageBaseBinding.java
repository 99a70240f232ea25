package app.databinding;

import android.view.View;

import androidx.databinding.r_2;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/**
 * Extended by RoundedImageBinding and RoundedCornerBinding, which both hold this one view.
 */
public abstract class RoundedImageBaseBinding extends r_2 {
    public final RoundedCornerImageLayout cornerLayout;

    public RoundedImageBaseBinding(Object componentHolder, View view, RoundedCornerImageLayout roundedCornerImageLayout) {
        super(0, view, componentHolder);
        this.cornerLayout = roundedCornerImageLayout;
    }
}
