/*
 * Defines the raw color palette as named long constants, grouped by hue (gray, green, orange,
 * primary, red), each with numbered steps; gray also has black and white. Every value is a
 * compile-time constant, so code that reads one gets the value inlined and never needs this class
 * initialized. The static block only builds the shared INSTANCE. Each value lies between
 * 4278190080 and 4294967295, above Integer.MAX_VALUE (2147483647), which is why the constants are
 * long rather than int.
 */
package com.samsung.android.sesl.token;

public final class SeslTokenColorPrimitives {
    /**
     * Set once by the static initializer below. The constants are static, so this instance carries
     * no state of its own.
     */
    public static final SeslTokenColorPrimitives INSTANCE;
    /**
     * Within each hue the steps are declared in the text order of their suffix, so 100 follows 10
     * and comes before 15; look a step up by name, not by position. Java inlines constant fields
     * into the classes that read them, so a changed value reaches those classes only after they
     * are recompiled.
     */
    public static final long basic_token_gray_01 = 4294769919L;
    public static final long basic_token_gray_05 = 4294177781L;
    public static final long basic_token_gray_10 = 4293519852L;
    public static final long basic_token_gray_100 = 4278255874L;
    public static final long basic_token_gray_15 = 4293190887L;
    public static final long basic_token_gray_20 = 4291611854L;
    public static final long basic_token_gray_30 = 4290230203L;
    public static final long basic_token_gray_40 = 4288914343L;
    public static final long basic_token_gray_50 = 4286874759L;
    public static final long basic_token_gray_60 = 4284703592L;
    public static final long basic_token_gray_70 = 4283256146L;
    public static final long basic_token_gray_80 = 4282006077L;
    public static final long basic_token_gray_90 = 4280624424L;
    public static final long basic_token_gray_95 = 4279703322L;
    public static final long basic_token_gray_black = 4278190080L;
    /**
     * 4294967295 is 2^32 − 1, the largest value in this palette; every other constant here is
     * below it.
     */
    public static final long basic_token_gray_white = 4294967295L;
    /**
     * Green steps use the same suffix numbering and text order as gray, with no black or white
     * entries.
     */
    public static final long basic_token_green_01 = 4294311930L;
    public static final long basic_token_green_05 = 4292280299L;
    public static final long basic_token_green_10 = 4289789913L;
    public static final long basic_token_green_100 = 4278462743L;
    public static final long basic_token_green_15 = 4286248378L;
    public static final long basic_token_green_20 = 4284145824L;
    public static final long basic_token_green_30 = 4282240135L;
    public static final long basic_token_green_40 = 4280662129L;
    public static final long basic_token_green_50 = 4279347295L;
    public static final long basic_token_green_60 = 4279144273L;
    public static final long basic_token_green_70 = 4279006530L;
    public static final long basic_token_green_80 = 4278803508L;
    public static final long basic_token_green_90 = 4278665765L;
    public static final long basic_token_green_95 = 4278530845L;
    /**
     * Orange steps follow the same suffix pattern, 01 through 100.
     */
    public static final long basic_token_orange_01 = 4294965493L;
    public static final long basic_token_orange_05 = 4294960858L;
    public static final long basic_token_orange_10 = 4294955965L;
    public static final long basic_token_orange_100 = 4280881156L;
    public static final long basic_token_orange_15 = 4294945408L;
    public static final long basic_token_orange_20 = 4294612324L;
    public static final long basic_token_orange_30 = 4294279753L;
    public static final long basic_token_orange_40 = 4293750319L;
    public static final long basic_token_orange_50 = 4293286679L;
    public static final long basic_token_orange_60 = 4290726931L;
    public static final long basic_token_orange_70 = 4288232719L;
    public static final long basic_token_orange_80 = 4285738251L;
    public static final long basic_token_orange_90 = 4283244040L;
    public static final long basic_token_orange_95 = 4281865734L;
    /**
     * Primary steps follow the same suffix pattern, 01 through 100.
     */
    public static final long basic_token_primary_01 = 4294310143L;
    public static final long basic_token_primary_05 = 4293784575L;
    public static final long basic_token_primary_10 = 4292273151L;
    public static final long basic_token_primary_100 = 4278785065L;
    public static final long basic_token_primary_15 = 4289907967L;
    public static final long basic_token_primary_20 = 4287936767L;
    public static final long basic_token_primary_30 = 4285899775L;
    public static final long basic_token_primary_40 = 4284059647L;
    public static final long basic_token_primary_50 = 4281891583L;
    public static final long basic_token_primary_60 = 4281230804L;
    public static final long basic_token_primary_70 = 4280569507L;
    public static final long basic_token_primary_80 = 4279974778L;
    public static final long basic_token_primary_90 = 4279379794L;
    public static final long basic_token_primary_95 = 4279049275L;
    /**
     * Red steps follow the same suffix pattern, 01 through 100, and are the last group declared.
     */
    public static final long basic_token_red_01 = 4294899446L;
    public static final long basic_token_red_05 = 4294897132L;
    public static final long basic_token_red_10 = 4294956498L;
    public static final long basic_token_red_100 = 4280880138L;
    public static final long basic_token_red_15 = 4294945446L;
    public static final long basic_token_red_20 = 4294739585L;
    public static final long basic_token_red_30 = 4294273378L;
    public static final long basic_token_red_40 = 4293217605L;
    public static final long basic_token_red_50 = 4292427318L;
    public static final long basic_token_red_60 = 4289540651L;
    public static final long basic_token_red_70 = 4287375395L;
    public static final long basic_token_red_80 = 4285210395L;
    public static final long basic_token_red_90 = 4283045138L;
    public static final long basic_token_red_95 = 4281929742L;

    static {
        // Runs when the class is first initialized, for example on first access of INSTANCE;
        // reading one of the constant fields above does not trigger it.
        SeslTokenColorPrimitives seslTokenColorPrimitives = new SeslTokenColorPrimitives();
        INSTANCE = seslTokenColorPrimitives;
    }
}
