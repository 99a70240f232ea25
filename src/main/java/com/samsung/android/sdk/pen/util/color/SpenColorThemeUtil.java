package com.samsung.android.sdk.pen.util.color;

import android.content.Context;

/**
 * Maps pen colours for the colour theme that the setting panels show. Theme 0 is the default
 * theme, in which a colour shows as it is stored; setColorTheme switches the theme.
 */
public class SpenColorThemeUtil {
    private Context mContext;
    private int mColorTheme = 0;

    public SpenColorThemeUtil(Context context) {
        mContext = context;
    }

    public void setColorTheme(int colorTheme) {
        mColorTheme = colorTheme;
    }

    /**
     * The colour to show for a stored colour under the current theme. No theme changes a colour
     * here, so it comes back as given.
     */
    public int getColor(int color) {
        return color;
    }

    public void close() {
        mContext = null;
    }
}
