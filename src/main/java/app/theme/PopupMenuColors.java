package app.theme;

import android.graphics.drawable.Drawable;

/**
 * The popup menu of one theme: its container color, content color and background drawable.
 */
public final class PopupMenuColors {
    public final long containerColor;
    public final long contentColor;
    public final Drawable background;

    public PopupMenuColors(long containerColor, long contentColor, Drawable background) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.background = background;
    }
}
