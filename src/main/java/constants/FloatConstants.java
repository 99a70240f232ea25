/*
 * Holds one float constant, VALUE, which is set to 26 when the class loads.
 */
package constants;

public abstract class FloatConstants {
    public static final float VALUE;

    static {
        VALUE = 26;
    }
}
