package windowarea;

import androidx.window.area.d_2;

import apilevel.ApiLevel;

public final class WindowAreaMapper {

    /**
     * Maps an index to a value; unknown indices map to the same value as 0.
     */
    public static d_2 fromIndex(int index) {
        if (ApiLevel.getLevel() <= 3) {
            // Both branches map 0 to 3 onto f, g, h, i in order; keep them in step so results
            // don't depend on the API level.
            switch (index) {
                case 0: return d_2.f;
                case 1: return d_2.g;
                case 2: return d_2.h;
                case 3: return d_2.i;
            }
        } else {
            switch (index) {
                case 0: return d_2.f;
                case 1: return d_2.g;
                case 2: return d_2.h;
                case 3: return d_2.i;
            }
        }
        return d_2.f;
    }
}
