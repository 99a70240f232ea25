package com.sec.penup.internal;

import android.content.Context;

import com.sec.penup.account.SamsungAccountUtils;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;



/**
 * Launches the ParentalCare block popup check while an account check is in progress.
 */
public final class ParentalCareBlockHandler implements Function1 {
    public final Context context;

    public ParentalCareBlockHandler(Context context) {
        this.context = context;
    }

    /**
     * The isLogin argument is ignored. The popup check is started on a worker thread, and only
     * while an account check is in progress. Otherwise
     * nothing happens.
     */
    @Override
    public final Object invoke(Object isLogin) {
        if (SamsungAccountUtils.accountCheckInProgress.get()) {
            // The provider query runs off the calling thread.
            new Thread(() -> ParentalCare.INSTANCE.showPopupIfBlocked(context)).start();
        }
        return Unit.INSTANCE;
    }
}
