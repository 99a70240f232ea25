package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.r_2;

public abstract class RelativeItemBaseBinding extends r_2 {
    public final ImageView iconEnd;
    public final ImageView iconStart;
    public final RelativeLayout headerLayout;
    public final TextView titleText;

    /**
     * Arguments are positional: layout, start icon, end icon, title. Swapping the two ImageViews
     * still compiles.
     */
    public RelativeItemBaseBinding(Object componentHolder, View view, RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        // Fixed at 0 here; subclasses cannot choose it.
        super(0, view, componentHolder);
        this.headerLayout = relativeLayout;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
        this.titleText = textView;
    }
}
