/*
 * Maps each ImageView.ScaleType ordinal to a case number: CENTER_CROP maps to 1, FIT_CENTER maps
 * to 2, and every other scale type stays 0.
 */
package app.artwork;

import android.widget.ImageView;

public abstract class ScaleTypeSwitchMap {
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] map = new int[ImageView.ScaleType.values().length];
        try {
            map[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$widget$ImageView$ScaleType = map;
    }
}
