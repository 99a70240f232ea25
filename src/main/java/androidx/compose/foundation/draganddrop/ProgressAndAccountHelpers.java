package androidx.compose.foundation.draganddrop;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import app.web.SignInManager;

import com.sec.penup.controller.RequestListener2;
import com.sec.penup.ui.common.UiCommon;

/**
 * Shared helper that the screens call under a short name: showing or hiding the progress dialog
 * of the screen that waits on a request.
 */
public final class ProgressAndAccountHelpers {

    /**
     * True while the pro drawing screen is alive (its onCreate sets it, its onDestroy clears it).
     */
    public static boolean proDrawingAlive;

    /**
     * The search screens' request count: countSearchRequest() adds one after each search request starts, and the
     * search screen's onDestroy resets it to 0.
     */
    public static int searchRequestCount;

    private ProgressAndAccountHelpers() {
    }

    public static void countSearchRequest() {
        searchRequestCount++;
    }

    /**
     * Runs the task on the app's main thread (the push listener's new-token registration, which the
     * token request's completion otherwise runs there too).
     */
    public static void runOnMainThread(Context context, Runnable task) {
        ContextCompat.getMainExecutor(context).execute(task);
    }

    /**
     * Shows or hides the progress dialog of the given screen, as UiCommon does. Screens other
     * than the program's own activities (and a missing one) have none, so nothing happens for
     * them.
     */
    public static void showProgressDialog(Activity activity, boolean show) {
        UiCommon.showProgressDialog(activity, show);
    }

    /**
     * The drawing screens' form of showProgressDialog: the third value is the screen's window-mode flag (DeX or
     * multi-window) that they pass along; the progress dialog is the same in every mode.
     */
    public static void showDrawingProgressDialog(Activity activity, boolean show, boolean windowModeFlag) {
        showProgressDialog(activity, show);
    }

    /**
     * True when a Samsung account is signed in on the device, that is, the account manager holds
     * an account of its type.
     */
    public static boolean isSamsungAccountSignedIn(Context context) {
        AccountManager manager = AccountManager.get(context);
        return manager != null && manager.getAccountsByType("com.sybebex.app.signin").length > 0;
    }

    /**
     * The app's sign-out (settings' sign-out button, a removed device account): SignInManager
     * clears the session and restarts the app. Its callers' listeners only log the request
     * callbacks, so the listener gets none.
     */
    public static void signOut(Context context, RequestListener2 listener) {
        SignInManager.getInstance(context).signOut();
    }
}
