/*
 * Holds eight shared SpringConfig constants, each built once at class load from seven float
 * arguments. The static block runs before the field initializers that follow it.
 */
package app.ui.motion;

import spring.SpringConfig;

/**
 * Shared spring specifications for UI animations.
 */
public abstract class SpringSpecs {

    static {
        new SpringConfig(
                240.0f, 0.4f, 20.0f, 15.0f, 235.0f,
                173.1f, 249.6f
        );
        new SpringConfig(
                240.0f, 0.4f, -15.0f, 0.0f, 235.0f,
                31.2f, 112.8f
        );
    }

    /**
     * fastSpring and slowSpring share their first five values and differ only in the last two.
     */
    public static final SpringConfig fastSpring = new SpringConfig(
            300.0f, 0.1f, 5.0f, 0.0f, 250.0f,
            17.8f, 247.3f
    );

    public static final SpringConfig slowSpring = new SpringConfig(
            300.0f, 0.1f, 5.0f, 0.0f, 250.0f,
            118.6f, 246.1f
    );

    /**
     * dimmedSpring reuses fastSpring's last two values, and dimmedFastSpring reuses slowSpring's.
     * Each field is its own instance, so editing one leaves the other unchanged.
     */
    public static final SpringConfig dimmedSpring = new SpringConfig(
            300.0f, 0.3f, 12.0f, 5.0f, 235.0f,
            17.8f, 247.3f
    );

    public static final SpringConfig dimmedFastSpring = new SpringConfig(
            300.0f, 0.35f, 15.0f, 15.0f, 235.0f,
            118.6f, 246.1f
    );

    /**
     * dimmedSlowSpring and releaseSpring share their last two values, as do dimmedPressedSpring
     * and releasePressedSpring.
     */
    public static final SpringConfig dimmedSlowSpring = new SpringConfig(
            300.0f, 0.1f, -15.0f, 0.0f, 255.0f,
            13.3f, 235.1f
    );

    public static final SpringConfig dimmedPressedSpring = new SpringConfig(
            300.0f, 0.1f, -15.0f, 0.0f, 255.0f,
            13.4f, 179.1f
    );

    public static final SpringConfig releaseSpring = new SpringConfig(
            300.0f, 0.35f, -5.0f, 0.0f, 255.0f,
            13.3f, 235.1f
    );

    public static final SpringConfig releasePressedSpring = new SpringConfig(
            300.0f, 0.45f, -10.0f, 0.0f, 255.0f,
            13.4f, 179.1f
    );
}
