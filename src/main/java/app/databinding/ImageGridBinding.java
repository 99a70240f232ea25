package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.r_2;

public abstract class ImageGridBinding extends r_2 {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ConstraintLayout containerLayout;
    public final ImageView fifthIcon;
    public final ImageView sixthIcon;

    /**
     * The ConstraintLayout comes fifth, between the fourth and fifth icons. Reordering the
     * ImageView arguments compiles but assigns the wrong views.
     */
    public ImageGridBinding(Object component, View root, ImageView i, ImageView i2, ImageView i3, ImageView i4, ConstraintLayout cl, ImageView i5, ImageView i6) {
        super(0, root, component);
        this.firstIcon = i;
        this.secondIcon = i2;
        this.thirdIcon = i3;
        this.fourthIcon = i4;
        this.containerLayout = cl;
        this.fifthIcon = i5;
        this.sixthIcon = i6;
    }
}
