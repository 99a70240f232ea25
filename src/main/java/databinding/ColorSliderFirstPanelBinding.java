package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** Holds the root of an included panel of color_slider_fragment_layout; the panel's own views are looked up by its users. */
public final class ColorSliderFirstPanelBinding implements ViewBinding {
    public final View rootView;

    private ColorSliderFirstPanelBinding(View rootView) {
        this.rootView = rootView;
    }

    public static ColorSliderFirstPanelBinding bind(View view) {
        return new ColorSliderFirstPanelBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
