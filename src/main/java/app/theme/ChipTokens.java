package app.theme;

/**
 * The chip colors of one theme. TokenFactory kinds 21 and 22 pass them positionally in this order;
 * the last two are the icon colors at 0.4 alpha, for a disabled chip.
 */
public final class ChipTokens {
    public final long containerColor;
    public final long outlineColor;
    public final long labelColor;
    public final long selectedLabelColor;
    public final long iconColor;
    public final long closeIconColor;
    public final long disabledIconColor;
    public final long disabledCloseIconColor;

    public ChipTokens(long containerColor, long outlineColor, long labelColor, long selectedLabelColor, long iconColor, long closeIconColor, long disabledIconColor, long disabledCloseIconColor) {
        this.containerColor = containerColor;
        this.outlineColor = outlineColor;
        this.labelColor = labelColor;
        this.selectedLabelColor = selectedLabelColor;
        this.iconColor = iconColor;
        this.closeIconColor = closeIconColor;
        this.disabledIconColor = disabledIconColor;
        this.disabledCloseIconColor = disabledCloseIconColor;
    }
}
