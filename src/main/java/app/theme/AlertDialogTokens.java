package app.theme;

import android.support.v4.media.a_2;
import androidx.compose.ui.graphics.u_2;

/**
 * Holds four text colors. The constructor takes them in title, message, button, list order, which
 * differs from field declaration order.
 */
public final class AlertDialogTokens {
    public final long buttonTextColor;
    public final long listTextColor;
    public final long messageTextColor;
    public final long titleTextColor;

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
        // Fields are compared in constructor order. The first mismatch returns false.
        if (!u_2.c(this.titleTextColor, alertDialogTokens.titleTextColor)) {
            return false;
        }
        if (!u_2.c(this.messageTextColor, alertDialogTokens.messageTextColor)) {
            return false;
        }
        if (!u_2.c(this.buttonTextColor, alertDialogTokens.buttonTextColor)) {
            return false;
        }
        if (!u_2.c(this.listTextColor, alertDialogTokens.listTextColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = u_2.i;
        // Folds title, message and button with factor 31, then adds the list hash. These are the
        // same four fields that equals compares.
        return Long.hashCode(this.listTextColor) + a_2.e(a_2.e(Long.hashCode(this.titleTextColor) * 31, 31, this.messageTextColor), 31, this.buttonTextColor);
    }

    @Override
    public final String toString() {
        String title = u_2.i(this.titleTextColor);
        String message = u_2.i(this.messageTextColor);
        String button = u_2.i(this.buttonTextColor);
        String list = u_2.i(this.listTextColor);
        // The chained appends continue the builder returned by the first call, so the button value
        // must follow the button label passed last.
        return a_2.x("SeslAlertDialogTokens(titleTextColor=", title, ", messageTextColor=", message,
                ", buttonTextColor=").append(button).append(", listTextColor=").append(list).append(")").toString();
    }
}
