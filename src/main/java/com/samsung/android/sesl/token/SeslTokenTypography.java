/*
 * Defines font sizes as floats in the nested Sp class and font weights as ints in FontWeight. The
 * outer class exposes one INSTANCE and holds no values itself.
 */
package com.samsung.android.sesl.token;

public final class SeslTokenTypography {
    public static final SeslTokenTypography INSTANCE = new SeslTokenTypography();

    private SeslTokenTypography() {
    }

    public static final class Sp {
        public static final Sp INSTANCE = new Sp();
        /**
         * Declared out of size order. A longer x prefix means a smaller size: 5xs (10) < 4xs (11)
         * < 3xs (12) < 2xs (13) < xs (14). md_dropdown (16) sits between sm (15) and md (17).
         */
        public static final float basic_token_sys_font_size_3xs = 12.0f;
        public static final float basic_token_sys_font_size_4xs = 11.0f;
        public static final float basic_token_sys_font_size_5xs = 10.0f;
        public static final float basic_token_sys_font_size_2xs = 13.0f;
        public static final float basic_token_sys_font_size_xs = 14.0f;
        public static final float basic_token_sys_font_size_sm = 15.0f;
        public static final float basic_token_sys_font_size_md_dropdown = 16.0f;
        public static final float basic_token_sys_font_size_md = 17.0f;
        public static final float basic_token_sys_font_size_lg = 18.0f;
        public static final float basic_token_sys_font_size_xl = 19.0f;
        public static final float basic_token_sys_font_size_2xl = 21.0f;
        public static final float basic_token_sys_font_size_3xl = 26.0f;
        public static final float basic_token_sys_font_size_4xl = 28.0f;
        public static final float basic_token_sys_font_size_5xl = 30.0f;
        public static final float basic_token_sys_font_size_6xl = 34.0f;

        private Sp() {
        }
    }

    public static final class FontWeight {
        public static final FontWeight INSTANCE = new FontWeight();
        /**
         * Each weight equals the number in its name and is stored as an int, unlike the float
         * sizes in Sp.
         */
        public static final int basic_token_sys_font_weight_300_light = 300;
        public static final int basic_token_sys_font_weight_400_regular = 400;
        public static final int basic_token_sys_font_weight_600_semibold = 600;
        public static final int basic_token_sys_font_weight_700_bold = 700;

        private FontWeight() {
        }
    }
}
