package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Colours and drawables of the app's resources, as the theme of the given context resolves them.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
