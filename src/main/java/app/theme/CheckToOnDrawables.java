package app.theme;

import android.graphics.drawable.Drawable;

/**
 * The four animation frames of a check box of one theme, from off to on: unchecked, the two frames
 * between, checked.
 */
public final class CheckToOnDrawables {
    public final Drawable offDrawable;
    public final Drawable toOnStartDrawable;
    public final Drawable toOnEndDrawable;
    public final Drawable onDrawable;

    public CheckToOnDrawables(Drawable offDrawable, Drawable toOnStartDrawable, Drawable toOnEndDrawable, Drawable onDrawable) {
        this.offDrawable = offDrawable;
        this.toOnStartDrawable = toOnStartDrawable;
        this.toOnEndDrawable = toOnEndDrawable;
        this.onDrawable = onDrawable;
    }
}
