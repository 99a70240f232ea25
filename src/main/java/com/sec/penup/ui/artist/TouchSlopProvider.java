/*
 * Supplies the activity's scaled touch slop in pixels from ViewConfiguration each time it is
 * invoked, boxed as an Integer to fit the untyped Function0 interface.
 */
package com.sec.penup.ui.artist;

import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function0;

public final class TouchSlopProvider implements Function0 {
    public final ProfileActivity activity;

    public TouchSlopProvider(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        String str = ProfileActivity.TAG;
        return Integer.valueOf(ViewConfiguration.get(this.activity).getScaledTouchSlop());
    }
}
