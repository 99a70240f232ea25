/*
 * Holds radius constants as floats in the nested Dp class; the outer class and Dp each expose a
 * single INSTANCE and carry no state of their own.
 */
package com.samsung.android.sesl.token;

public final class SeslTokenRoundedShape {
    public static final SeslTokenRoundedShape INSTANCE = new SeslTokenRoundedShape();

    private SeslTokenRoundedShape() {
    }

    public static final class Dp {
        public static final Dp INSTANCE = new Dp();
        public static final float basic_token_sys_radius_xs = 8.0f;
        public static final float basic_token_sys_radius_sm = 12.0f;
        public static final float basic_token_sys_radius_md = 18.0f;
        public static final float basic_token_sys_radius_lg = 22.0f;
        public static final float basic_token_sys_radius_xl = 26.0f;
        /**
         * 999 far exceeds the other radii, which run from 8 to 26.
         */
        public static final float basic_token_sys_radius_50 = 999.0f;

        private Dp() {
        }
    }
}
