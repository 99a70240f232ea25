/*
 * Defines spacing constants as floats, all kept in the nested Dp class. The outer class only
 * groups them and exposes one INSTANCE with no fields of its own. Values rise strictly in
 * declaration order, from 0 up to 96.
 */
package com.samsung.android.sesl.token;

public final class SeslTokenSpacing {
    public static final SeslTokenSpacing INSTANCE = new SeslTokenSpacing();

    private SeslTokenSpacing() {
    }

    public static final class Dp {
        public static final Dp INSTANCE = new Dp();
        public static final float basic_token_sys_spacing_0 = 0.0f;
        /**
         * The numeric suffix orders the tokens but tracks the value only up to 100, where suffix
         * divided by 5 gives the value (100 / 5 = 20 for md_100). After that, steps are 4 up to
         * md_400 and 8 from lg_500 on, so md_200 is 24, not 40, and xl_1200 is 96.
         */
        public static final float basic_token_sys_spacing_xs_10 = 2.0f;
        public static final float basic_token_sys_spacing_xs_20 = 4.0f;
        public static final float basic_token_sys_spacing_xs_30 = 6.0f;
        public static final float basic_token_sys_spacing_xs_40 = 8.0f;
        public static final float basic_token_sys_spacing_sm_50 = 10.0f;
        public static final float basic_token_sys_spacing_sm_60 = 12.0f;
        public static final float basic_token_sys_spacing_sm_70 = 14.0f;
        public static final float basic_token_sys_spacing_sm_80 = 16.0f;
        public static final float basic_token_sys_spacing_sm_90 = 18.0f;
        public static final float basic_token_sys_spacing_md_100 = 20.0f;
        public static final float basic_token_sys_spacing_md_200 = 24.0f;
        public static final float basic_token_sys_spacing_md_300 = 28.0f;
        public static final float basic_token_sys_spacing_md_400 = 32.0f;
        public static final float basic_token_sys_spacing_lg_500 = 40.0f;
        public static final float basic_token_sys_spacing_lg_600 = 48.0f;
        public static final float basic_token_sys_spacing_lg_700 = 56.0f;
        public static final float basic_token_sys_spacing_lg_800 = 64.0f;
        public static final float basic_token_sys_spacing_xl_900 = 72.0f;
        public static final float basic_token_sys_spacing_xl_1000 = 80.0f;
        public static final float basic_token_sys_spacing_xl_1100 = 88.0f;
        public static final float basic_token_sys_spacing_xl_1200 = 96.0f;

        private Dp() {
        }
    }
}
