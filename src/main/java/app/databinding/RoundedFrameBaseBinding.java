package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/**
 * Base holding a rounded image layout, a frame and a caption. The fields are final and set once.
 */
public abstract class RoundedFrameBaseBinding extends r_2 {
    public final TextView captionText;
    public final FrameLayout frameLayout;
    public final RoundedCornerImageLayout imageLayout;

    public RoundedFrameBaseBinding(Object _bindingComponent, View _root, RoundedCornerImageLayout imageLayout, FrameLayout frameLayout, TextView captionText) {
        super(0, _root, _bindingComponent);
        this.imageLayout = imageLayout;
        this.frameLayout = frameLayout;
        this.captionText = captionText;
    }
}
