/*
 * Holds elevation sizes as float constants in a nested Dp class.
 */
package com.samsung.android.sesl.token;

public final class SeslTokenElevation {
    public static final SeslTokenElevation INSTANCE = new SeslTokenElevation();

    public static final class Dp {
        public static final Dp INSTANCE = new Dp();
        /**
         * Sizes double at each step: sm 2, md 4, lg 8, xl 16.
         */
        public static final float basic_token_sys_elevation_lg = 8.0f;
        public static final float basic_token_sys_elevation_md = 4.0f;
        public static final float basic_token_sys_elevation_sm = 2.0f;
        public static final float basic_token_sys_elevation_xl = 16.0f;
    }
}
