package app.theme;

/**
 * The button colors of one theme: the container and the content drawn on it.
 */
public final class ButtonColors {
    public final long containerColor;
    public final long contentColor;

    public ButtonColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }
}
