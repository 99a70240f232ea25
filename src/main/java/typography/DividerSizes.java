/*
 * Holds one shared constant, the divider width of 3.0f.
 */
package typography;

public abstract class DividerSizes {
    public static final float dividerWidth = 3.0f;
}
