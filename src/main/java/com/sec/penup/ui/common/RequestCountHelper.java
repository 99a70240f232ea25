package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.sec.penup.common.tools.PLog;

/**
 * Helpers around one process-wide count of in-flight requests. The show helpers below check this
 * count before they touch a BaseActivity's progress dialog.
 */
public abstract class RequestCountHelper {
    public static final String TAG = "com.sec.penup.ui.common.x";
    /**
     * Each increase should be paired with one decrease. clearRequestCount2 sets the count back to
     * zero whatever is still outstanding.
     */
    public static int requestCount = 0;
    public static void clearRequestCount2() {
        requestCount = 0;
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "clearRequestCount(), mRequestCount = " + requestCount);
    }

    public static void decreaseRequestCount2() {
        requestCount--;
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "decreaseRequestCount(), mRequestCount = " + requestCount);
    }

    public static void increaseRequestCount2() {
        requestCount++;
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "increaseRequestCount(), mRequestCount = " + requestCount);
    }

    /**
     * Show progress dialog.
     * Show the progress dialog for common fragments if the request count is not above zero
     *
     * @param activity The activity which calls the method
     * @param show Whether to show or not
     *
     * @return true if the method call is successful
     */
    public static boolean showLoading(Activity activity, boolean show) {
        // While any request is counted, nothing reaches the dialog, so a hide call (show=false) is
        // skipped and returns false as well.
        if (activity == null || requestCount > 0 || !(activity instanceof BaseActivity)) {
            return false;
        }

        ((BaseActivity) activity).showProgressDialog(show);

        return true;
    }

    /**
     * Show progress dialog with a cancel listener, regardless of the request count.
     *
     * @param activity The activity which calls the method
     * @param show Whether to show or not
     *
     * @return true if the method call is successful
     */
    public static boolean showLoadingWithCancel(Activity activity, boolean show, DialogInterface.OnCancelListener onCancelListener) {
        // Unlike showLoading, this ignores requestCount, so a BaseActivity always gets the call.
        if (activity == null) {
            return false;
        }

        if (!(activity instanceof BaseActivity)) {
            return false;
        }

        ((BaseActivity) activity).showProgressDialogWithListener(show, onCancelListener);

        return true;
    }

    /**
     * Show progress dialog.
     * Show the progress dialog for common fragments if the request count is not above zero
     *
     * @param activity The activity which calls the method
     * @param show Whether to show or not
     *
     * @return true if the method call is successful
     */
    public static boolean showLoadingWithOptions(Activity activity, boolean show, boolean cancelable) {
        if (activity == null || requestCount > 0 || !(activity instanceof BaseActivity)) {
            return false;
        }

        ((BaseActivity) activity).showProgressDialogWithFlags(show, cancelable);

        return true;
    }

    /**
     * Show progress dialog that finishes the activity when it is cancelled.
     *
     * @param activity The activity which calls the method
     * @param show Whether to show or not
     */
    public static void showLoadingFinishOnCancel(final Activity activity, boolean show, boolean cancelable) {
        if (activity == null) {
            return;
        }

        // Any activity that is not a BaseActivity is ignored, and no return value reports it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).runProgressDialog(show, cancelable, (dialog) -> {
                // Cancelling the dialog finishes the whole activity.
                finishActivity(activity, dialog);
            });
        }
    }

    /**
     * The dialog argument is not used; only the activity is finished.
     */
    public static void finishActivity(final Activity activity, DialogInterface dialog) {
        activity.finish();
    }
}
