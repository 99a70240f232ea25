/*
 * One shared ColorDrawable of color int 0, whose zero alpha draws nothing.
 */
package app.theme;

import android.graphics.drawable.ColorDrawable;

public abstract class DrawableDefaults {
    public static final ColorDrawable transparentDrawable = new ColorDrawable(0);
}
