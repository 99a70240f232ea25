package compat;

import android.content.Context;

/**
 * Colours of the app's resources, as the theme of the given context resolves them.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }
}
