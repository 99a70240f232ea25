package androidx.compose.foundation.draganddrop;

import android.app.Activity;

import com.sec.penup.ui.common.UiCommon;

/**
 * Shared helper that the screens call under a short name: showing or hiding the progress dialog
 * of the screen that waits on a request.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Shows or hides the progress dialog of the given screen, as UiCommon does. Screens other
     * than the program's own activities (and a missing one) have none, so nothing happens for
     * them.
     */
    public static void i0(Activity activity, boolean show) {
        UiCommon.showProgressDialog(activity, show);
    }
}
