package app.theme;

import android.graphics.drawable.Drawable;

/**
 * The drawable a dialog of one theme is drawn on.
 */
public final class DialogBackground {
    public final Drawable background;

    public DialogBackground(Drawable background) {
        this.background = background;
    }
}
