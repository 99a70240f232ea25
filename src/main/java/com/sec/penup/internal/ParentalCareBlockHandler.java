package com.sec.penup.internal;

import android.content.Context;

import com.sec.penup.account.SamsungAccountUtils;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlinx.coroutines.c0_2;

import scheduling.DispatcherProvider;

/**
 * Launches the ParentalCare block popup check while an account check is in progress.
 */
public final class ParentalCareBlockHandler implements Function1 {
    public final Context context;

    public ParentalCareBlockHandler(Context context) {
        this.context = context;
    }

    /**
     * The isLogin argument is ignored. The popup check is launched on a scope built from
     * DispatcherProvider.dispatcher, and only while an account check is in progress. Otherwise
     * nothing happens.
     */
    @Override
    public final Object invoke(Object isLogin) {
        if (SamsungAccountUtils.accountCheckInProgress.get()) {
            c0_2.y(c0_2.a(DispatcherProvider.dispatcher), null, null,
                    new ParentalCare$showPopupIfBlocked$1$1(context, null), 3);
        }
        return Unit.INSTANCE;
    }
}
