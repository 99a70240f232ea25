package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.content.DialogInterface;

public final class DisposeOnCancelListener implements DialogInterface.OnCancelListener {
    public final ImageLoadTask holder;

    public DisposeOnCancelListener(final ImageLoadTask holder) {
        this.holder = holder;
    }

    /**
     * Cancelling disposes holder.value, which must be an io.reactivex.disposables.Disposable or the cast
     * throws.
     */
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        ((io.reactivex.disposables.Disposable) this.holder.value).dispose();
    }
}
