package textstyle.merge;

import androidx.compose.runtime.v_2;

import app.theme.r1_2;

public abstract class ThemeDefaults {
    /**
     * Built once when the class loads and shared by every user.
     */
    public static final v_2 defaults = new v_2(new r1_2(9));
}
