/*
 * Activity that, after the base onCreate, initializes Spen with itself and passes itself and
 * TimelapseComposables.ComposableLambda2 to androidx.activity.compose.f_2.a.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.os.Bundle;

import com.samsung.android.sdk.pen.Spen;
import com.sec.penup.ui.common.BaseActivity;

public final class DrawingGuideActivity extends BaseActivity {
    /**
     * The constructor sets this to true, so shouldPadTop always returns true.
     */
    public final boolean padTop;

    public DrawingGuideActivity() {
        padTop = true;
    }

    @Override
    public final boolean shouldPadTop() {
        return padTop;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        try {
            super.onCreate(bundle);
            new Spen().initialize(this);
            androidx.activity.compose.f_2.a(this, TimelapseComposables.ComposableLambda2);
        } catch (Throwable thrown) {
            // Checked throwables from this sequence propagate unchanged without being wrapped,
            // because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
