/*
 * Immutable value object holding four alert dialog colors as longs: title, message, button and
 * list text. equals, hashCode and toString all read the fields in constructor order (title,
 * message, button, list), not in declaration order. So two instances built from the same four
 * arguments are equal and hash alike.
 */
package app.theme;

public final class AlertDialogTokens {
    public final long buttonTextColor;
    public final long listTextColor;
    public final long messageTextColor;
    public final long titleTextColor;

    /**
     * All four parameters are long, so swapped arguments still compile; callers must pass title,
     * message, button and list in that order.
     */
    public AlertDialogTokens(long titleTextColor, long messageTextColor, long buttonTextColor, long listTextColor) {
        this.titleTextColor = titleTextColor;
        this.messageTextColor = messageTextColor;
        this.buttonTextColor = buttonTextColor;
        this.listTextColor = listTextColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertDialogTokens)) {
            return false;
        }
        AlertDialogTokens alertDialogTokens = (AlertDialogTokens) obj;
        if (!(this.titleTextColor == alertDialogTokens.titleTextColor)) {
            return false;
        }
        if (!(this.messageTextColor == alertDialogTokens.messageTextColor)) {
            return false;
        }
        if (!(this.buttonTextColor == alertDialogTokens.buttonTextColor)) {
            return false;
        }
        if (!(this.listTextColor == alertDialogTokens.listTextColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fold with multiplier 31, where each field is first reduced by Long.hashCode. If title,
        // message, button and list hash to 1, 0, 0 and 2, the result is ((1*31+0)*31+0)*31+2 =
        // 29793. Int overflow wraps silently.
        return Long.hashCode(this.listTextColor) + ((Long.hashCode(this.titleTextColor) * 31 + Long.hashCode(this.messageTextColor)) * 31 + Long.hashCode(this.buttonTextColor)) * 31;
    }

    @Override
    public final String toString() {
        String title = Long.toHexString(this.titleTextColor);
        String message = Long.toHexString(this.messageTextColor);
        String button = Long.toHexString(this.buttonTextColor);
        String list = Long.toHexString(this.listTextColor);
        return new StringBuilder("SeslAlertDialogTokens(titleTextColor=").append(title).append(", messageTextColor=").append(message).append(", buttonTextColor=").append(button).append(", listTextColor=").append(list).append(")").toString();
    }
}
