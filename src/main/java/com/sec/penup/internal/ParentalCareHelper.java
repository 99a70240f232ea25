package com.sec.penup.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.view.ViewUtils;
import app.web.SignInManager;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.VersionUtil;

/**
 * Helper utility class for managing ParentalCare content observation and block checking.
 *
 * This class holds the observer for the ParentalCare "careapps" content URI. When content
 * changes are detected, it triggers a check for blocked state via {@link #onCareAppsChanged()}.
 */
public abstract class ParentalCareHelper {

    public static final ParentalCareObserver observer;

    static {
        // Handler() binds to the Looper of whichever thread first loads this class. Loading it on
        // a thread without a Looper throws, and observer callbacks run on that thread.
        Handler handler = new Handler();
        observer = new ParentalCareObserver(handler);
    }

    /**
     * Asks ParentalCare to block the app.
     *
     * @param activity The current activity context.
     */
    public static void requestBlock(Activity activity) {
        Intent blockIntent = new Intent("com.samsung.android.app.parentalcare.action.REQUEST_BLOCK");
        blockIntent.addCategory(Intent.CATEGORY_DEFAULT);
        blockIntent.putExtra("applicationId", "YOUR_PARENTAL_CARE_APP_ID");

        // Launch-over-target-task is requested only in multi-window mode. If the method or class
        // is missing on this platform build, or anything else fails, the error is printed and the
        // intent is still sent.
        if (ViewUtils.INSTANCE.isMultiWindowMode()) {
            try {
                // The maker's platform method, reached by reflection (the framework here lacks it).
                Intent.class.getMethod("semSetLaunchOverTargetTask", int.class, boolean.class).invoke(blockIntent, -10000, true);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The outcome returns to the activity's onActivityResult with request code 1005. If no
            // activity handles the action, this is printed, not thrown.
            activity.startActivityForResult(blockIntent, 1005);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This does nothing before Android 16, matching where onCreate registers the observer.
     */
    public static void onCareAppsChanged() {
        if (!VersionUtil.isAndroid16OrLater()) {
            return;
        }
        final Context context = CommonUtils.getApplication().getApplicationContext();
        // Every change adds a new subscription with its own ParentalCareBlockHandler.
        SignInManager.getInstance(context).getObservable()
                .subscribe(new ParentalCareBlockHandler(context)::invoke);
    }
}
