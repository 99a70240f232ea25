package app.theme;

import android.graphics.drawable.Drawable;

/**
 * The four animation frames of a radio button of one theme, from off to on: unchecked, the two frames
 * between, checked.
 */
public final class RadioToOnDrawables {
    public final Drawable offDrawable;
    public final Drawable toOnStartDrawable;
    public final Drawable toOnEndDrawable;
    public final Drawable onDrawable;

    public RadioToOnDrawables(Drawable offDrawable, Drawable toOnStartDrawable, Drawable toOnEndDrawable, Drawable onDrawable) {
        this.offDrawable = offDrawable;
        this.toOnStartDrawable = toOnStartDrawable;
        this.toOnEndDrawable = toOnEndDrawable;
        this.onDrawable = onDrawable;
    }
}
