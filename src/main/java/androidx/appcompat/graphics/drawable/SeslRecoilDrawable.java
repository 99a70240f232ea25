package androidx.appcompat.graphics.drawable;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * The maker's recoil (press feedback) drawable: layers tinted with the recoil colour while the
 * view is pressed.
 */
public class SeslRecoilDrawable extends LayerDrawable {
    private final int mRecoilColor;

    public SeslRecoilDrawable(Drawable[] layers, int recoilColor) {
        super(layers);
        mRecoilColor = recoilColor;
    }

    /** The recoil colour while the drawable's state is pressed, else transparent. */
    public int computeRecoilColor() {
        for (int state : getState()) {
            if (state == android.R.attr.state_pressed) {
                return mRecoilColor;
            }
        }
        return Color.TRANSPARENT;
    }
}
