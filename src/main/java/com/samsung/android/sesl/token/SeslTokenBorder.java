package com.samsung.android.sesl.token;

/**
 * This class is a definition of border-width.
 * Border-width is standard width of outline.
 */
public final class SeslTokenBorder {
    /**
     * Shared instance; this class holds no state of its own, so one object serves every caller.
     */
    public static final SeslTokenBorder INSTANCE = new SeslTokenBorder();

    /**
     * Object for get float value of the border width token
     */
    public static final class Dp {
        /**
         * The widths are compile-time constants inlined into callers, so changing one needs every
         * dependent recompiled.
         */
        public static final Dp INSTANCE = new Dp();

        /**
         * Border width of large
         */
        public static final float basic_token_sys_border_lg = 2.0f;

        /**
         * Border width of middle
         */
        public static final float basic_token_sys_border_md = 1.0f;

        /**
         * Border width of small
         */
        public static final float basic_token_sys_border_sm = 0.5f;
    }
}
